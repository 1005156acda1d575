/*
 * Tests the dashboard under Robolectric by building it with start() and reading what it leaves
 * behind from Robolectric's shadows: started activities and services, dialogs and alarms. Each
 * test sets stored preferences first, because the dashboard reads them as it starts. With no
 * sign-in choice stored, the sign-in dialog appears. startAsGuest records guest play and drains
 * the queue of started activities, so each test sees only what its own taps start. The tests cover
 * the sign-in choices, connection failures, the profile strip, Play Now with and without enough
 * chips, the quit dialog, the share, rate and leaderboard buttons, and the daily notification
 * alarm.
 */
package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.common.ConnectionResult;

import service.OnClearFromRecentService;
import utils.GameData;
import utils.NotifyUser;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DashBoardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startedThroughSplash() {
        // Splash, the launcher, hands PreferenceManager the application context first.
        Splash.appContext = app;
    }

    private DashBoard start() {
        return Robolectric.buildActivity(DashBoard.class).setup().get();
    }

    private Intent nextStarted() {
        // Removes one intent per call, so repeated calls walk through the started activities in
        // order and return null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A player who has chosen guest play before, so the sign-in dialog stays away. */
    private DashBoard startAsGuest() {
        PreferenceManager.setGuestUser();
        DashBoard dashBoard = start();
        // The loop body is empty because the condition itself consumes each intent.
        while (nextStarted() != null) {
            // drop what the start opened (the daily bonus)
        }
        return dashBoard;
    }

    @Test
    public void firstStartAsksToSignInAndGuestPlayGoesOnToHelp() {
        start();
        // Even before the user has made any choice, the first activity started is the daily bonus.
        assertEquals(Dailybonus.class.getName(), nextStarted().getComponent().getClassName());
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        assertEquals("Google Play Sign In", text(signIn, R.id.txt_title));
        // Back leaves the choice open
        signIn.onBackPressed();
        assertTrue(signIn.isShowing());

        signIn.findViewById(R.id.btn_free).performClick();

        assertFalse(signIn.isShowing());
        // Guest play stores a non-zero sign-in mode and leaves Google sign-in off.
        assertNotEquals(0, PreferenceManager.getSignInMode());
        assertFalse(PreferenceManager.isGoogleSignInEnabled());
        assertEquals(Help.class.getName(), nextStarted().getComponent().getClassName());

        // Clears the recorded dialogs, so a null latest dialog below shows that the second start
        // opened none.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signInGoesThroughTheStandInWhichNeverConnects() {
        DashBoard dashBoard = start();
        Dialog signIn = ShadowDialog.getLatestDialog();

        // In this dialog btn_buy is the sign-in choice: it turns Google sign-in on and leaves the
        // mode at 0.
        signIn.findViewById(R.id.btn_buy).performClick();

        assertFalse(signIn.isShowing());
        assertTrue(PreferenceManager.isGoogleSignInEnabled());
        assertEquals(0, PreferenceManager.getSignInMode());

        // two failures in a row each show the loader; the 5 s retry closes the one left showing
        dashBoard.onConnectionFailed(new ConnectionResult(4));
        dashBoard.onConnectionFailed(new ConnectionResult(4));
        // 5.1 s of main-looper time covers the 5 s retry, after which no dialog the screen has
        // shown may still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void showsTheShortenedNameTheAvatarAndTheChips() {
        PreferenceManager.setUserName("Ravi Kumar");
        PreferenceManager.setChips(12345);
        DashBoard dashBoard = startAsGuest();

        // "Ravi Kumar" shortens to the first name plus an initial, 12345 chips show as 12.34K, and
        // a default avatar drawable is set.
        assertEquals("Ravi K.", ((TextView) dashBoard.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("12.34K", ((TextView) dashBoard.findViewById(R.id.txt_chips)).getText().toString());
        assertNotNull(((ImageView) dashBoard.findViewById(R.id.profile_image)).getDrawable());
    }

    @Test
    public void playNowUnder500ChipsShowsOutOfChips() {
        // One chip below the 500 that the lowest band starts at.
        PreferenceManager.setChips(499);
        DashBoard dashBoard = startAsGuest();

        dashBoard.findViewById(R.id.play_now_frame).performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Out of Chips", shadowOf(alert).getTitle().toString());
        // No activity is started when the chips fall short.
        assertNull(nextStarted());
    }

    @Test
    public void playNowPicksTheBootFromTheChipsBandAndOpensPlaying() {
        // 5000 chips: the lowest band (500 - 8999); 1500 is the largest boot that 5000 covers
        // more than three times.
        PreferenceManager.setChips(5000);
        DashBoard dashBoard = startAsGuest();

        dashBoard.findViewById(R.id.play_now).performClick();

        assertEquals(Playing.class.getName(), nextStarted().getComponent().getClassName());
        GameData data = GameData.getInstance();
        assertEquals("1500", data.bootValueKey);
        // The table name is the first level's, which matches the lowest band.
        assertEquals(data.levelNames[0], data.tableName);
    }

    @Test
    public void backAsksToQuitAndNoStays() {
        DashBoard dashBoard = startAsGuest();

        dashBoard.onBackPressed();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Confirmation", text(confirm, R.id.txt_title));
        // The quit dialog uses the same two buttons as the sign-in dialog, with btn_free as Yes
        // and btn_buy as No.
        assertEquals("Yes", text(confirm, R.id.btn_free));
        assertEquals("No", text(confirm, R.id.btn_buy));
        confirm.findViewById(R.id.btn_buy).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(dashBoard.isFinishing());
    }

    @Test
    public void shareRateAndLeaderboardButtons() {
        DashBoard dashBoard = startAsGuest();

        dashBoard.findViewById(R.id.share_frame).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store details path for this package, and rate opens the
        // market: URI for the same package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.raltero.twentyeight"));

        dashBoard.findViewById(R.id.rate_frame).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.raltero.twentyeight", rate.getDataString());

        dashBoard.findViewById(R.id.da_leaderboard).performClick();
        // As a guest, tapping the leaderboard shows a message dialog asking the player to sign in
        // first.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please Sing In To Google Play Games First...", text(alert, R.id.txt_message));
    }

    @Test
    public void schedulesTheNotificationAt13AndStartsTheService() {
        startAsGuest();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only the next scheduled alarm is checked. It must repeat daily, fire at 13:00 local time
        // and target NotifyUser.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(13, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(NotifyUser.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Starting the dashboard also starts OnClearFromRecentService.
        assertEquals(OnClearFromRecentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
