package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HelpInfoTest {

    private static String text(HelpInfo screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDataExtraChoosesTheHelpListOrTheTableInformation() {
        // the screen size that Splash reads from the display
        GameData.screenWidth = 1280;
        GameData.screenHeight = 720;
        Intent help = new Intent(RuntimeEnvironment.getApplication(), HelpInfo.class).putExtra("DATA", false);
        HelpInfo list = Robolectric.buildActivity(HelpInfo.class, help).setup().get();
        assertEquals("Help", text(list, R.id.title));
        ListView lines = list.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.info_linear).getVisibility());
        assertEquals(15, lines.getAdapter().getCount());

        Intent table = new Intent(RuntimeEnvironment.getApplication(), HelpInfo.class).putExtra("DATA", true)
                .putExtra("Boot", 1500).putExtra("Player", 4).putExtra("Deck", 32)
                .putExtra("Category", "Classic").putExtra("Mode", "Points");
        HelpInfo info = Robolectric.buildActivity(HelpInfo.class, table).setup().get();
        assertEquals("Table Information", text(info, R.id.title));
        assertEquals(View.GONE, info.findViewById(R.id.list_view).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.info_linear).getVisibility());
        assertEquals("1,500", text(info, R.id.d1));
        assertEquals("4", text(info, R.id.d3));
        assertEquals("32", text(info, R.id.d4));
        assertEquals("Classic", text(info, R.id.d5));
        assertEquals("Points", text(info, R.id.d6));
    }
}
