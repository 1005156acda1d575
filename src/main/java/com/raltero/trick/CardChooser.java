/*
 * Chooses which card string to play from a hand, with one entry point for leading (chooseCard) and
 * one for each following seat (getSecondTurnCard, getThirdTurnCard, getFourthTurnCard). Every
 * decision reads trick state from the shared SessionFlags object in round and delegates card
 * lookups to static SessionFlags helpers. Four per-suit booleans start false in the constructor
 * and can be set by setAllFlags or merged by loadFlags. Only the third and fourth seat methods
 * read them, where a false flag opens extra rank preferences for that suit. The static
 * SessionFlags.isOpenHukamRound flag is consumed by whichever following-seat method first sees it
 * true.
 */
package com.raltero.trick;

import java.util.ArrayList;

/**
 * Holds no hand of its own: each call receives the current hand as a list of card strings and
 * returns the card chosen by a SessionFlags or round helper.
 */
public final class CardChooser
{
    /**
     * Shared trick state read by every choice: trumpSuit, leadSuit, referenceCard, playedCards,
     * and the winning and trump queries. The constructor stores the caller's object itself, so
     * changes made through that object between calls are seen here.
     */
    public SessionFlags round;
    // one flag per suit: K, L, S, F
    private boolean kFlag;
    private boolean lFlag;
    private boolean sFlag;
    private boolean fFlag;
    
    /**
     * All four suit flags start false, which leaves every flag-gated branch in the third and
     * fourth seat open until setAllFlags or loadFlags changes them.
     */
    public CardChooser(final SessionFlags round) {
        this.kFlag = false;
        this.lFlag = false;
        this.sFlag = false;
        this.fFlag = false;
        this.round = round;
    }
    
    /**
     * Picks the card to lead. With trumpSuit "N" it prefers the leading card, or else the lowest
     * card, but switches to pickCardAvoiding whenever that choice shares the suit of
     * round.referenceCard. With any other trumpSuit it takes the leading card, then any card
     * outside trump, and only then the lowest trump.
     */
    public final String chooseCard(final ArrayList<String> list) {
        // The result is discarded; the call only makes an empty hand fail with
        // IndexOutOfBoundsException before any helper runs.
        list.get(0);
        if (this.round.trumpSuit.equals("N")) {
            if (SessionFlags.hasLeadingCard(list)) {
                final String card = SessionFlags.getLeadingCard(list);
                // Example: if referenceCard is in suit L and the leading card is also in L, the
                // method returns pickCardAvoiding(list, "L") instead of the leading card.
                if (SessionFlags.getSuit(card).equals(SessionFlags.getSuit(this.round.referenceCard))) {
                    return SessionFlags.pickCardAvoiding(list, SessionFlags.getSuit(this.round.referenceCard));
                }
                return card;
            }
            else {
                // No leading card is held, so the method falls back to the lowest card and applies
                // the same reference-suit check as above.
                final String card = SessionFlags.getLowestCard(list);
                if (SessionFlags.getSuit(card).equals(SessionFlags.getSuit(this.round.referenceCard))) {
                    return SessionFlags.pickCardAvoiding(list, SessionFlags.getSuit(this.round.referenceCard));
                }
                return card;
            }
        }
        else {
            if (SessionFlags.hasLeadingCard(list)) {
                return SessionFlags.getLeadingCard(list);
            }
            // Trump is held back while another card is available; the lowest trump is reached only
            // when hasCardOutsideSuit reports no non-trump card.
            if (SessionFlags.hasCardOutsideSuit(list, this.round.trumpSuit)) {
                return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
            }
            return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
        }
    }
    
    /**
     * A single call to initialFlag feeds the chained assignment, so all four flags end with the
     * same value.
     */
    public final void setAllFlags() {
        this.kFlag = (this.lFlag = (this.fFlag = (this.sFlag = SessionFlags.initialFlag())));
    }
    
    /**
     * Merges per-suit flags as a sticky OR: a flag that is already true is kept, and a false one
     * takes the array value. Indexes map as 0=K, 1=L, 2=F, 3=S, the same mapping getSuitFlag uses.
     * An index is read only while its flag is false, so with all four flags true the array is
     * never touched; otherwise it needs at least four elements. The return value is always false.
     */
    public final boolean loadFlags(final boolean[] suitFlags) {
        if (!this.kFlag) {
            this.kFlag = suitFlags[0];
        }
        if (!this.lFlag) {
            this.lFlag = suitFlags[1];
        }
        if (!this.fFlag) {
            this.fFlag = suitFlags[2];
        }
        if (!this.sFlag) {
            this.sFlag = suitFlags[3];
        }
        return false;
    }
    
    /**
     * Second seat. A pending open round is answered with trump first. Otherwise the method follows
     * the lead suit and tries to win. With no lead-suit card it plays the lowest card of a chosen
     * suit for "N", the lowest card when trump itself was led, and otherwise a trump if one is
     * held.
     */
    public final String getSecondTurnCard(final ArrayList<String> list) {
        // An empty hand throws IndexOutOfBoundsException here; the value itself is not used.
        list.get(0);
        new StringBuilder("IIIIIIIIIIIII getSecondTurnCard::isOpenHukamRound ").append(SessionFlags.isOpenHukamRound);
        // isOpenHukamRound is a static field on SessionFlags, shared by all instances. The first
        // of the second, third or fourth seat methods to see it true clears it, so only that one
        // call takes this branch.
        if (SessionFlags.isOpenHukamRound) {
            SessionFlags.isOpenHukamRound = false;
            if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
                // Rank "11" of trump is taken before anything else; without it, the lowest trump
                // is played.
                if (SessionFlags.hasCard(list, this.round.trumpSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.trumpSuit, "11");
                }
                return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
            }
            else {
                return SessionFlags.getLowestCard(list);
            }
        }
        else if (SessionFlags.hasSuit(list, this.round.leadSuit)) {
            // Following suit: a card from getWinningCard comes first. Otherwise the highest lead
            // card is played only if round.beats says it tops the trick's first card, and the
            // lowest is played if not.
            if (SessionFlags.hasWinningCard(list, this.round.leadSuit)) {
                return SessionFlags.getWinningCard(list, this.round.leadSuit);
            }
            final String highest = SessionFlags.getHighestOfSuit(list, this.round.leadSuit);
            // playedCards must be non-empty here, or get(0) throws.
            if (this.round.beats(highest, this.round.playedCards.get(0))) {
                return highest;
            }
            return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
        }
        else if (this.round.trumpSuit.equals("N")) {
            return SessionFlags.getLowestOfSuit(list, SessionFlags.chooseSuit(list));
        }
        else if (this.round.leadSuit.equals(this.round.trumpSuit)) {
            // Trump was led and the earlier hasSuit check showed none is held, so the lowest card
            // is thrown.
            return SessionFlags.getLowestCard(list);
        }
        else if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
            // These tests use String.contains on the first played card, so any card whose text
            // holds "11", "9", "14" or "10" counts as a match. Only when none matches is rank "11"
            // of trump tried first; every other path here plays the highest trump.
            if (!this.round.playedCards.get(0).contains("11") && !this.round.playedCards.get(0).contains("9") && !this.round.playedCards.get(0).contains("14") && !this.round.playedCards.get(0).contains("10")) {
                if (SessionFlags.hasCard(list, this.round.trumpSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.trumpSuit, "11");
                }
                return SessionFlags.getHighestOfSuit(list, this.round.trumpSuit);
            }
            else {
                return SessionFlags.getHighestOfSuit(list, this.round.trumpSuit);
            }
        }
        else {
            // The hand holds neither the lead suit nor trump, so the lowest card is discarded.
            return SessionFlags.getLowestCard(list);
        }
    }
    
    /**
     * Reads the flag for the current lead suit from the caller's array, using the same index
     * mapping as loadFlags; the instance flags are not used. Any leadSuit other than K, L, F or S
     * gives false.
     */
    public final boolean getSuitFlag(final boolean[] suitFlags) {
        if (this.round.leadSuit.equals("K")) {
            return suitFlags[0];
        }
        if (this.round.leadSuit.equals("L")) {
            return suitFlags[1];
        }
        if (this.round.leadSuit.equals("F")) {
            return suitFlags[2];
        }
        if (this.round.leadSuit.equals("S")) {
            return suitFlags[3];
        }
        return false;
    }
    
    /**
     * Third seat. Like the second seat, it first handles a pending open round and then follows
     * suit, but it also weighs whether the partner is winning. When trump was led and cannot be
     * followed, it uses the per-suit flags and which top ranks of the lead suit are already out.
     */
    public final String getThirdTurnCard(final ArrayList<String> list) {
        // An empty hand throws IndexOutOfBoundsException here; the value itself is not used.
        list.get(0);
        new StringBuilder("IIIIIIIIIIIII getThirdTurnCard::isOpenHukamRound ").append(SessionFlags.isOpenHukamRound);
        if (SessionFlags.isOpenHukamRound) {
            SessionFlags.isOpenHukamRound = false;
            // Open round: trump ranks are tried in the order "11", "9", "14", "10", then the
            // lowest trump; with no trump held, the lowest card is played.
            if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
                if (SessionFlags.hasCard(list, this.round.trumpSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.trumpSuit, "11");
                }
                if (SessionFlags.hasCard(list, this.round.trumpSuit, "9")) {
                    return SessionFlags.getCard(list, this.round.trumpSuit, "9");
                }
                if (SessionFlags.hasCard(list, this.round.trumpSuit, "14")) {
                    return SessionFlags.getCard(list, this.round.trumpSuit, "14");
                }
                if (SessionFlags.hasCard(list, this.round.trumpSuit, "10")) {
                    return SessionFlags.getCard(list, this.round.trumpSuit, "10");
                }
                return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
            }
            else {
                return SessionFlags.getLowestCard(list);
            }
        }
        else if (SessionFlags.hasSuit(list, this.round.leadSuit)) {
            if (this.round.leadSuit.equals(this.round.trumpSuit)) {
                // Trump was led and can be followed: with the partner winning, the highest trump
                // goes on.
                if (this.round.isPartnerWinning()) {
                    return SessionFlags.getHighestOfSuit(list, this.round.trumpSuit);
                }
                if (this.round.isPartnerWinning()) {
                    if (this.round.playedCards.get(0).contains("10")) {
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "11");
                        }
                        return SessionFlags.getHighestOfSuit(list, this.round.leadSuit);
                    }
                    else {
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                }
                else {
                    // Partner not winning: the highest trump is played only when the first card's
                    // text holds "10"; otherwise the lowest is played.
                    if (this.round.playedCards.get(0).contains("10")) {
                        return SessionFlags.getHighestOfSuit(list, this.round.leadSuit);
                    }
                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                }
            }
            else {
                // Non-trump lead suit: rank "11" of that suit is played whenever it is held,
                // before the partner check.
                if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.leadSuit, "11");
                }
                if (this.round.isPartnerWinning()) {
                    // Partner winning: after a first card holding "10", the "14" is preferred and
                    // the highest card is the fallback. After a first card holding "11" the
                    // highest card is played; otherwise the lowest.
                    if (this.round.playedCards.get(0).contains("10")) {
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "14");
                        }
                        return SessionFlags.getHighestOfSuit(list, this.round.leadSuit);
                    }
                    else {
                        if (this.round.playedCards.get(0).contains("11")) {
                            return SessionFlags.getHighestOfSuit(list, this.round.leadSuit);
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                }
                else if (this.round.isTrumpPlayed()) {
                    // Once any trump is in the trick, no lead-suit card can take it, so the lowest
                    // one is given.
                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                }
                else {
                    // getWinningRank is turned into its decimal string for hasCardAbove. Example:
                    // a winning rank of 9 becomes "9"; if the hand holds a lead-suit card above
                    // it, the highest lead card is played, and if not, the lowest.
                    if (this.round.hasCardAbove(list, this.round.leadSuit, new StringBuilder().append(this.round.getWinningRank()).toString())) {
                        return SessionFlags.getHighestOfSuit(list, this.round.leadSuit);
                    }
                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                }
            }
        }
        else if (this.round.trumpSuit.equals("N")) {
            // The hand has no lead-suit card and trumpSuit is "N": the lowest card of the suit
            // picked by chooseSuit is played.
            return SessionFlags.getLowestOfSuit(list, SessionFlags.chooseSuit(list));
        }
        else if (this.round.leadSuit.equals(this.round.trumpSuit)) {
            // Trump was led and none is held. What to throw depends on which rank the first card's
            // text contains, tested as "11", then "10", then "14".
            if (this.round.playedCards.get(0).contains("11")) {
                // hasRank and getCardOfRank search the whole hand, not one suit, in the order 11,
                // 10, 14, 9.
                if (SessionFlags.hasRank(list, 11)) {
                    return SessionFlags.getCardOfRank(list, 11);
                }
                if (SessionFlags.hasRank(list, 10)) {
                    return SessionFlags.getCardOfRank(list, 10);
                }
                if (SessionFlags.hasRank(list, 14)) {
                    return SessionFlags.getCardOfRank(list, 14);
                }
                if (SessionFlags.hasRank(list, 9)) {
                    return SessionFlags.getCardOfRank(list, 9);
                }
                return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
            }
            else if (this.round.playedCards.get(0).contains("10")) {
                // After a first card holding "10", the per-suit path runs only if "11" of the lead
                // suit has been played, that suit's flag is false and the partner is winning. It
                // then gives a 14, then a 9, then the lowest lead card. Every other case discards
                // a card outside trump.
                if (this.round.isCardPlayed(this.round.leadSuit, "11")) {
                    // The four suit branches are identical except for the flag they test: K with
                    // kFlag, L with lFlag, F with fFlag and S with sFlag.
                    if (this.round.leadSuit.equals("K") && !this.kFlag && this.round.isPartnerWinning()) {
                        if (SessionFlags.hasRank(list, 14)) {
                            return SessionFlags.getCardOfRank(list, 14);
                        }
                        if (SessionFlags.hasRank(list, 9)) {
                            return SessionFlags.getCardOfRank(list, 9);
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                    else if (this.round.leadSuit.equals("L") && !this.lFlag && this.round.isPartnerWinning()) {
                        if (SessionFlags.hasRank(list, 14)) {
                            return SessionFlags.getCardOfRank(list, 14);
                        }
                        if (SessionFlags.hasRank(list, 9)) {
                            return SessionFlags.getCardOfRank(list, 9);
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                    else if (this.round.leadSuit.equals("F") && !this.fFlag && this.round.isPartnerWinning()) {
                        if (SessionFlags.hasRank(list, 14)) {
                            return SessionFlags.getCardOfRank(list, 14);
                        }
                        if (SessionFlags.hasRank(list, 9)) {
                            return SessionFlags.getCardOfRank(list, 9);
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                    else if (this.round.leadSuit.equals("S") && !this.sFlag && this.round.isPartnerWinning()) {
                        if (SessionFlags.hasRank(list, 14)) {
                            return SessionFlags.getCardOfRank(list, 14);
                        }
                        if (SessionFlags.hasRank(list, 9)) {
                            return SessionFlags.getCardOfRank(list, 9);
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                    else {
                        return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                    }
                }
                else {
                    return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                }
            }
            else if (this.round.playedCards.get(0).contains("14")) {
                // After a first card holding "14", both "11" and "10" of the lead suit must
                // already be played. Then, if the suit's flag is false, the partner is winning and
                // a rank 9 is in hand, that 9 is played. Everything else discards outside trump.
                if (this.round.isCardPlayed(this.round.leadSuit, "11") && this.round.isCardPlayed(this.round.leadSuit, "10")) {
                    if (this.round.leadSuit.equals("K") && !this.kFlag && this.round.isPartnerWinning() && SessionFlags.hasRank(list, 9)) {
                        return SessionFlags.getCardOfRank(list, 9);
                    }
                    else if (this.round.leadSuit.equals("L") && !this.lFlag && this.round.isPartnerWinning() && SessionFlags.hasRank(list, 9)) {
                        return SessionFlags.getCardOfRank(list, 9);
                    }
                    else if (this.round.leadSuit.equals("F") && !this.fFlag && this.round.isPartnerWinning() && SessionFlags.hasRank(list, 9)) {
                        return SessionFlags.getCardOfRank(list, 9);
                    }
                    else if (this.round.leadSuit.equals("S") && !this.sFlag && this.round.isPartnerWinning() && SessionFlags.hasRank(list, 9)) {
                        return SessionFlags.getCardOfRank(list, 9);
                    }
                    else {
                        return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                    }
                }
                else {
                    return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                }
            }
            else {
                // The first card's text holds none of the three tested ranks, so a card outside
                // trump is discarded.
                return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
            }
        }
        else {
            // A non-trump suit was led and cannot be followed. With the partner winning, the
            // lowest trump goes on if any is held. Otherwise a card outside trump is thrown,
            // unless that card is of rank 10.
            if (this.round.isPartnerWinning()) {
                if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.leadSuit, "11");
                }
                if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
                    return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
                }
                if (SessionFlags.hasCardOutsideSuit(list, this.round.trumpSuit)) {
                    final String card = SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                    // getRank yields a number; a discard of rank 10 is swapped for the
                    // getLowestOfSuit result on trump.
                    if (SessionFlags.getRank(card) == 10) {
                        return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
                    }
                    return card;
                }
                else {
                    return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
                }
            }
            else {
                // Partner not winning while holding trump: if a trump is already down, the method
                // over-trumps with a card above the winning rank when possible, and otherwise
                // plays the lowest card.
                if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
                    if (this.round.isTrumpPlayed()) {
                        if (this.round.hasCardAbove(list, this.round.trumpSuit, new StringBuilder().append(this.round.getWinningRank()).toString())) {
                            return this.round.getCardAbove(list, this.round.trumpSuit, new StringBuilder().append(this.round.getWinningRank()).toString());
                        }
                        return SessionFlags.getLowestCard(list);
                    }
                    else {
                        // No trump is in the trick yet: with an opponent winning, the highest
                        // trump is used; otherwise the lowest trump.
                        if (this.round.isOpponentWinning()) {
                            return SessionFlags.getHighestOfSuit(list, this.round.trumpSuit);
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
                    }
                }
                else if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
                    if (this.round.hasCardAbove(list, this.round.trumpSuit, new StringBuilder().append(SessionFlags.getRank(this.round.getStrongestCard(list))).toString())) {
                        return SessionFlags.getHighestOfSuit(list, this.round.trumpSuit);
                    }
                    if (this.round.isTrumpPlayed()) {
                        return this.round.getTrumpCard(list);
                    }
                    return SessionFlags.getLowestCard(list);
                }
                else {
                    // No trump held: round.getTrumpCard is used when a trump has been played, and
                    // otherwise the lowest card.
                    if (this.round.isTrumpPlayed()) {
                        return this.round.getTrumpCard(list);
                    }
                    return SessionFlags.getLowestCard(list);
                }
            }
        }
    }
    
    /**
     * Fourth seat, the last to play. firstCard stores the hand's first card and is returned only as the
     * final fallback inside the trump-holding branch. An empty list throws right here.
     */
    public final String getFourthTurnCard(final ArrayList<String> list) {
        // Fourth seat. After the open-round check it follows suit when possible, deciding by who
        // is winning and whether trump is in the trick. When it has no lead-suit card, it gives
        // high ranks to a winning partner or trumps against the opponents.
        final String firstCard = list.get(0);
        new StringBuilder("IIIIIIIIIII getFourthTurnCard::isOpenHukamRound ").append(SessionFlags.isOpenHukamRound);
        if (SessionFlags.isOpenHukamRound) {
            SessionFlags.isOpenHukamRound = false;
            // Rank "11" of trump is played at once if held; otherwise the strength test below
            // decides between the highest and the lowest trump.
            if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
                if (SessionFlags.hasCard(list, this.round.trumpSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.trumpSuit, "11");
                }
                // Our best trump is played only if it beats the highest trump already in the
                // trick, by their places in the 28 order.
                if (SessionFlags.strength(SessionFlags.getHighestOfSuit(this.round.playedCards, this.round.trumpSuit)) < SessionFlags.strength(SessionFlags.getHighestOfSuit(list, this.round.trumpSuit))) {
                    return SessionFlags.getHighestOfSuit(list, this.round.trumpSuit);
                }
                return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
            }
            else {
                return SessionFlags.getLowestCard(list);
            }
        }
        else if (SessionFlags.hasSuit(list, this.round.leadSuit)) {
            // Partner winning while following suit: the method gives the first lead-suit rank it
            // holds, in the order "11", "10", "14", "9".
            if (this.round.isPartnerWinning()) {
                if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.leadSuit, "11");
                }
                if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                    return SessionFlags.getCard(list, this.round.leadSuit, "10");
                }
                if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                    return SessionFlags.getCard(list, this.round.leadSuit, "14");
                }
                if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                    return SessionFlags.getCard(list, this.round.leadSuit, "9");
                }
                // At this point none of those four ranks is held in the lead suit, so whichever
                // suit-flag branch runs, the result is the lowest lead-suit card.
                if (this.round.leadSuit.equals("K") && !this.kFlag) {
                    if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                        return SessionFlags.getCard(list, this.round.leadSuit, "11");
                    }
                    if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                        return SessionFlags.getCard(list, this.round.leadSuit, "10");
                    }
                    if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                        return SessionFlags.getCard(list, this.round.leadSuit, "14");
                    }
                    if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                        return SessionFlags.getCard(list, this.round.leadSuit, "9");
                    }
                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                }
                else {
                    if (this.round.leadSuit.equals("L") && !this.lFlag) {
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "11");
                        }
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "10");
                        }
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "14");
                        }
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "9");
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                    else if (this.round.leadSuit.equals("F") && !this.fFlag) {
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "11");
                        }
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "10");
                        }
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "14");
                        }
                        if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                            return SessionFlags.getCard(list, this.round.leadSuit, "9");
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                    else {
                        if (this.round.leadSuit.equals("S") && !this.sFlag) {
                            if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                                return SessionFlags.getCard(list, this.round.leadSuit, "11");
                            }
                            if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                                return SessionFlags.getCard(list, this.round.leadSuit, "10");
                            }
                            if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                                return SessionFlags.getCard(list, this.round.leadSuit, "14");
                            }
                            if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                                return SessionFlags.getCard(list, this.round.leadSuit, "9");
                            }
                            return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                        }
                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    }
                }
            }
            else if (this.round.trumpSuit.equals("N")) {
                // trumpSuit "N" and partner not winning: the card from getCardAbove over the
                // winning rank if one exists, and otherwise the lowest lead card.
                if (this.round.hasCardAbove(list, this.round.leadSuit, new StringBuilder().append(this.round.getWinningRank()).toString())) {
                    return this.round.getCardAbove(list, this.round.leadSuit, new StringBuilder().append(this.round.getWinningRank()).toString());
                }
                return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
            }
            else if (this.round.isTrumpPlayed()) {
                // A trump is in the trick. If the lead suit is not trump, following cannot win, so
                // the lowest lead card is given. If trump was led, rank "11" of it is played when
                // held, and otherwise the lowest.
                if (!this.round.trumpSuit.equals(this.round.leadSuit)) {
                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                }
                if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.leadSuit, "11");
                }
                return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
            }
            else {
                // No trump is down: rank "11" of the lead suit is played whenever it is held.
                if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.leadSuit, "11");
                }
                // Opponent winning: the method beats the winning rank with getCardAbove when it
                // can, and otherwise gives the lowest lead card.
                if (this.round.isOpponentWinning()) {
                    if (this.round.hasCardAbove(list, this.round.leadSuit, new StringBuilder().append(this.round.getWinningRank()).toString())) {
                        return this.round.getCardAbove(list, this.round.leadSuit, new StringBuilder().append(this.round.getWinningRank()).toString());
                    }
                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                }
                else {
                    // Here no opponent is winning and the trick's highest lead card ranks below
                    // 10. If canWinTrick holds, a suit whose flag is false gets its "10", "14" or
                    // "9" in that order, and the lowest card otherwise. With that suit's flag
                    // true, the lowest lead card is returned straight away.
                    if (SessionFlags.getRank(SessionFlags.getHighestOfSuit(this.round.playedCards, this.round.leadSuit)) < 10) {
                        if (this.round.canWinTrick(list)) {
                            if (this.round.leadSuit.equals("K") && !this.kFlag) {
                                if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                                    return SessionFlags.getCard(list, this.round.leadSuit, "10");
                                }
                                if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                                    return SessionFlags.getCard(list, this.round.leadSuit, "14");
                                }
                                if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                                    return SessionFlags.getCard(list, this.round.leadSuit, "9");
                                }
                                return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                            }
                            else {
                                if (this.round.leadSuit.equals("L") && !this.lFlag) {
                                    if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                                        return SessionFlags.getCard(list, this.round.leadSuit, "10");
                                    }
                                    if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                                        return SessionFlags.getCard(list, this.round.leadSuit, "14");
                                    }
                                    if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                                        return SessionFlags.getCard(list, this.round.leadSuit, "9");
                                    }
                                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                                }
                                else if (this.round.leadSuit.equals("F") && !this.fFlag) {
                                    if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                                        return SessionFlags.getCard(list, this.round.leadSuit, "10");
                                    }
                                    if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                                        return SessionFlags.getCard(list, this.round.leadSuit, "14");
                                    }
                                    if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                                        return SessionFlags.getCard(list, this.round.leadSuit, "9");
                                    }
                                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                                }
                                else {
                                    if (this.round.leadSuit.equals("S") && !this.sFlag) {
                                        if (SessionFlags.hasCard(list, this.round.leadSuit, "10")) {
                                            return SessionFlags.getCard(list, this.round.leadSuit, "10");
                                        }
                                        if (SessionFlags.hasCard(list, this.round.leadSuit, "14")) {
                                            return SessionFlags.getCard(list, this.round.leadSuit, "14");
                                        }
                                        if (SessionFlags.hasCard(list, this.round.leadSuit, "9")) {
                                            return SessionFlags.getCard(list, this.round.leadSuit, "9");
                                        }
                                        return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                                    }
                                    return SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                                }
                            }
                        }
                    }
                    // Reached when the trick already holds a lead card of rank 10 or more, or when
                    // canWinTrick is false. If the lowest lead card's text holds "10" and
                    // hasCardAbove finds a card above "11", the getCardAbove card is played
                    // instead.
                    final String lowest = SessionFlags.getLowestOfSuit(list, this.round.leadSuit);
                    if (lowest.contains("10") && this.round.hasCardAbove(list, this.round.leadSuit, "11")) {
                        return this.round.getCardAbove(list, this.round.leadSuit, "11");
                    }
                    return lowest;
                }
            }
        }
        else if (this.round.isPartnerWinning()) {
            if (this.round.leadSuit.equals("K") && !this.kFlag) {
                if (SessionFlags.hasRank(list, 11)) {
                    return SessionFlags.getCardOfRank(list, 11);
                }
                if (SessionFlags.hasRank(list, 10)) {
                    return SessionFlags.getCardOfRank(list, 10);
                }
                if (SessionFlags.hasRank(list, 14)) {
                    return SessionFlags.getCardOfRank(list, 14);
                }
                if (SessionFlags.hasRank(list, 9)) {
                    return SessionFlags.getCardOfRank(list, 9);
                }
                return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
            }
            else {
                if (this.round.leadSuit.equals("L") && !this.lFlag) {
                    if (SessionFlags.hasRank(list, 11)) {
                        return SessionFlags.getCardOfRank(list, 11);
                    }
                    if (SessionFlags.hasRank(list, 10)) {
                        return SessionFlags.getCardOfRank(list, 10);
                    }
                    if (SessionFlags.hasRank(list, 14)) {
                        return SessionFlags.getCardOfRank(list, 14);
                    }
                    if (SessionFlags.hasRank(list, 9)) {
                        return SessionFlags.getCardOfRank(list, 9);
                    }
                    return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                }
                else if (this.round.leadSuit.equals("F") && !this.fFlag) {
                    if (SessionFlags.hasRank(list, 11)) {
                        return SessionFlags.getCardOfRank(list, 11);
                    }
                    if (SessionFlags.hasRank(list, 10)) {
                        return SessionFlags.getCardOfRank(list, 10);
                    }
                    if (SessionFlags.hasRank(list, 14)) {
                        return SessionFlags.getCardOfRank(list, 14);
                    }
                    if (SessionFlags.hasRank(list, 9)) {
                        return SessionFlags.getCardOfRank(list, 9);
                    }
                    return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                }
                else {
                    if (this.round.leadSuit.equals("S") && !this.sFlag) {
                        if (SessionFlags.hasRank(list, 11)) {
                            return SessionFlags.getCardOfRank(list, 11);
                        }
                        if (SessionFlags.hasRank(list, 10)) {
                            return SessionFlags.getCardOfRank(list, 10);
                        }
                        if (SessionFlags.hasRank(list, 14)) {
                            return SessionFlags.getCardOfRank(list, 14);
                        }
                        if (SessionFlags.hasRank(list, 9)) {
                            return SessionFlags.getCardOfRank(list, 9);
                        }
                        return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                    }
                    return SessionFlags.getCardOutsideSuit(list, this.round.trumpSuit);
                }
            }
        }
        else {
            // Partner not winning and no lead-suit card in hand. Rank "11" of trump is taken at
            // once when held.
            if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
                if (SessionFlags.hasCard(list, this.round.trumpSuit, "11")) {
                    return SessionFlags.getCard(list, this.round.trumpSuit, "11");
                }
                if (this.round.isTrumpPlayed()) {
                    // An opponent has trumped: the method over-trumps with a card above the rank
                    // of the highest trump in the trick, and otherwise throws the lowest card.
                    if (this.round.isTrumpByOpponent()) {
                        final String topTrump = SessionFlags.getHighestOfSuit(this.round.playedCards, this.round.trumpSuit);
                        if (this.round.hasCardAbove(list, this.round.trumpSuit, new StringBuilder().append(SessionFlags.getRank(topTrump)).toString())) {
                            return this.round.getCardAbove(list, this.round.trumpSuit, new StringBuilder().append(SessionFlags.getRank(topTrump)).toString());
                        }
                        return SessionFlags.getLowestCard(list);
                    }
                    else if (SessionFlags.hasCard(list, this.round.leadSuit, "11")) {
                        return SessionFlags.getCard(list, this.round.leadSuit, "11");
                    }
                }
                else {
                    // No trump is in the trick: trump ranks are tried as "11", "10", "14", "9",
                    // then the lowest trump.
                    if (SessionFlags.hasCard(list, this.round.trumpSuit, "11")) {
                        return SessionFlags.getCard(list, this.round.trumpSuit, "11");
                    }
                    if (SessionFlags.hasCard(list, this.round.trumpSuit, "10")) {
                        return SessionFlags.getCard(list, this.round.trumpSuit, "10");
                    }
                    if (SessionFlags.hasCard(list, this.round.trumpSuit, "14")) {
                        return SessionFlags.getCard(list, this.round.trumpSuit, "14");
                    }
                    if (SessionFlags.hasCard(list, this.round.trumpSuit, "9")) {
                        return SessionFlags.getCard(list, this.round.trumpSuit, "9");
                    }
                    if (SessionFlags.hasSuit(list, this.round.trumpSuit)) {
                        return SessionFlags.getLowestOfSuit(list, this.round.trumpSuit);
                    }
                    return firstCard;
                }
            }
            // Reached when no trump is held, or when a trump not played by an opponent is down and
            // rank "11" of the lead suit is not held.
            return SessionFlags.getLowestCard(list);
        }
    }
}
