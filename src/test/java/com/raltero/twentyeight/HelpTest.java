/*
 * Walks the seven-page help pager with the next arrow, then taps Play Now on the last page. The
 * screen size and SoundManager are set first, because the help screen reads them as it builds, and
 * 800 chips is expected to give a 500 boot. Along the way the test checks that the previous arrow
 * appears once past page one and that next disappears on the last page. It also checks the page
 * dots and one arrow margin on page four. Play Now must replace a leftover boot and table with the
 * lowest table's values, open Playing and finish Help. After destroy, no pulse animation may still
 * be running.
 */
package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HelpTest {

    @Test
    public void nextPagesThroughSevenPagesAndPageSevensPlayNowOpensPlaying() {
        // the screen size that Splash reads from the display
        GameData.screenWidth = 1280;
        GameData.screenHeight = 720;
        Application app = RuntimeEnvironment.getApplication();
        SoundManager.getInstance(app);
        PreferenceManager.setChips(800);
        ActivityController<Help> controller = Robolectric.buildActivity(Help.class).setup();
        Help help = controller.get();
        ViewPager pager = help.findViewById(R.id.activity_help_pager);
        View previous = help.findViewById(R.id.previousarrow);
        View next = help.findViewById(R.id.nextarrow);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(View.GONE, previous.getVisibility());

        for (int page = 1; page < 7; page++) {
            next.performClick();
            // Idling lets the pager settle on the new page before its current item is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.VISIBLE, previous.getVisibility());
            // Loop index 3 is the fourth page, because pages count from 0.
            if (page == 3) {
                // page four sizes each of its four arrows; the first keeps its own margins
                assertEquals(20, ((FrameLayout.LayoutParams) pager.findViewById(R.id.arrow1).getLayoutParams()).leftMargin);
            }
        }
        assertEquals(View.GONE, next.getVisibility());
        // The last dot turns blue and the one before it stays black.
        assertEquals(R.drawable.help_dot_blue,
                shadowOf(help.findViewById(R.id.help_dot_7).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.help_dot_black,
                shadowOf(help.findViewById(R.id.help_dot_6).getBackground()).getCreatedFromResId());

        // a stake left from an earlier table
        GameData data = GameData.getInstance();
        // These are values Play Now must overwrite, so the assertions below prove it rewrote them:
        // with 800 chips they become the 500 boot and the first level.
        data.bootValueKey = "3000";
        data.tableName = data.levelNames[1];
        pager.findViewById(R.id.PlayNow).performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(Playing.class.getName(), game.getComponent().getClassName());
        assertEquals("500", data.bootValueKey);
        assertEquals(data.levelNames[0], data.tableName);
        assertTrue(help.isFinishing());
        // Play Now's pulse loops only while the screen is open
        controller.pause().stop().destroy();
        // Runs five seconds of looper time after destroy, after which the animation count must be
        // zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }
}
