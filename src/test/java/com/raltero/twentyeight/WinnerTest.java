package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WinnerTest {

    // The user (seat 1, bidder) and partner won 5 hands; the robots of seats 2 and 4 lost.
    private static final String RESULT = "{\"en\":\"WIN\",\"data\":{\"time\":10,\"bidder\":1,\"bid\":17,"
            + "\"W\":{\"users\":[{\"s_no\":1,\"name\":\"Meera\",\"pp\":0,\"isRobot\":false,\"chips\":\"12500\",\"cnt\":\"5\"},"
            + "{\"s_no\":3,\"name\":\"Ravi\",\"pp\":2,\"isRobot\":true,\"chips\":\"9000\",\"cnt\":\"1\"}]},"
            + "\"L\":{\"users\":[{\"s_no\":2,\"name\":\"Asha\",\"pp\":1,\"isRobot\":true,\"chips\":\"7000\",\"cnt\":\"2\"},"
            + "{\"s_no\":4,\"name\":\"Dev\",\"pp\":3,\"isRobot\":true,\"chips\":\"8000\",\"cnt\":\"0\"}]}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> toTable = new ArrayList<>();

    @Before
    public void setUp() {
        SoundManager.getInstance(app);
        PreferenceManager.setGuestUser();
        Robolectric.buildActivity(DashBoard.class).setup();
        // The table's handler, recording what the result screen posts to it.
        Playing.handler = new Handler(Looper.getMainLooper(), msg -> toTable.add(Message.obtain(msg)));
        GameData.getInstance().bootValueKey = "1000";
    }

    @After
    public void tearDown() {
        Playing.handler = null;
    }

    private Winner showResult() {
        Intent intent = new Intent(app, Winner.class).putExtra("DATA", RESULT).putExtra("GameOn", true);
        Winner winner = Robolectric.buildActivity(Winner.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return winner;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheResultAndContinueWithTooFewChipsReturnsToTheDashboardOutOfChips() {
        PreferenceManager.setChips(900);
        // a saved picture that is gone shows the bundled avatar, and the later seats still fill
        PreferenceManager.setProfileImagePath(app.getFilesDir() + "/gone.png");
        Winner winner = showResult();
        assertEquals("Meera", winner.winnerSeatOne.nameText.getText().toString());
        assertEquals("17", winner.winnerSeatOne.bidText.getText().toString());
        assertEquals("5", winner.winnerSeatOne.handText.getText().toString());
        assertEquals(PreferenceManager.formatChips(12500), winner.winnerSeatOne.scoreText.getText().toString());
        assertEquals("0", winner.loserSeatTwo.bidText.getText().toString());
        assertEquals("Dev", winner.loserSeatTwo.nameText.getText().toString());

        winner.findViewById(R.id.continu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(winner.isFinishing());
        assertEquals(1, toTable.size());
        assertEquals(2009, toTable.get(0).what);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Out of Chips", shadowOf(alert).getTitle().toString());
    }

    @Test
    public void continueWithChipsForTheBootStartsTheNextRound() throws Exception {
        PreferenceManager.setChips(1000);
        Winner winner = showResult();

        winner.findViewById(R.id.continu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(winner.isFinishing());
        assertEquals(1, toTable.size());
        assertEquals(1017, toTable.get(0).what);
        assertEquals("GS", new JSONObject(toTable.get(0).obj.toString()).getString("en"));
    }

    @Test
    public void exitEndsTheTableAndLeaves() {
        PreferenceManager.setChips(5000);
        Winner winner = showResult();

        winner.findViewById(R.id.exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(winner.isFinishing());
        assertEquals(1, toTable.size());
        assertEquals(2009, toTable.get(0).what);
    }
}
