package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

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
public class HelpTest {

    @Test
    public void nextPagesThroughSevenPagesAndPageSevensPlayNowOpensPlaying() {
        // the screen size that Splash reads from the display
        GameData.screenWidth = 1280;
        GameData.screenHeight = 720;
        Application app = RuntimeEnvironment.getApplication();
        SoundManager.getInstance(app);
        PreferenceManager.setChips(800);
        Help help = Robolectric.setupActivity(Help.class);
        ViewPager pager = help.findViewById(R.id.activity_help_pager);
        View previous = help.findViewById(R.id.previousarrow);
        View next = help.findViewById(R.id.nextarrow);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(View.GONE, previous.getVisibility());

        for (int page = 1; page < 7; page++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.VISIBLE, previous.getVisibility());
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(R.drawable.help_dot_blue,
                shadowOf(help.findViewById(R.id.help_dot_7).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.help_dot_black,
                shadowOf(help.findViewById(R.id.help_dot_6).getBackground()).getCreatedFromResId());

        // a stake left from an earlier table
        GameData data = GameData.getInstance();
        data.bootValueKey = "3000";
        data.flagNAlt = data.levelNames[1];
        pager.findViewById(R.id.PlayNow).performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(Playing.class.getName(), game.getComponent().getClassName());
        assertEquals("500", data.bootValueKey);
        assertEquals(data.levelNames[0], data.flagNAlt);
        assertTrue(help.isFinishing());
    }
}
