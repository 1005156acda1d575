/*
 * Tests the card choices of CardChooser and the trick rules of SessionFlags using tricks built by
 * hand. trick() fills a SessionFlags with a trump suit, the cards played so far and a lead suit
 * taken from the first of those cards. Each test then gives a list of held cards to the
 * CardChooser method for the seat that plays. Card codes are a suit letter (K, L, S or F) followed
 * by a rank from 7 to 14. SessionFlags.isOpenHukamRound is static, so clearStatics resets it after
 * every test and one test's setting cannot carry into the next.
 */
package com.raltero.trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class CardChooserTest {

    /**
     * Returns a resizable copy, because Arrays.asList alone gives a list of fixed size.
     */
    private static ArrayList<String> cards(String... codes) {
        return new ArrayList<String>(Arrays.asList(codes));
    }

    private static SessionFlags trick(String trump, String... played) {
        SessionFlags round = new SessionFlags();
        round.trumpSuit = trump;
        round.playedCards = cards(played);
        // An empty trick leaves leadSuit unset, which is how the leading seat sees it.
        if (played.length > 0) {
            round.leadSuit = SessionFlags.getSuit(played[0]);
        }
        return round;
    }

    @After
    public void clearStatics() {
        SessionFlags.isOpenHukamRound = false;
    }

    @Test
    public void leadPrefersAJackThenANonTrumpAndAvoidsTheSuspectedSuitWithoutTrump() {
        assertEquals("S11", new CardChooser(trick("K")).chooseCard(cards("L7", "K9", "S11")));
        assertEquals("L7", new CardChooser(trick("K")).chooseCard(cards("K9", "L13", "L7")));
        SessionFlags noTrump = trick("N");
        // With trump unknown ("N"), a reference card in S steers the lead away from S, so L7 is
        // chosen over S11.
        noTrump.referenceCard = "S10";
        assertEquals("L7", new CardChooser(noTrump).chooseCard(cards("S11", "L7")));
    }

    @Test
    public void secondSeatFollowsSuitWithACardThatBeatsTheLeadElseTrumpsWhenVoid() {
        assertEquals("L9", new CardChooser(trick("K", "L13")).getSecondTurnCard(cards("L9", "L7", "K7")));
        // following suit comes before a higher trump
        assertEquals("L7", new CardChooser(trick("K", "L11")).getSecondTurnCard(cards("L7", "K11")));
        assertEquals("K12", new CardChooser(trick("K", "L13")).getSecondTurnCard(cards("S7", "K12", "K8")));
    }

    @Test
    public void secondSeatPlaysTheTrumpJackRightAfterAskingToOpenTrump() {
        // The flag is set before the call, and the assertion after it checks that choosing the
        // card clears it.
        SessionFlags.isOpenHukamRound = true;
        assertEquals("K11", new CardChooser(trick("K", "L13")).getSecondTurnCard(cards("S7", "K11", "K8")));
        assertFalse(SessionFlags.isOpenHukamRound);
    }

    @Test
    public void fourthSeatAfterAskingToOpenTrumpKeepsTheAceBelowATrumpNine() {
        SessionFlags.isOpenHukamRound = true;
        // The trick so far is L10 led, then K9 as trump, then L7. With the flag set, the chooser
        // is expected to keep K14 and play K8.
        assertEquals("K8", new CardChooser(trick("K", "L10", "K9", "L7")).getFourthTurnCard(cards("K14", "K8")));
    }

    @Test
    public void thirdSeatPlaysTheLeadJackFirstAndFeedsPointsToAWinningPartner() {
        assertEquals("L11", new CardChooser(trick("K", "L10", "L7")).getThirdTurnCard(cards("L11", "L8")));
        assertEquals("L14", new CardChooser(trick("K", "L10", "L7")).getThirdTurnCard(cards("L14", "L8")));
    }

    @Test
    public void fourthSeatGivesItsBestPointCardToAWinningPartner() {
        assertEquals("S10", new CardChooser(trick("K", "S7", "S11", "S8")).getFourthTurnCard(cards("S12", "S10")));
    }

    @Test
    public void cardsRankInTheOrderOf28() {
        // The ranks are out of order, so the highest and lowest lookups cannot just take the ends
        // of the list.
        ArrayList<String> suit = cards("F7", "F8", "F12", "F13", "F10", "F14", "F9", "F11");
        assertEquals("F11", SessionFlags.getHighestOfSuit(suit, "F"));
        assertEquals("F7", SessionFlags.getLowestOfSuit(suit, "F"));
        SessionFlags round = trick("K");
        // Together these give the order 9 above 14 above 10 above 13, and 13 does not beat 9.
        assertTrue(round.beats("F9", "F14"));
        assertTrue(round.beats("F14", "F10"));
        assertTrue(round.beats("F10", "F13"));
        assertFalse(round.beats("F13", "F9"));
    }

    @Test
    public void aTrumpTakesTheLedSuitOnlyWhenTrumpIsKnown() {
        // K7 is the third card, at index 2. With trump "N", the same card is merely off-suit, and
        // the L11 lead at index 0 keeps the trick.
        assertEquals(2, trick("K", "L11", "L9", "K7").getWinningIndex());
        assertEquals(0, trick("N", "L11", "L9", "K7").getWinningIndex());
        // a card of another plain suit never takes the trick
        assertEquals(0, trick("K", "L7", "S11").getWinningIndex());
    }

    @Test
    public void partnerIsTwoSeatsBeforeTheSeatToPlay() {
        // With two cards down, the next seat's partner is index 0, so L11 there means partner is
        // winning. With three cards down, the partner is index 1, which is why "L7", "L11", "L8"
        // also counts for partner.
        assertTrue(trick("K", "L11", "L7").isPartnerWinning());
        assertFalse(trick("K", "L11", "L7").isOpponentWinning());
        assertTrue(trick("K", "L7", "L11").isOpponentWinning());
        assertTrue(trick("K", "L7", "L11", "L8").isPartnerWinning());
        // An empty trick counts as won by neither side.
        assertFalse(trick("K").isPartnerWinning());
        assertFalse(trick("K").isOpponentWinning());
    }
}
