/*
 * Drives the Playing table under Robolectric, both by posting messages to its static handler and
 * by advancing the main looper in 100 ms steps until a condition holds. Playing.fixedDeck fixes
 * the order in which cards are dealt, so whole rounds play out the same way on every run.
 * fixedDeck and the table's timers are static, so tearDown clears the deck and cancels the timers
 * to keep them out of the next test. Every test starts as a guest with 10000 chips. The tests
 * cover dealing and dealer rotation, a full round ending on the Winner screen with its payout and
 * stats, opening one's own trump, the rules for legal cards and points, and the magic box.
 */
package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.raltero.trick.SessionFlags;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SoundManager.getInstance(app);
        PreferenceManager.setGuestUser();
        PreferenceManager.setChips(10000);
    }

    @After
    public void tearDown() {
        Playing.fixedDeck = null;
        Playing.cancelTimers();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void idleUntil(BooleanSupplier condition) {
        // Allows up to 1200 steps of 100 ms, two minutes of looper time, before the final
        // assertion fails the test.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Playing startTable(String boot) {
        GameData.getInstance().bootValueKey = boot;
        // The boot and table name go into GameData before Playing is built.
        GameData.getInstance().tableName = "Beginner";
        return Robolectric.buildActivity(Playing.class).setup().get();
    }

    /**
     * Builds a message in the form the handler reads: what is the event code and obj is a parsed
     * JSONObject.
     */
    private static Message message(int what, String json) throws Exception {
        Message message = new Message();
        message.what = what;
        message.obj = new JSONObject(json);
        return message;
    }

    @Test
    public void dealtCardsJoinTheHandAndTheRoundMovesTheDealer() throws Exception {
        Playing playing = startTable("1000");
        // onCreate's 1017 has moved the dealer from seat 4 to seat 1.
        assertEquals(1, playing.dealerSeat);

        // Message 1016 deals cards: its two codes join the user's hand, and the first card image
        // gets the table's own filter object.
        Playing.handler.sendMessage(message(1016, "{\"data\":{\"card\":[\"K11\",\"S9\"]}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("K11", "S9"), playing.hands.own);
        assertSame(playing.cardFilter, playing.cardImages[0].getColorFilter());

        // Each of four more 1017 messages clears the hand and moves the dealer one seat, going
        // from 4 back round to 1.
        for (int dealer : new int[] {2, 3, 4, 1}) {
            Playing.handler.sendMessage(message(1017, "{\"data\":{\"time\":0}}"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(dealer, playing.dealerSeat);
            assertTrue(playing.hands.own.isEmpty());
        }
    }

    @Test
    public void aFullRoundEndsInWinnerWithTheRightResult() throws Exception {
        // The user (seat 1) holds every K, his partner (seat 3) every L, seats 2 and 4 the S and F.
        Playing.fixedDeck = new String[] {
                "K11", "K9", "K14", "K10", "S7", "S8", "S12", "S13", "L7", "L8", "L12", "L13", "F7", "F8", "F12", "F13",
                "K7", "K8", "K12", "K13", "S11", "S9", "S14", "S10", "L11", "L9", "L14", "L10", "F11", "F9", "F14", "F10"};
        // The stats are read before the round, so the checks below compare against these values.
        int played = PreferenceManager.getGamesPlayed();
        int won = PreferenceManager.getGamesWon();
        Playing playing = startTable("1000");

        // The computer seats pass on four low cards; the user bids 16.
        idleUntil(() -> playing.bidButton.getVisibility() == View.VISIBLE);
        // The 1000 boot has come out of the 10000 chips.
        assertEquals(9000, PreferenceManager.getChips());
        assertEquals("Beginner   Boot 1K", playing.bannerText.getText().toString());
        assertEquals(" 4K", playing.scoreText.getText().toString());
        assertEquals("Pass", playing.bidView2.getText().toString());
        assertEquals("Pass", playing.bidView4.getText().toString());
        // bidOption3 selects the bid, and the result below confirms it as 16.
        playing.bidOption3.performClick();
        playing.bidButton.performClick();

        // The user lays his K10 face down as trump.
        idleUntil(() -> playing.revealLayout.getVisibility() == View.VISIBLE);
        playing.revealCard4.performClick();
        // The face-down card leaves the hand, which keeps the other three K cards.
        assertEquals("K10", playing.trumpCard);
        assertEquals(Arrays.asList("K11", "K9", "K14"), playing.hands.own);

        // Seat 2 leads; seat 3 cannot follow and opens the trump, which goes back to the user.
        Intent winner = null;
        // Runs up to 3000 steps of 100 ms. Whenever the user may play, the trump must already be
        // open and the first card in hand is played. The loop ends as soon as an activity starts.
        for (int i = 0; i < 3000 && winner == null; i++) {
            idle(100);
            if (playing.userTurn && playing.canTouch) {
                assertTrue(SessionFlags.trumpOpened);
                playing.handCards[0].performClick();
            }
            winner = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(winner);
        assertEquals(Winner.class.getName(), winner.getComponent().getClassName());
        // Index 1 holds all 8 tricks and all 28 points.
        assertEquals(8, playing.seatHands[1]);
        assertEquals(28, playing.teamPoints[1]);

        JSONObject result = new JSONObject(winner.getStringExtra("DATA")).getJSONObject("data");
        assertEquals(1, result.getInt("bidder"));
        assertEquals(16, result.getInt("bid"));
        JSONArray winners = result.getJSONObject("W").getJSONArray("users");
        assertEquals(1, winners.getJSONObject(0).getInt("s_no"));
        assertEquals(3, winners.getJSONObject(1).getInt("s_no"));
        // The first winner entry shows 2000 chips and 8 tricks, and the stored chips rise from
        // 9000 to 11000.
        assertEquals("2000", winners.getJSONObject(0).getString("chips"));
        assertEquals("8", winners.getJSONObject(0).getString("cnt"));
        assertEquals(11000, PreferenceManager.getChips());
        assertEquals(played + 1, PreferenceManager.getGamesPlayed());
        assertEquals(won + 1, PreferenceManager.getGamesWon());
        assertTrue(PreferenceManager.getBiggestWin() >= 2000);

        // Winner's Continue sends 1017 with time 0: the next round deals with seat 2 dealing.
        Playing.handler.sendMessage(message(1017, "{\"en\":\"GS\",\"data\":{\"time\":0}}"));
        idleUntil(() -> playing.hands.own.size() == 4);
        assertEquals(2, playing.dealerIndex);
        // The new round's 1000 boot takes the chips from 11000 back down to 10000.
        assertEquals(10000, PreferenceManager.getChips());
    }

    @Test
    public void theBidderWhoCannotFollowOpensHisOwnTrumpAndGetsItBack() {
        // The user holds every K; seats 2, 3 and 4 pass on four low cards and can follow L, S and F.
        Playing.fixedDeck = new String[] {
                "K11", "K9", "K14", "K10", "L7", "S7", "F7", "L12", "L8", "S8", "F8", "S12", "L13", "S13", "F13", "F12",
                "K7", "K8", "K12", "K13", "L11", "S11", "F11", "L9", "S9", "F9", "L14", "S14", "F14", "L10", "S10", "F10"};
        Playing playing = startTable("1000");
        idleUntil(() -> playing.bidButton.getVisibility() == View.VISIBLE);
        // The bid is made without choosing a bid option.
        playing.bidButton.performClick();
        idleUntil(() -> playing.revealLayout.getVisibility() == View.VISIBLE);
        playing.revealCard4.performClick();

        idleUntil(() -> playing.userTurn);
        // On the user's turn the reveal button is visible, and tapping it is expected to bring K10
        // back into his hand.
        assertEquals(View.VISIBLE, playing.revealButton.getVisibility());
        playing.revealButton.performClick();
        idleUntil(() -> playing.canTouch && playing.hands.own.contains("K10"));
        playing.handCards[playing.hands.own.indexOf("K10")].performClick();
        // After the first trick, index 1 counts one trick.
        idleUntil(() -> playing.tricksDone == 1);
        assertEquals(1, playing.seatHands[1]);
    }

    @Test
    public void rulesOfTheRound() {
        ArrayList<String> hand = new ArrayList<String>(Arrays.asList("K11", "K7", "S9"));
        // A hand holding K cards must play one when the suit argument is K. A hand with no L may
        // play S9 for L, and with N any card is allowed.
        assertTrue(Playing.isLegal(hand, "K7", "K"));
        assertFalse(Playing.isLegal(hand, "S9", "K"));
        assertTrue(Playing.isLegal(hand, "S9", "L"));
        assertTrue(Playing.isLegal(hand, "S9", "N"));

        // All 32 cards, ranks 7 to 14 in each of the four suits, must total 28 points.
        ArrayList<String> pack = new ArrayList<String>();
        for (String suit : new String[] {"K", "L", "S", "F"}) {
            for (int rank = 7; rank <= 14; rank++) {
                pack.add(suit + rank);
            }
        }
        assertEquals(28, Playing.points(pack));
    }

    @Test
    public void theMagicBoxCreditsItsChipsOnceAndCountsDownAgain() {
        // Clearing the first-call mark and setting the timer to zero makes the box ready to
        // collect at once.
        PreferenceManager.clearFirstTimeMagicCall();
        PreferenceManager.setMagicBoxTime(0);
        Playing playing = startTable("1000");
        idleUntil(() -> playing.canCollect);
        assertEquals("Collect Chips", playing.magicBoxText.getText().toString());

        playing.magicBoxLayout.performClick();
        // One collect adds 500, taking the chips from 9000 to 9500.
        assertEquals(9500, PreferenceManager.getChips());
        // 1035 restarts the ten-minute countdown, and a tap while it counts credits nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // The stored time is back above 590 seconds, close to the full 600 of ten minutes.
        assertTrue(PreferenceManager.getMagicBoxTime() > 590);
        playing.magicBoxLayout.performClick();
        assertEquals(9500, PreferenceManager.getChips());
    }
}
