/*
 * Robolectric tests that drive the profile screen as a user would. Each test seeds preferences,
 * opens Profile through the dashboard's top menu, then clicks through its dialogs and checks
 * stored preferences and visible text. The first test covers the statistics panel and renaming.
 * The second follows a gallery pick through the crop screen to the saved image path. setUp creates
 * the SoundManager instance before any activity is built.
 */
package com.raltero.twentyeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;
import utils.SoundManager;

/**
 * Runs on Robolectric's simulated Android with a fixed landscape 1280x720dp mdpi screen, so
 * layouts resolve the same way on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ProfileTest {

    /**
     * shadowOf(app) sees activities started from any context of this application, which is why the
     * helpers read started intents from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SoundManager.getInstance(app);
    }

    /**
     * A missing view id makes this throw NullPointerException, failing the test at that lookup.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the profile the way the dashboard's name panel does; clicks need a second's pause. */
    private Profile openFromDashboard() {
        // Must run before the dashboard is built so that its setup sees a guest user.
        PreferenceManager.setGuestUser();
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Drains every queued started intent so that the next read returns only the one caused by
        // the menu click.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the daily bonus that the first start opens
        }
        dashBoard.findViewById(R.id.Top_Menu).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Profile.class.getName(), intent.getComponent().getClassName());
        Profile profile = Robolectric.buildActivity(Profile.class, intent).setup().get();
        // Runs main-looper tasks due within two seconds, giving the pause that later clicks on the
        // profile need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return profile;
    }

    @Test
    public void showsTheStatisticsAndAnEmptyNameGivesTheErrorWhileANewNameIsSaved() {
        PreferenceManager.setChips(25000);
        PreferenceManager.setGamesPlayed(12);
        PreferenceManager.setGamesWon(5);
        PreferenceManager.setBiggestWin(3000);
        Profile profile = openFromDashboard();
        // Compared through formatChips rather than a literal, so the check follows the app's own
        // chip format.
        assertEquals(PreferenceManager.formatChips(25000), text(profile, R.id.chips_text));
        assertEquals("12", text(profile, R.id.games_played_value));
        assertEquals("5", text(profile, R.id.games_won_value));
        assertEquals(PreferenceManager.formatChips(3000), text(profile, R.id.big_won_value));

        profile.findViewById(R.id.change_name).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.edit_name);
        // Whitespace-only input must count as empty, so the name is trimmed before the emptiness
        // check.
        name.setText("   ");
        edit.findViewById(R.id.button1).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("You Can't leave Empty Name", text(error, R.id.txt_message));
        // Closing the error dismisses only that dialog; the edit dialog stays open, so the same
        // EditText is reused below.
        error.findViewById(R.id.btn_buy).performClick();
        assertFalse(error.isShowing());
        assertTrue(edit.isShowing());

        // Surrounding spaces are stripped before saving: " Meera " is stored and shown as "Meera".
        name.setText(" Meera ");
        edit.findViewById(R.id.button1).performClick();
        assertFalse(edit.isShowing());
        assertEquals("Meera", PreferenceManager.getUserName());
        assertEquals("Meera", text(profile, R.id.title));
    }

    @Test
    public void aGalleryPictureGoesThroughTheCropScreenAndIsSaved() throws Exception {
        // Granted up front so the avatar flow runs without a runtime permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Profile profile = openFromDashboard();

        profile.findViewById(R.id.change_profile).performClick();
        Dialog source = ShadowDialog.getLatestDialog();
        assertEquals("Select Avatar from", text(source, R.id.message));
        // button1 in the source dialog picks the gallery, shown by the ACTION_PICK intent that
        // follows.
        source.findViewById(R.id.button1).performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery hands back a 60x40 picture.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Width and height differ, so the crop has work to do: side = min(60, 40) = 40, x offset
        // (60-40)/2 = 10, y offset 0, giving a 40x40 JPEG.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Lets the content resolver hand these PNG bytes to whatever opens the picked URI.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // Only create() is called because CropImage sets its result and finishes inside onCreate.
        ActivityController<CropImage> cropScreen = Robolectric.buildActivity(CropImage.class, crop).create();
        ShadowActivity cropShadow = shadowOf(cropScreen.get());
        // RESULT_OK shows the picture handed to the crop screen was decodable; an unreadable one
        // finishes with no result.
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        shadow.receiveResult(crop, cropShadow.getResultCode(), cropShadow.getResultIntent());

        String saved = PreferenceManager.getProfileImagePath();
        // The stored path must be the one sent to the crop screen, and a non-empty file confirms
        // the JPEG was written there.
        assertEquals(crop.getStringExtra(CropImage.IMAGE_PATH), saved);
        assertTrue(new File(saved).length() > 0);
    }
}
