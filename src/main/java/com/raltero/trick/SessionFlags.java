package com.raltero.trick;

import java.util.ArrayList;

/**
 * State of one trick as seen by the seat about to play, and the card helpers that CardChooser
 * calls. A card is its suit letter (K, L, S or F) followed by its face rank 7..14 (J 11, Q 12,
 * K 13, A 14), for example "K11". Within a suit the order is J 9 A 10 K Q 8 7. A trumpSuit of "N"
 * means that no trump is known to this seat.
 */
public final class SessionFlags
{
    /** Set once the trump card has been shown to the table (ShowTrumpRunnable). */
    public static boolean trumpOpened;
    /** Set when the seat about to play has just asked for the trump to be opened. */
    public static boolean isOpenHukamRound;

    /**
     * Face ranks from weakest to strongest. strength is the place here plus one, so 7 gives 1, Q
     * 3, 10 5, 9 7 and J 8.
     */
    private static final int[] ORDER = {7, 8, 12, 13, 10, 14, 9, 11};

    /**
     * "N" matches no card suit, since cards carry K, L, S or F. An unknown trump or lead therefore
     * never equals a card's suit.
     */
    public String trumpSuit = "N";
    public String leadSuit = "N";
    /** A card whose suit a no-trump lead avoids (the suit the seat suspects is trump). */
    public String referenceCard = "";
    /** The trick so far, in play order, lead first. */
    public ArrayList<String> playedCards = new ArrayList<String>();
    /** Cards of the tricks already finished in this round. */
    public ArrayList<String> roundCards = new ArrayList<String>();

    /**
     * Always false.
     */
    public static boolean initialFlag() {
        return false;
    }

    /**
     * An empty card gives an empty suit rather than throwing.
     */
    public static String getSuit(final String card) {
        return card.length() > 0 ? card.substring(0, 1) : "";
    }

    public static int getRank(final String card) {
        // A null card gives 0. Otherwise everything after the suit letter must be digits, so "K11"
        // gives 11.
        return card == null ? 0 : Integer.parseInt(card.substring(1));
    }

    /** Place of a card in the 28 order: 1 for a 7 up to 8 for a jack. */
    public static int strength(final String card) {
        final int rank = getRank(card);
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i] == rank) {
                return i + 1;
            }
        }
        // A rank outside 7..14, including the 0 of a null card, gets 0 and so ranks below every
        // real card.
        return 0;
    }

    public static boolean hasSuit(final ArrayList<String> list, final String suit) {
        for (final String card : list) {
            if (getSuit(card).equals(suit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when no card of the suit is held. On a tie the first card met stays.
     */
    public static String getLowestOfSuit(final ArrayList<String> list, final String suit) {
        String lowest = null;
        for (final String card : list) {
            if (getSuit(card).equals(suit) && (lowest == null || strength(card) < strength(lowest))) {
                lowest = card;
            }
        }
        return lowest;
    }

    /**
     * Null when no card of the suit is held.
     */
    public static String getHighestOfSuit(final ArrayList<String> list, final String suit) {
        String highest = null;
        for (final String card : list) {
            if (getSuit(card).equals(suit) && (highest == null || strength(card) > strength(highest))) {
                highest = card;
            }
        }
        return highest;
    }

    public static String getLowestCard(final ArrayList<String> list) {
        // The list must not be empty. The lowest is taken by rank order across all suits, and the
        // first card is kept on a tie.
        String lowest = list.get(0);
        for (final String card : list) {
            if (strength(card) < strength(lowest)) {
                lowest = card;
            }
        }
        return lowest;
    }

    /** A jack is the top card of its suit, so it is the card worth leading. */
    public static boolean hasLeadingCard(final ArrayList<String> list) {
        // A jack of any suit counts.
        return hasRank(list, 11);
    }

    public static String getLeadingCard(final ArrayList<String> list) {
        return getCardOfRank(list, 11);
    }

    public static boolean hasWinningCard(final ArrayList<String> list, final String suit) {
        // Only the jack of the given suit counts, looked up as the code suit + "11".
        return hasCard(list, suit, "11");
    }

    public static String getWinningCard(final ArrayList<String> list, final String suit) {
        return getCard(list, suit, "11");
    }

    public static boolean hasCardOutsideSuit(final ArrayList<String> list, final String suit) {
        for (final String card : list) {
            if (!getSuit(card).equals(suit)) {
                return true;
            }
        }
        return false;
    }

    /** The lowest card of another suit, or the lowest card when every card is of that suit. */
    public static String getCardOutsideSuit(final ArrayList<String> list, final String suit) {
        String lowest = null;
        for (final String card : list) {
            if (!getSuit(card).equals(suit) && (lowest == null || strength(card) < strength(lowest))) {
                lowest = card;
            }
        }
        // An empty list reaches getLowestCard and throws there.
        return lowest == null ? getLowestCard(list) : lowest;
    }

    public static String pickCardAvoiding(final ArrayList<String> list, final String suit) {
        return getCardOutsideSuit(list, suit);
    }

    /** The suit to discard from: the one held fewest times, the weaker top card breaking a tie. */
    public static String chooseSuit(final ArrayList<String> list) {
        // The list must not be empty. For K11, K7, L9 the suit is L: one card against two.
        String best = getSuit(list.get(0));
        for (final String card : list) {
            final String suit = getSuit(card);
            final int diff = countSuit(list, suit) - countSuit(list, best);
            if (diff < 0 || (diff == 0 && strength(getHighestOfSuit(list, suit)) < strength(getHighestOfSuit(list, best)))) {
                best = suit;
            }
        }
        return best;
    }

    private static int countSuit(final ArrayList<String> list, final String suit) {
        int count = 0;
        for (final String card : list) {
            if (getSuit(card).equals(suit)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The rank is the digits of the code, so a jack is "11".
     */
    public static boolean hasCard(final ArrayList<String> list, final String suit, final String rank) {
        return list.contains(suit + rank);
    }

    public static String getCard(final ArrayList<String> list, final String suit, final String rank) {
        return hasCard(list, suit, rank) ? suit + rank : null;
    }

    public static boolean hasRank(final ArrayList<String> list, final int rank) {
        return getCardOfRank(list, rank) != null;
    }

    public static String getCardOfRank(final ArrayList<String> list, final int rank) {
        for (final String card : list) {
            if (getRank(card) == rank) {
                return card;
            }
        }
        return null;
    }

    /** Whether card a takes the trick from card b: a higher card of b's suit, or a trump on a non-trump. */
    public boolean beats(final String a, final String b) {
        if (getSuit(a).equals(getSuit(b))) {
            return strength(a) > strength(b);
        }
        // With different suits, a wins only as trump. With trumpSuit "N" a card off b's suit never
        // wins.
        return getSuit(a).equals(this.trumpSuit);
    }

    /** Place in playedCards of the card that takes the trick so far, or -1 before the lead. */
    public int getWinningIndex() {
        int winner = this.playedCards.isEmpty() ? -1 : 0;
        for (int i = 1; i < this.playedCards.size(); i++) {
            // A later card takes over only by beating the current winner. An off-suit card that is
            // not trump never does.
            if (this.beats(this.playedCards.get(i), this.playedCards.get(winner))) {
                winner = i;
            }
        }
        return winner;
    }

    public int getWinningRank() {
        final int winner = this.getWinningIndex();
        return winner < 0 ? 0 : getRank(this.playedCards.get(winner));
    }

    /** The partner of the seat about to play sits two places before it in the trick. */
    public boolean isPartnerWinning() {
        final int winner = this.getWinningIndex();
        // Example: three cards played and the winner at index 1 gives 3 - 1 = 2, even, so the
        // partner wins.
        return winner >= 0 && (this.playedCards.size() - winner) % 2 == 0;
    }

    public boolean isOpponentWinning() {
        final int winner = this.getWinningIndex();
        return winner >= 0 && (this.playedCards.size() - winner) % 2 == 1;
    }

    public boolean isTrumpPlayed() {
        // Trumps count as played only when the lead is not itself trump.
        return !this.leadSuit.equals(this.trumpSuit) && hasSuit(this.playedCards, this.trumpSuit);
    }

    /** Whether the highest trump in the trick came from an opponent of the seat about to play. */
    public boolean isTrumpByOpponent() {
        // Without a trump in the trick this is indexOf(null), which is -1 for a trick of real
        // cards, so the answer is false.
        final int top = this.playedCards.indexOf(getHighestOfSuit(this.playedCards, this.trumpSuit));
        return top >= 0 && (this.playedCards.size() - top) % 2 == 1;
    }

    public boolean isCardPlayed(final String suit, final String rank) {
        // Looks in the finished tricks and in the trick in play.
        return this.roundCards.contains(suit + rank) || this.playedCards.contains(suit + rank);
    }

    public boolean hasCardAbove(final ArrayList<String> list, final String suit, final String rank) {
        return this.getCardAbove(list, suit, rank) != null;
    }

    /** The lowest card of the suit that ranks above the given rank in the 28 order. */
    public String getCardAbove(final ArrayList<String> list, final String suit, final String rank) {
        String above = null;
        for (final String card : list) {
            if (getSuit(card).equals(suit) && strength(card) > strength(suit + rank)
                    && (above == null || strength(card) < strength(above))) {
                above = card;
            }
        }
        return above;
    }

    public boolean canWinTrick(final ArrayList<String> list) {
        final int winner = this.getWinningIndex();
        for (final String card : list) {
            // Before the lead any card wins the trick.
            if (winner < 0 || this.beats(card, this.playedCards.get(winner))) {
                return true;
            }
        }
        return false;
    }

    public String getStrongestCard(final ArrayList<String> list) {
        // The list must not be empty. strength ignores suit, so this is the top rank held.
        String strongest = list.get(0);
        for (final String card : list) {
            if (strength(card) > strength(strongest)) {
                strongest = card;
            }
        }
        return strongest;
    }

    /** The lowest trump held, or the lowest card when no trump is held. */
    public String getTrumpCard(final ArrayList<String> list) {
        final String trump = getLowestOfSuit(list, this.trumpSuit);
        return trump == null ? getLowestCard(list) : trump;
    }
}
