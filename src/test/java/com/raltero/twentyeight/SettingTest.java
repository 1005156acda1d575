package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utils.GameData;
import utils.NotifyUser;
import utils.PreferenceManager;
import utils.SoundManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SettingTest {

    private static final int[] BOXES = { R.id.vibrate_check, R.id.sound_check, R.id.push_check,
            R.id.challenge_check, R.id.checkBox1_ggl_sing };

    private final Application app = RuntimeEnvironment.getApplication();

    private Setting openSetting() {
        // the screen size that Splash reads from the display
        GameData.screenWidth = 1280;
        GameData.screenHeight = 720;
        SoundManager.getInstance(app);
        return Robolectric.setupActivity(Setting.class);
    }

    private static boolean checked(Setting setting, int id) {
        return ((CheckBox) setting.findViewById(id)).isChecked();
    }

    @Test
    public void eachCheckBoxKeepsItsStateInANewSetting() {
        Setting first = openSetting();
        boolean[] before = new boolean[BOXES.length];
        for (int i = 0; i < BOXES.length; i++) {
            before[i] = checked(first, BOXES[i]);
            first.findViewById(BOXES[i]).performClick();
        }
        Setting second = openSetting();
        for (int i = 0; i < BOXES.length; i++) {
            assertEquals(!before[i], checked(second, BOXES[i]));
        }
        assertEquals(checked(second, R.id.checkBox1_ggl_sing) ? "Disconnect" : "Connect",
                ((TextView) second.findViewById(R.id.ggl_sing_text1)).getText().toString());
        // the list of settings spans the screen
        assertEquals(1280, second.findViewById(R.id.scroll_view).getWidth());
    }

    @Test
    public void linksOpenTheirScreensAndRestoreFindsNothingBought() {
        Setting setting = openSetting();
        setting.findViewById(R.id.feedback_text).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("(Android Version 1.0)"));

        setting.findViewById(R.id.chips_history_txt).performClick();
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());

        setting.findViewById(R.id.how_to_text).performClick();
        assertEquals(Store.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.weekly_text).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        assertTrue(restore.isShowing());
        assertEquals("You have not purchased any Pack",
                ((TextView) restore.findViewById(R.id.message)).getText().toString());
        assertFalse(PreferenceManager.isRemoveAdPurchased());

        setting.findViewById(R.id.help_text).performClick();
        assertEquals(Help.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void theDailyNotificationIsPostedOnlyWhileTheNotificationsBoxIsOn() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new NotifyUser().onReceive(app, new Intent());
        assertEquals(1, shadowOf(notifications).size());

        notifications.cancelAll();
        openSetting().findViewById(R.id.push_check).performClick();
        new NotifyUser().onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications).size());
    }
}
