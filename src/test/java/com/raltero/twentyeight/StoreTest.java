package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;
import utils.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StoreTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingAnswersUnpaidAndRestoreFindsNothingBought() {
        Application app = RuntimeEnvironment.getApplication();
        SoundManager.getInstance(app);
        PreferenceManager.setGuestUser();
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the daily bonus that the first start opens
        }
        dashBoard.findViewById(R.id.txt_chips).performClick();
        Store store = Robolectric.buildActivity(Store.class, shadowOf(app).getNextStartedActivity()).setup().get();
        long chips = PreferenceManager.getChips();
        GridView grid = store.findViewById(R.id.chips_list);
        ListAdapter cells = grid.getAdapter();
        assertEquals(6, cells.getCount());

        // A chip pack: the billing stand-in refuses the buy intent.
        cells.getView(0, null, grid).findViewById(R.id.price).performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals(" Purchased Failed", text(failed, R.id.title));
        assertEquals(chips, PreferenceManager.getChips());
        failed.findViewById(R.id.button4).performClick();
        assertFalse(failed.isShowing());

        // Remove ads is refused the same way and stays unbought.
        cells.getView(4, null, grid).findViewById(R.id.chipsContainer).performClick();
        assertEquals(" Purchased Failed", text(ShadowDialog.getLatestDialog(), R.id.title));
        assertFalse(PreferenceManager.isRemoveAdPurchased());

        // Restore: nothing was bought.
        cells.getView(5, null, grid).findViewById(R.id.chipsContainer).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        assertTrue(restore.isShowing());
        assertEquals("You have not purchased any Pack", text(restore, R.id.txt_message));

        // the grid hands the Restore cell back for a chip pack, which shows its chips again
        View recycled = cells.getView(0, cells.getView(5, null, grid), grid);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.chips_text).getVisibility());
    }
}
