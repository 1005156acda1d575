/*
 * Checks that the Playing table's help and info buttons each start HelpInfo, and what each of the
 * two modes shows. open() clicks a button and builds the intent that click started into a live
 * HelpInfo, so the screen gets the same extras the table sent. Game data is set to a 1500 boot on
 * the third level before Playing is built, and the info screen's fields are checked against those
 * values. The test ends with Playing.cancelTimers() so the table's timers stop.
 */
package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
public class HelpInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(HelpInfo screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a button of the table and opens the HelpInfo that it started. */
    private HelpInfo open(Playing playing, View button) {
        button.performClick();
        // Takes the next started intent, which is the one this click produced, because each open()
        // follows its own click.
        return Robolectric.buildActivity(HelpInfo.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theTablesHelpAndInfoButtonsOpenTheHelpListAndTheTableDetails() {
        SoundManager.getInstance(app);
        PreferenceManager.setGuestUser();
        GameData data = GameData.getInstance();
        data.bootValueKey = "1500";
        data.tableName = data.levelNames[2];
        Playing playing = Robolectric.buildActivity(Playing.class).setup().get();

        HelpInfo help = open(playing, playing.helpButton);
        assertEquals("Help", text(help, R.id.title));
        ListView lines = help.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.info_linear).getVisibility());
        // The help list holds 15 lines, and the info layout is hidden in this mode.
        assertEquals(15, lines.getAdapter().getCount());

        HelpInfo info = open(playing, playing.infoButton);
        assertEquals("Table Information", text(info, R.id.title));
        assertEquals(View.GONE, info.findViewById(R.id.list_view).getVisibility());
        // The 1500 boot is shown with a grouping comma. d3, d4 and d6 hold the fixed values 4, 32
        // and 28, and d5 holds the table name set above.
        assertEquals("1,500", text(info, R.id.d1));
        assertEquals("4", text(info, R.id.d3));
        assertEquals("32", text(info, R.id.d4));
        assertEquals(data.levelNames[2], text(info, R.id.d5));
        assertEquals("28", text(info, R.id.d6));

        // Close goes back to the table, which stays as it was.
        info.findViewById(R.id.close).performClick();
        assertTrue(info.isFinishing());
        // Finishing HelpInfo leaves Playing running.
        assertFalse(playing.isFinishing());
        Playing.cancelTimers();
    }
}
