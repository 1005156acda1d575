/*
 * Tests joining a table from the PlayOnTable grid, where each of the eight cells has a select
 * button. openTables sets the screen size, SoundManager and chip count, starts the screen, then
 * lets two seconds pass so the first tap counts. One test holds exactly three times the first
 * table's threshold and expects Playing to open with the 1000 boot. The other holds one chip too
 * few for the second table and expects an Out of Chips alert with no new activity.
 */
package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayOnTableTest {

    private static PlayOnTable openTables(long chips) {
        // the screen size that Splash reads from the display
        GameData.screenWidth = 1280;
        GameData.screenHeight = 720;
        SoundManager.getInstance(RuntimeEnvironment.getApplication());
        PreferenceManager.setChips(chips);
        PlayOnTable tables = Robolectric.setupActivity(PlayOnTable.class);
        // a tap within a second of the screen's start is not taken as a join
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return tables;
    }

    private static void choose(PlayOnTable tables, int position) {
        GridView grid = tables.findViewById(R.id.table_list);
        // The grid must list eight tables before a cell is tapped.
        assertEquals(8, grid.getCount());
        grid.getChildAt(position).findViewById(R.id.select).performClick();
    }

    @Test
    public void aTableWithEnoughChipsOpensPlayingWithTheHighestStakeCoveredThreeTimes() {
        GameData data = GameData.getInstance();
        // exactly three times the first table's threshold: 1500 x 3 covers 1000 three times but
        // not 1500 (the stake needs more than three times)
        PlayOnTable tables = openTables(data.levelThresholds[0] * 3);
        choose(tables, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Playing.class.getName(), next.getComponent().getClassName());
        assertEquals("1000", data.bootValueKey);
        assertEquals(data.levelNames[0], data.tableName);
        // Joining a table also finishes the table list.
        assertTrue(tables.isFinishing());
    }

    @Test
    public void tooFewChipsForATableShowsOutOfChips() {
        GameData data = GameData.getInstance();
        // Three times the second table's threshold minus one, which is one chip short of what that
        // table accepts.
        PlayOnTable tables = openTables(data.levelThresholds[1] * 3 - 1);
        choose(tables, 1);
        // With too few chips, no activity starts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Out of Chips", shadowOf(alert).getTitle().toString());
    }
}
