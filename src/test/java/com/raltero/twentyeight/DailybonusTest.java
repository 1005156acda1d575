/*
 * Drives the daily-bonus screen under Robolectric the way the app reaches it. openAfter backdates
 * the stored collection day, date and streak count, marks the bonus as collected, and starts
 * DashBoard. That start is expected to launch Dailybonus, and the launch intent then builds the
 * screen under test. One test collects the next streak day and checks the chip credit, the new
 * streak count, and that a second dashboard start opens nothing. The other test checks that a
 * two-day gap resets the streak.
 */
package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import utils.PreferenceManager;
import utils.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DailybonusTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A returning guest whose last bonus was collected daysAgo days ago, on streak day dbCount;
     * the dashboard's start opens the bonus screen, which is returned.
     */
    private ActivityController<Dailybonus> openAfter(int daysAgo, int dbCount) {
        // Creates the SoundManager singleton with the application before any activity is built.
        SoundManager.getInstance(app);
        Calendar then = Calendar.getInstance();
        // Counting back daysAgo days from now: 1 is yesterday, which makes today the next streak
        // day, while 2 leaves one day missed.
        then.add(Calendar.DAY_OF_YEAR, -daysAgo);
        PreferenceManager.setGuestUser();
        PreferenceManager.setDbCollectDay(then.get(Calendar.DAY_OF_YEAR));
        PreferenceManager.setDbDate(then.get(Calendar.DAY_OF_MONTH));
        PreferenceManager.setDbCount(dbCount);
        PreferenceManager.markDbCollected();
        Robolectric.buildActivity(DashBoard.class).setup();
        Intent bonus = shadowOf(app).getNextStartedActivity();
        assertEquals(Dailybonus.class.getName(), bonus.getComponent().getClassName());
        return Robolectric.buildActivity(Dailybonus.class, bonus).setup();
    }

    private static String text(Dailybonus screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void collectingTheNextStreakDayCreditsItsChipsOnceAndTheScreenStaysShutThatDay() throws InterruptedException {
        ActivityController<Dailybonus> controller = openAfter(1, 1);
        Dailybonus screen = controller.get();
        // Streak day 1 collected yesterday makes today's award 250 chips.
        assertEquals("250", text(screen, R.id.tvyouwinchip));
        long before = PreferenceManager.getChips();

        screen.findViewById(R.id.btncollect).performClick();
        // The collect button turns off straight after the tap, before the credit has finished
        // counting up.
        assertFalse(screen.findViewById(R.id.btncollect).isEnabled());
        // the counter's timer climbs on its own thread, 300 ms after the tap and then every 100 ms
        Thread.sleep(1000);
        // Runs the work the timer thread posted to the main looper, so the chip label shows the
        // new total.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PreferenceManager.formatChips(before + 250), text(screen, R.id.btnchip));
        // Another 1.6 s of main-looper time lets the screen close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // These are checked after destroy, so the stored chips and the streak count (now 2, up
        // from 1) hold once the screen is gone.
        assertEquals(before + 250, PreferenceManager.getChips());
        assertEquals(2, PreferenceManager.getDbCount());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the first start opened
        }
        Robolectric.buildActivity(DashBoard.class).setup();
        // On the same day, with the bonus already taken, the dashboard starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aMissedDayStartsTheStreakAgainAtDayOne() {
        ActivityController<Dailybonus> controller = openAfter(2, 4);
        Dailybonus screen = controller.get();
        // Two days after the last collection, the award falls to the day-one amount of 100 and the
        // stored count returns to 0.
        assertEquals("100", text(screen, R.id.tvyouwinchip));
        assertEquals("Today", text(screen, R.id.todaytxt1));
        assertEquals("Tomorrow", text(screen, R.id.todaytxt2));
        assertEquals(0, PreferenceManager.getDbCount());
        controller.pause().stop().destroy();
    }
}
