/*
 * Runs the player profile screen: a name, an avatar, a chip count and win/play statistics, all
 * read from PreferenceManager and sized from GameData's screen dimensions against a 1280x720
 * design. onCreate binds and sizes every view, picks one of two layouts from the "MyProfile"
 * extra, and then calls updateProfileViews to fill in the values. A picture change runs from a
 * click through requestNextPermission and onRequestPermissionsResult to showImageSourceDialog,
 * then to the gallery or camera, then startCrop, and ends in onActivityResult, which stores the
 * cropped path. The static permissionIndex links those permission calls. Name edits and new
 * pictures are saved and followed by DashBoard.syncInBackground.
 */
package com.raltero.twentyeight;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.CircularImageView;
import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

/**
 * The activity is its own click listener for the close, change-picture, change-name and chip
 * views, and onClick tells them apart by comparing view references.
 */
public class Profile extends Activity implements View.OnClickListener {
    /**
     * This handler is created in onCreate, and its callback returns false, so it handles no
     * message itself. onResume hands it to the shared GameData instance, and onDestroy clears it.
     */
    public static Handler handler;
    /**
     * This index is static, so its position in the permission chain is shared by every Profile
     * instance for as long as the process lives. It indexes requiredPermissions and
     * permissionCodes together. Once it passes the last entry (6), later picture changes go
     * straight to the source dialog.
     */
    private static int permissionIndex=0;
    /**
     * These request codes run parallel to requiredPermissions, so both arrays must keep the same
     * length and order. onRequestPermissionsResult never reads the code back; it acts only on the
     * grant result.
     */
    private static int[] permissionCodes={3001,3002,3003,3005,3008,3010};
    SoundManager soundManager;
    ImageView titleUnderline,beforeChipLine;
    FrameLayout statisticsFrame;
    LinearLayout statisticsMainLinear,statisticsLinear1,statisticsLinear2,gameWinLinear,bigWonLinear,gamePlayedLinear;
    TextView gamesWonText,gamesWonValue,gamesPlayedText,gamesPlayedValue,bigWonText,bigWonValue;
    ImageView gamesWonUnderline,gamesPlayedUnderline,bigWonUnderline;
    TextView titleText;
    private TextView myChipsText;
    private LinearLayout myChipsLinear;
    private ImageView myChipsIcon;
    private TextView youHaveText;
    FrameLayout mainFrame, userFrame;
    LinearLayout userStatisticsFrame;
    TextView nameText, chipsText, userStatisticsText;
    ImageView closeButton;
    Button changeProfileButton;
    ImageView verticalDivider, chipsIcon, userStatisticsPatti;
    ImageView changeNameButton;
    CircularImageView userImage;
    LinearLayout userChips;
    LinearLayout topLinear;
    String profileId;
    FontLoader fontLoader;
    public final String tempPhotoName = "temp_photo.jpg";
    public final String tempPhotoName1 = "temp_photo1.jpg";
    /**
     * onActivityResult branches on these three codes, so they must stay distinct from each other.
     */
    public final int galleryRequestCode = 1;
    public final int cameraRequestCode = 2;
    public final int cropRequestCode = 3;
    /**
     * This value is overwritten in onCreate from the "MyProfile" extra. When false, the edit
     * controls are hidden, the chip views get no listener, and updateProfileViews skips the name
     * and avatar.
     */
    boolean isMyProfile = true;
    int cardCount = 36;
    /**
     * This flag is read only for the player's own profile. When the "FromWhere" extra is true, the
     * change-picture and change-name controls are hidden even there.
     */
    boolean fromDashboard = true;
    GameData gameData = GameData.getInstance();
    /**
     * Both files are chosen at the end of onCreate, under external storage when it is mounted and
     * under the app's files dir otherwise. tempPhotoFile1 receives both the gallery copy and the
     * camera output.
     */
    private File tempPhotoFile,tempPhotoFile1;
    /**
     * requestNextPermission walks this list in order, by the same index used for permissionCodes.
     */
    private String []requiredPermissions={Manifest.permission.INTERNET,Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.WAKE_LOCK,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.VIBRATE,Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * This holds the SystemClock.elapsedRealtime time of the last accepted click. That clock
     * counts from boot and does not jump when the wall clock changes, so the one-second debounce
     * in onClick stays reliable.
     */
    private   long lastClickTime = 0;
    /**
     * Fills the statistics and the large chip count for any profile, and the name, avatar and
     * small chip label only for the player's own profile. It is called once from onCreate after
     * every view has been bound, so it assumes those fields are non-null. The gc request and this
     * activity's own onTrimMemory callback run first, before a bitmap may be decoded; any failure
     * there is logged and the filling continues.
     */
    @TargetApi(14)
    private void updateProfileViews()
    {
        try {
            System.gc();
            this.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        int gamesWon=PreferenceManager.getGamesWon();
        PreferenceManager.getGamesPlayed();

        // formatNumber takes a string, so the chip count is converted to text before formatting,
        // while the smaller chipsText further down goes through formatChips instead.
        myChipsText.setText(""+PreferenceManager.formatNumber(""+PreferenceManager.getChips()));
        gamesPlayedValue.setText(""+PreferenceManager.getGamesPlayed());
        bigWonValue.setText(""+PreferenceManager.formatChips(PreferenceManager.getBiggestWin()));
        gamesWonValue.setText(String.valueOf(gamesWon));

        // An exception in the own-profile block is logged, and views set before it keep their
        // values; the statistics above are already filled.
        try {
            if (isMyProfile) {
                nameText.setText(""+PreferenceManager.getUserName());


                // An empty stored path means no custom picture has been set, and decodeFile
                // returns null for a missing or unreadable file; both show the bundled avatar.
                Bitmap picture = PreferenceManager.getProfileImagePath().equals("") ? null : BitmapFactory.decodeFile(PreferenceManager.getProfileImagePath());
                if(picture == null)
                {
                    userImage.setImageResource(R.drawable.avatar27);
                }
                else
                {
                    // Scaling to 256x256 ignores the source aspect ratio, and passing false turns
                    // off filtering.
                    Bitmap scaledPicture = Bitmap.createScaledBitmap(picture, 256, 256, false);
                    try {
                        userImage.setImageBitmap(scaledPicture);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                 }
                // Only the own profile updates this label, so another player's profile shows
                // whatever the layout supplies.
                chipsText.setText(""+PreferenceManager.formatChips(PreferenceManager.getChips()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. A 2500-byte source, for example, is
     * written as 1024, 1024 and then 452 bytes. It closes neither stream; onActivityResult closes
     * both after it returns.
     */
    private static void copyStream(InputStream input, OutputStream output)throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    // Asks for each missing permission in turn; once all are handled the image source dialog is shown.
    private void requestNextPermission()
    {
        try {
            // The chain continues while the index is still a valid position (0 to 5). Past the
            // end, every permission has been granted or was already held, so the source dialog
            // opens.
            if(permissionIndex<=requiredPermissions.length-1)
            {
                if(checkSelfPermission(requiredPermissions[permissionIndex]) != PackageManager.PERMISSION_GRANTED)
                {

                    // Only one permission is requested at a time. The index moves forward before
                    // the result arrives, so a grant lets onRequestPermissionsResult continue from
                    // the next entry, and a denial makes it step back.
                    requestPermissions(new String[]{requiredPermissions[permissionIndex]}, permissionCodes[permissionIndex]);
                    permissionIndex++;
                }
                else
                {
                    // An already held permission is skipped by advancing and recursing at once.
                    // The recursion is at most six calls deep, one per entry.
                    permissionIndex++;
                    requestNextPermission();
                }
            }
            else
            {
                showImageSourceDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the picture-source dialog from the alert1 layout, the same layout the name and
     * permission dialogs use. It is not cancelable, so only Gallery, Camera or Cancel can close
     * it.
     */
    private void showImageSourceDialog() {
        final Dialog dialog=new Dialog(Profile.this,R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert1);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout frame = (FrameLayout) dialog.findViewById(R.id.main_frame);
        LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.main_linear);
        TextView header = (TextView) dialog.findViewById(R.id.title);
        ImageView line = (ImageView) dialog.findViewById(R.id.line);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        Button button1 = (Button) dialog.findViewById(R.id.button1);

        Button button2 = (Button) dialog.findViewById(R.id.button2);
        Button button3 = (Button) dialog.findViewById(R.id.button3);

        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(35));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
        header.setTypeface(fontLoader.typeface);
        message.setTypeface(fontLoader.typeface);
        button1.setTypeface(fontLoader.typeface);
        button2.setTypeface(fontLoader.typeface);
        button3.setTypeface(fontLoader.typeface);


        button3.setText("Cancel");
        button1.setText("Gallery");
        button2.setText("Camera");
        header.setText("Profile Pic!");
        message.setText("Select Avatar from");

        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);


        button3.setVisibility(View.VISIBLE);

        int frameWidth, frameHeight;
        // Multiplying by 1280 and then dividing by 1280 gives back the full screen width (and
        // likewise the height), so the frame covers the whole screen; 1920 stays 1920.
        frameWidth = GameData.screenWidth * 1280 / 1280;
        frameHeight = GameData.screenHeight * 720 / 720;
        frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight, Gravity.CENTER));

        // The dialog column takes 650/1280 of the screen width, which is 975 px on a 1920-wide
        // screen.
        int linearWidth = GameData.screenWidth * 650 / 1280;
        linear.setLayoutParams(new FrameLayout.LayoutParams(linearWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The line is 160/1280 of the width, and its height keeps the 160:6 ratio, so a 1920-wide
        // screen gives 240 by 9 px. Its 15 px margins are fixed pixels and do not scale.
        int lineWidth = GameData.screenWidth * 160 / 1280;
        int lineHeight = lineWidth * 6 / 160;
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
        lineParams.bottomMargin = 15;
        lineParams.topMargin = 15;

        line.setLayoutParams(lineParams);

        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.bottomMargin = GameData.screenHeight * 15 / 720;
        messageParams.topMargin = GameData.screenHeight * 15 / 720;
        message.setLayoutParams(messageParams);

        // The buttons follow a 210x80 design size, which is 315 by 120 px on a 1920-wide screen.
        // That gives button1 and button3 a top margin of 120/5 = 24 px.
        int buttonWidth = GameData.screenWidth * 210 / 1280;
        int buttonHeight = buttonWidth * 80 / 210;
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.topMargin = (buttonHeight / 5);
        button1.setLayoutParams(buttonParams);

        // button1 and button3 share a single params object. A fresh one is built for button2, so
        // its larger top margin (height/4) and its left margin (width/10) do not move the other
        // two.
        button3.setLayoutParams(buttonParams);
        buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.topMargin = (buttonHeight / 4);
        buttonParams.leftMargin = (buttonWidth / 10);
        button2.setLayoutParams(buttonParams);

        button1.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           try {
                                               soundManager.playButtonClick();
                                               GameData.dismissDialogSafely(dialog);
                                               // ACTION_PICK on the external images collection
                                               // returns the chosen image's content URI, which the
                                               // gallery branch of onActivityResult copies into
                                               // tempPhotoFile1.
                                               Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                                       MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                               startActivityForResult(galleryIntent, galleryRequestCode);
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }
                );

        button2.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           try {
                                               soundManager.playButtonClick();
                                               GameData.dismissDialogSafely(dialog);
                                               Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                               // The camera is told to write the full picture into
                                               // tempPhotoFile1 only while external storage is
                                               // mounted; otherwise EXTRA_OUTPUT is null. The
                                               // camera branch of onActivityResult goes straight to
                                               // startCrop on the assumption that this file now
                                               // holds the photo.
                                               boolean canTakePhoto = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                                               Uri outputUri = canTakePhoto ? Uri.fromFile(tempPhotoFile1) : null;
                                               cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                                               cameraIntent.putExtra("return-data", true);
                                               startActivityForResult(cameraIntent, cameraRequestCode);
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }
                                       }
                                   }
        );


        button3.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           soundManager.playButtonClick();
                                           GameData.dismissDialogSafely(dialog);
                                       }
                                   }
                );


        // The dialog is shown only while the activity is not finishing, because a dialog cannot
        // attach to a window that is going away.
        if (!isFinishing()) {
            GameData.showDialogSafely(dialog);
        }
    }

    /**
     * Starts the CropImage activity with both temp file paths and an aspectX:aspectY of 6:6, which
     * is a square crop that matches the 256x256 scaling used for display. Its result returns under
     * cropRequestCode, and onActivityResult then reads the "image-path" extra. Any exception here
     * is logged, and no crop starts.
     */
    private void startCrop() {
        try {
            Intent cropIntent = new Intent(getApplicationContext(), CropImage.class);
            cropIntent.putExtra("image-path", tempPhotoFile.getPath());
            cropIntent.putExtra(CropImage.IMAGE_PATH, tempPhotoFile1.getPath());
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("aspectX", 6);
            cropIntent.putExtra("aspectY", 6);
            startActivityForResult(cropIntent, cropRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is ignored. Gallery results are copied
     * into tempPhotoFile1 and cropped, camera results go straight to cropping, and crop results
     * are stored and shown. An OutOfMemoryError anywhere in the chain is swallowed, which leaves
     * the previous avatar in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==Activity.RESULT_OK)
        {
        try {
                if (requestCode == galleryRequestCode) {
                    try {
                        // The picked item is read through the ContentResolver because its URI is a
                        // content reference rather than a file path. If opening or copying throws,
                        // the error is logged and no crop starts.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile1);
                        copyStream(inputStream, fileOutputStream);
                        // Both streams are closed before startCrop, so the copied file is
                        // completely written when the cropper opens it.
                        fileOutputStream.close();
                        inputStream.close();
                        startCrop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == cameraRequestCode) {
                    startCrop();
                } else if (requestCode == cropRequestCode) {
                    // A crop result without an "image-path" extra stores nothing and leaves the
                    // avatar as it was.
                    String path = data.getStringExtra("image-path");
                    if (path != null) {
                        // The new path is saved and synced before the image is decoded for
                        // display, so a display failure after this point does not lose the saved
                        // choice.
                        PreferenceManager.setProfileImagePath(path);
                        DashBoard.syncInBackground();
                        Bitmap picture = null;
                        Bitmap scaledPicture=null;
                        try {
                        	// If the file cannot be decoded, picture is null and
                        	// createScaledBitmap throws. The catch logs that and keeps the old
                        	// image; on success the image is forced to 256x256, as in
                        	// updateProfileViews.
                        	picture = BitmapFactory.decodeFile(PreferenceManager.getProfileImagePath());
                        	scaledPicture = Bitmap.createScaledBitmap(picture, 256, 256, false);

                            userImage.setImageBitmap(scaledPicture);

                         } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
        } catch (OutOfMemoryError e) {
        	
        }
        }

    }

    /**
     * Back has the same effect as the close button: the activity finishes with the same exit
     * animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    @Override
    public void onClick(View v) {


        // Ignore clicks that come within a second of the previous one.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        // The timestamp is updated before dispatch, so any click that gets past the one-second
        // window restarts it, whichever view was clicked.
        lastClickTime = SystemClock.elapsedRealtime();

        if (v == closeButton) {
            soundManager.playButtonClick();
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        }
        else if (v == changeProfileButton) {
            soundManager.playButtonClick();
            // On another player's profile the click only plays the sound; the button is hidden
            // there in any case.
            if (isMyProfile) {
                requestNextPermission();
            }
        } else if (v == userChips || v == chipsIcon || v == chipsText) {
            if (isMyProfile) {
                soundManager.playButtonClick();
                // Opens the store without finishing this activity, so Back from the store returns
                // to the profile.
                Intent intent = new Intent(getApplicationContext(), Store.class);
                startActivity(intent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

            }
        } else if (v == changeNameButton) {
            soundManager.playButtonClick();
            // Builds the name dialog from the alert1 layout with the message hidden and the
            // EditText shown, prefilled with the stored name. It is not cancelable, so only OK
            // closes it.
            final Dialog dialog = new Dialog(Profile.this, R.style.Theme_Transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert1);
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            FrameLayout frame = (FrameLayout) dialog.findViewById(R.id.main_frame);
            LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.main_linear);
            TextView header = (TextView) dialog.findViewById(R.id.title);
            ImageView line = (ImageView) dialog.findViewById(R.id.line);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            Button button1 = (Button) dialog.findViewById(R.id.button1);
            final EditText nameEdit = (EditText) dialog.findViewById(R.id.edit_name);

            header.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
            nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
            header.setTypeface(fontLoader.typeface);
            nameEdit.setTypeface(fontLoader.typeface);
            button1.setTypeface(fontLoader.typeface);


            button1.setText("OK");
            header.setText("Edit Name");

            message.setVisibility(View.GONE);
            nameEdit.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            nameEdit.setText(""+PreferenceManager.getUserName());

            int frameWidth, frameHeight;
            frameWidth = GameData.screenWidth * 1280 / 1280;
            frameHeight = GameData.screenHeight * 720 / 720;
            frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight, Gravity.CENTER));

            int linearWidth = GameData.screenWidth * 650 / 1280;
            linear.setLayoutParams(new FrameLayout.LayoutParams(linearWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            int lineWidth = GameData.screenWidth * 160 / 1280;
            int lineHeight = lineWidth * 6 / 160;
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
            lineParams.bottomMargin = 15;
            lineParams.topMargin = 15;

            line.setLayoutParams(lineParams);

            // The edit box follows a 550x60 design size, which is 825 by 90 px on a 1920-wide
            // screen. Its side padding is 15/1280 of the width.
            int nameEditWidth = GameData.screenWidth * 550 / 1280;
            int nameEditHeight = nameEditWidth * 60 / 550;
            LinearLayout.LayoutParams nameEditParams = new LinearLayout.LayoutParams(nameEditWidth, nameEditHeight);
            nameEditParams.bottomMargin = 15;
            nameEditParams.topMargin = 15;
            nameEdit.setLayoutParams(nameEditParams);

            int nameEditLeftPadding = GameData.screenWidth * 15 / 1280;
            nameEdit.setPadding(nameEditLeftPadding, 0, nameEditLeftPadding, 0);

            // The OK button follows a 177x77 design size. On a 1920-wide screen that is 265 by 115
            // px, with integer division throwing away the fractions.
            int buttonWidth = GameData.screenWidth * 177 / 1280;
            int buttonHeight = buttonWidth * 77 / 177;
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            buttonParams.topMargin = (buttonHeight / 5);
            button1.setLayoutParams(buttonParams);


            button1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               soundManager.playButtonClick();
                                               String name = nameEdit.getText().toString();
                                               // The checks run in order. Text equal to the stored
                                               // name, as typed or after trimming, just closes the
                                               // dialog, so a stored "Ann" typed as " Ann " saves
                                               // nothing. Non-blank different text is saved
                                               // trimmed. Blank text such as "   " opens the error
                                               // dialog and leaves this dialog open so the player
                                               // can type again.
                                               if (name.equals(PreferenceManager.getUserName()))
                                                   GameData.dismissDialogSafely(dialog);
                                               else if (name.trim().equals(PreferenceManager.getUserName()))
                                                   GameData.dismissDialogSafely(dialog);
                                               else if (!name.trim().equals("")) {
                                                   GameData.dismissDialogSafely(dialog);
                                                   // The trimmed name is saved and synced, and the
                                                   // label is then refreshed from the stored value
                                                   // rather than from the edit box.
                                                   PreferenceManager.setUserName(name.trim());
                                                   DashBoard.syncInBackground();
                                                   nameText.setText(""+PreferenceManager.getUserName());

                                               }
                                               else
                                               {
                                                   Activity activity = Profile.this;
                                                   showDailog(activity);

                                               }
                                           }
                                       }
            );

            if (!isFinishing()) {
                GameData.showDialogSafely(dialog);
             }
        }
    }

    /**
     * Shows the empty-name error over the still-open name dialog, using the alert3 layout with
     * only the Ok button visible. It builds its own SoundManager and FontLoader from the passed
     * activity instead of using the fields.
     */
    private void showDailog(Activity activity) {
        final Activity context = activity;
        final Dialog dialog1 = new Dialog(context, R.style.Theme_Transparent);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.alert3);
        dialog1.setCancelable(false);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        final SoundManager dialogSoundManager = SoundManager
                .getInstance(context.getApplicationContext());
        final FontLoader fontLoader = new FontLoader(context.getAssets());


        FrameLayout frame = (FrameLayout) dialog1.findViewById(R.id.main_frm);
        LinearLayout linear = (LinearLayout) dialog1.findViewById(R.id.lnr_btn);
        TextView header = (TextView) dialog1.findViewById(R.id.txt_title);
        TextView message = (TextView) dialog1.findViewById(R.id.txt_message);
        Button button1 = (Button) dialog1.findViewById(R.id.btn_free);
        Button button2 = (Button) dialog1.findViewById(R.id.btn_buy);
        ImageView close=(ImageView) dialog1.findViewById(R.id.img_close);

        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));

        header.setTypeface(fontLoader.typeface);
        message.setTypeface(fontLoader.typeface);
        button1.setTypeface(fontLoader.typeface);
        button2.setTypeface(fontLoader.typeface);
        header.setText("Error!");
        message.setText("You Can't leave Empty Name");

        button1.setText("Free Chips");
        button2.setText("Ok");
        close.setVisibility(View.GONE);
        button2.setVisibility(View.VISIBLE);
        button1.setVisibility(View.GONE);
        int frameWidth, frameHeight;
        // The error box follows a 700x410 design size, which is 1050 by 615 px on a 1920x1080
        // screen.
        frameWidth = GameData.screenWidth * 700 / 1280;
        frameHeight = GameData.screenHeight * 410 / 720;
        frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight, Gravity.CENTER));

        // These lines change the params objects already attached to the views, so no
        // setLayoutParams call is needed before the dialog is first laid out.
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams)close
                .getLayoutParams();
        closeParams.width = closeParams.height = GameData.scaleWidthCopy(70);
        closeParams.rightMargin = GameData.scaleWidthCopy(5);

        FrameLayout.LayoutParams headeParams=(FrameLayout.LayoutParams)header.getLayoutParams();

        headeParams.height=GameData.scaleWidthCopy(70);
        headeParams.width=GameData.scaleWidthCopy(670);

        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linear
                .getLayoutParams();
        linearParams.bottomMargin = GameData.scaleHeight(20);
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button1
                .getLayoutParams();
        buttonParams.width=GameData.scaleWidthCopy(250);
        buttonParams.height=GameData.scaleWidthCopy(85);
        LinearLayout.LayoutParams buttonParams1 = (LinearLayout.LayoutParams) button2
                .getLayoutParams();
        buttonParams1.width=GameData.scaleWidthCopy(250);
        buttonParams1.height=GameData.scaleWidthCopy(85);

        FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The message's side margins are scaled by height (10/720), which is 15 px on a 1080-high
        // screen.
        messageParams.leftMargin=messageParams.rightMargin=GameData.screenHeight * 10 / 720;
        message.setLayoutParams(messageParams);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogSoundManager.playButtonClick();

                GameData.dismissDialogSafely(dialog1);
            }
        });

        // Like the other dialogs, this one is shown only while the activity is not finishing.
        if (!isFinishing()) {

                GameData.showDialogSafely(dialog1);
        }
    }

    /**
     * Runs in a fixed order: inflate the layout, keep the screen on, load the font and sound,
     * create the handler, read the extras, bind the views, size them, apply one of the two
     * layouts, attach listeners, hide the edit controls where needed, fill the values, and choose
     * the temp files. The launching intent must carry extras, because getExtras() is used
     * directly.
     */
    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            this.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        fontLoader = new FontLoader(getAssets());
        soundManager = SoundManager.getInstance(getApplicationContext());

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });


        // A missing "MyProfile" extra reads as false, which shows the other-player layout.
        isMyProfile= getIntent().getExtras().getBoolean("MyProfile");

        titleUnderline = (ImageView)findViewById(R.id.profile_title_underline);
        beforeChipLine = (ImageView) findViewById(R.id.beforemychipline);
        titleText = (TextView)findViewById(R.id.title_txt);
        myChipsText= (TextView)findViewById(R.id.mychips_text);
        myChipsLinear = (LinearLayout)findViewById(R.id.my_chips_linear);
        myChipsIcon = (ImageView)findViewById(R.id.mychips_icon);
        youHaveText = (TextView)findViewById(R.id.you_have);
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        userFrame = (FrameLayout) findViewById(R.id.user_frame);
        userStatisticsFrame = (LinearLayout) findViewById(R.id.user_statistics_frame);
        nameText = (TextView) findViewById(R.id.title);
        chipsText = (TextView) findViewById(R.id.chips_text);
        userStatisticsText = (TextView) findViewById(R.id.user_statistics_text);
        closeButton = (ImageView) findViewById(R.id.close);
        changeProfileButton = (Button) findViewById(R.id.change_profile);
        verticalDivider = (ImageView) findViewById(R.id.vertical_devider);
        chipsIcon = (ImageView) findViewById(R.id.chips_icon);
        userStatisticsPatti = (ImageView) findViewById(R.id.user_statistics_patti);
        // If the view is not a CircularImageView, the cast exception is swallowed and userImage
        // stays null. The later uses of userImage are each wrapped in try blocks.
        try {
            userImage = (CircularImageView) findViewById(R.id.user_image);
        } catch (Exception e) {
        }
        userChips = (LinearLayout) findViewById(R.id.user_chips);
        changeNameButton = (ImageView) findViewById(R.id.change_name);
        topLinear = (LinearLayout)findViewById(R.id.top_linear);

        statisticsFrame =(FrameLayout)findViewById(R.id.statistics_data_main_frame);
        statisticsMainLinear = (LinearLayout)findViewById(R.id.statistics_data_main_linear);
        statisticsLinear1 = (LinearLayout)findViewById(R.id.statistics_data_linear1);
        statisticsLinear2 = (LinearLayout)findViewById(R.id.statistics_data_linear2);

        gameWinLinear = (LinearLayout)findViewById(R.id.game_win_linear);
        gamePlayedLinear = (LinearLayout)findViewById(R.id.game_played_linear);
        bigWonLinear = (LinearLayout)findViewById(R.id.big_won_linear);

        gamesWonText = (TextView)findViewById(R.id.games_won_txt);
        gamesWonValue = (TextView)findViewById(R.id.games_won_value);
        gamesPlayedText = (TextView)findViewById(R.id.games_played_txt);
        gamesPlayedValue = (TextView)findViewById(R.id.games_played_value);
        bigWonText = (TextView)findViewById(R.id.big_won_txt);
        bigWonValue = (TextView)findViewById(R.id.big_won_value);

        gamesWonUnderline = (ImageView)findViewById(R.id.gamewon_underline);
        gamesPlayedUnderline = (ImageView)findViewById(R.id.gamesplayed_underline);
        bigWonUnderline = (ImageView)findViewById(R.id.bigwon_underline);

        // The statistics block sits 240/720 of the screen height from the top, with a right margin
        // of scaleWidthCopy(220).
        FrameLayout.LayoutParams statisticsFrameParams = (FrameLayout.LayoutParams)statisticsFrame.getLayoutParams();
        statisticsFrameParams.topMargin = (GameData.screenHeight * 240 / 720);
        statisticsFrameParams.rightMargin= GameData.scaleWidthCopy(220);

        LinearLayout.LayoutParams statistics1Params= (LinearLayout.LayoutParams)statisticsLinear1.getLayoutParams();
        statistics1Params.width= GameData.scaleWidthCopy(400);
        statistics1Params.bottomMargin= GameData.scaleWidthCopy(50);

        // The second statistics row gets the same params object as the first, so both rows share
        // one width (scaled 400) and one bottom margin.
        statisticsLinear2.setLayoutParams(statistics1Params);

        LinearLayout.LayoutParams gamePlayedParams= (LinearLayout.LayoutParams)gamePlayedLinear.getLayoutParams();
        gamePlayedParams.leftMargin=GameData.scaleWidthCopy(15);
       

        // Text sizes are set in raw pixels from scaleWidthFloat, so they follow the screen width
        // rather than the user's font-scale setting.
        gamesWonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(26));
        gamesWonValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(26));
        gamesPlayedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(26));
        gamesPlayedValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(26));
        bigWonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(26));
        bigWonValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(26));

        gamesWonText.setTypeface(fontLoader.typeface);
        gamesWonValue.setTypeface(fontLoader.typeface);
        gamesPlayedText.setTypeface(fontLoader.typeface);
        gamesPlayedValue.setTypeface(fontLoader.typeface);
        bigWonText.setTypeface(fontLoader.typeface);
        bigWonValue.setTypeface(fontLoader.typeface);

        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(35));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(42));
        myChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(50));
        myChipsText.setTypeface(fontLoader.typeface);
        youHaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(24));
        youHaveText.setTypeface(fontLoader.typeface);
        chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(32));
        userStatisticsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(26));
        try {
            userImage.setBorderWidth((int) (GameData.scaleWidthFloat(3)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameText.setTypeface(fontLoader.typeface);
        titleText.setTypeface(fontLoader.typeface);
        chipsText.setTypeface(fontLoader.typeface);
        userStatisticsText.setTypeface(fontLoader.typeface);

        int closeWidth, closeHeight;
        // The close button follows an 86x85 design size and is pinned to the top right with scaled
        // margins.
        closeWidth = GameData.screenWidth * 86 / 1280;
        closeHeight = closeWidth * 85 / 86;
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeWidth, closeHeight, Gravity.TOP | Gravity.RIGHT);
        closeParams.rightMargin = GameData.screenWidth * 18 / 1280;
        closeParams.topMargin = GameData.screenHeight * 35 / 720;
        closeButton.setLayoutParams(closeParams);

        int deviderWidth, deviderHeight;
        // The divider is 330/720 of the height tall, and its width is 2/350 of that height. On a
        // 720-high screen that gives 330 px tall and 660/350 = 1 px wide after integer division.
        deviderHeight = GameData.screenHeight * 330 / 720;
        deviderWidth = deviderHeight * 2 / 350;
        FrameLayout.LayoutParams deviderParams = new FrameLayout.LayoutParams(deviderWidth, deviderHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        deviderParams.leftMargin = 0;
        deviderParams.rightMargin = 0;
        deviderParams.bottomMargin = 0;
        deviderParams.topMargin = GameData.screenHeight * 150 / 720;
        deviderParams.rightMargin = GameData.scaleWidthCopy(90);

        verticalDivider.setLayoutParams(deviderParams);

        int nameHeight;
        nameHeight = GameData.screenHeight * 85 / 720;

        // The title is centred at the top in a band 85/720 of the screen height tall and as wide
        // as its text.
        FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, nameHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        titleText.setLayoutParams(nameParams);

        LinearLayout.LayoutParams statsTextParams = (LinearLayout.LayoutParams)userStatisticsText.getLayoutParams();
        statsTextParams.height= GameData.screenHeight*50/720;

        FrameLayout.LayoutParams underlineParams = (FrameLayout.LayoutParams)titleUnderline
                .getLayoutParams();
        // The underline's width and height scale with the width and height respectively, but its
        // top margin is taken from the width (80/1280).
        underlineParams.width = GameData.screenWidth * 650 / 1280;
        underlineParams.height = GameData.screenHeight * 25 / 720;
        underlineParams.topMargin = GameData.screenWidth * 80 / 1280;

        int topNameWidth, topNameHeight;
        // The name row follows a 400x50 design size, which is 600 by 75 px on a 1920-wide screen.
        topNameWidth = GameData.screenWidth * 400 / 1280;
        topNameHeight = topNameWidth * 50 / 400;

        FrameLayout.LayoutParams topNameParams = (FrameLayout.LayoutParams) topLinear.getLayoutParams();
        topNameParams.width = topNameWidth;
        topNameParams.height = topNameHeight;
        topNameParams.bottomMargin = GameData.screenHeight * 220 / 720;
        topNameParams.leftMargin = GameData.screenHeight * 145 / 720;
        topLinear.setLayoutParams(topNameParams);

        int nameButtonWidth, nameButtonHeight;
        // The pencil button is a square 36/1280 of the screen width, with a left margin of a third
        // of that side.
        nameButtonWidth = GameData.screenWidth * 36 / 1280;
        nameButtonHeight = nameButtonWidth;

        LinearLayout.LayoutParams nameButtonParams = (LinearLayout.LayoutParams) changeNameButton.getLayoutParams();
        nameButtonParams.width = nameButtonWidth;
        nameButtonParams.height = nameButtonHeight;
        nameButtonParams.leftMargin = nameButtonWidth / 3;

        int userFrameWidth, userFrameHeight;
        // The avatar frame is a square 300/1280 of the screen width, which is 450 px on a
        // 1920-wide screen. The image inside gets the same size and is centred.
        userFrameWidth = GameData.screenWidth * 300 / 1280;
        userFrameHeight = userFrameWidth;

        FrameLayout.LayoutParams userFrameParams = new FrameLayout.LayoutParams(userFrameWidth, userFrameHeight, Gravity.TOP | Gravity.LEFT);
        userFrameParams.leftMargin = GameData.screenWidth * 180 / 1280;
        userFrameParams.topMargin = GameData.screenHeight * 160 / 720;
        userFrame.setLayoutParams(userFrameParams);

        FrameLayout.LayoutParams userImageParams = new FrameLayout.LayoutParams(userFrameWidth, userFrameHeight, Gravity.CENTER);
        try {
            userImage.setLayoutParams(userImageParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int profileButtomWidth, profileButtonHeight;
        // The change-picture button's height comes from 63/1280 of the width, and its width comes
        // from scaleWidthCopy(235).
        profileButtonHeight = GameData.screenWidth * 63 / 1280;
        profileButtomWidth = GameData.scaleWidthCopy(235);

        FrameLayout.LayoutParams profileButtonParams = new FrameLayout.LayoutParams(profileButtomWidth, profileButtonHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        changeProfileButton.setLayoutParams(profileButtonParams);
        changeProfileButton.setPadding(0,0,0,GameData.scaleWidthCopy(10));

        // The own profile puts the chip badge at the top left and narrows the statistics strip to
        // 668/1280 on the right. Another player's profile moves the chips next to the avatar and
        // widens the strip to 1085/1280, centred lower down.
        if (isMyProfile) {
            int chipsWidth, chipsHeight;
            chipsWidth = GameData.screenWidth * 253 / 1280;
            chipsHeight = chipsWidth * 81 / 253;

            FrameLayout.LayoutParams chipsParams = new FrameLayout.LayoutParams(chipsWidth, chipsHeight, Gravity.TOP | Gravity.LEFT);
            chipsParams.leftMargin = GameData.screenWidth * 15 / 1280;
            chipsParams.topMargin = GameData.screenWidth * 15 / 1280;
            userChips.setLayoutParams(chipsParams);
            int buyChipsWidth, buyChipsHeight;
            buyChipsWidth = GameData.screenWidth * 253 / 1280;
            buyChipsHeight = chipsWidth * 203 / 253;
            FrameLayout.LayoutParams buyChipsParams = new FrameLayout.LayoutParams(buyChipsWidth, buyChipsHeight, Gravity.TOP | Gravity.LEFT);
            buyChipsParams.leftMargin = GameData.screenWidth * 707 / 1280;
            buyChipsParams.topMargin = GameData.screenHeight * 282 / 720;

            int userStatsPattiWidth, userStatsPattiHeight;
            userStatsPattiWidth = GameData.screenWidth * 668 / 1280;
            // The strip line keeps a 668:2 ratio, which is 668 by 2 px at 1280 wide.
            userStatsPattiHeight = userStatsPattiWidth * 2 / 668;

            FrameLayout.LayoutParams userStatisticsParams = new FrameLayout.LayoutParams(userStatsPattiWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            userStatisticsParams.topMargin = GameData.screenHeight * 175 / 720;
            userStatisticsParams.rightMargin= GameData.scaleWidthCopy(60);
            userStatisticsFrame.setLayoutParams(userStatisticsParams);

            LinearLayout.LayoutParams patiParams = new LinearLayout.LayoutParams(userStatsPattiWidth, userStatsPattiHeight);
            patiParams.gravity = Gravity.CENTER;
            patiParams.topMargin=GameData.scaleWidthCopy(8);
            userStatisticsPatti.setLayoutParams(patiParams);

            FrameLayout.LayoutParams youhaveFrameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            youhaveFrameParams.topMargin = GameData.screenHeight*240/720;
            youhaveFrameParams.rightMargin = GameData.scaleWidthCopy(40);

            LinearLayout.LayoutParams youhaveParams = (LinearLayout.LayoutParams)youHaveText.getLayoutParams();
            youhaveParams.topMargin =GameData.scaleWidthCopy(15);

        } else {


            int chipsWidth, chipsHeight;
            chipsWidth = GameData.screenWidth * 253 / 1280;
            chipsHeight = chipsWidth * 81 / 253;

            FrameLayout.LayoutParams chipsParams = new FrameLayout.LayoutParams(chipsWidth, chipsHeight, Gravity.TOP | Gravity.LEFT);
            chipsParams.leftMargin = GameData.screenWidth * 707 / 1280;
            chipsParams.topMargin = GameData.screenHeight * 182 / 720;
            userChips.setLayoutParams(chipsParams);

            int chipsIconWidth, chipsIconHeight;
            chipsIconWidth = GameData.screenWidth * 21 / 1280;
            chipsIconHeight = chipsIconWidth * 22 / 21;

            LinearLayout.LayoutParams chipsIconParams = new LinearLayout.LayoutParams(chipsIconWidth, chipsIconHeight);
            chipsIconParams.rightMargin = chipsIconWidth / 2;

            chipsIcon.setLayoutParams(chipsIconParams);

            int userStatsPattiWidth, userStatsPattiHeight;
            userStatsPattiWidth = GameData.screenWidth * 1085 / 1280;
            // The wider strip line keeps a 1085:2 ratio, which gives 2 px of height at 1280 wide.
            userStatsPattiHeight = userStatsPattiWidth * 2 / 1085;

            FrameLayout.LayoutParams userStatisticsParams = new FrameLayout.LayoutParams(userStatsPattiWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            userStatisticsParams.topMargin = GameData.screenHeight * 545 / 720;
            userStatisticsFrame.setLayoutParams(userStatisticsParams);

            LinearLayout.LayoutParams patiParams = new LinearLayout.LayoutParams(userStatsPattiWidth, userStatsPattiHeight);
            patiParams.gravity = Gravity.CENTER;
            userStatisticsPatti.setLayoutParams(patiParams);

            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textParams.topMargin = GameData.screenHeight * 594 / 720;



        }

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(GameData.scaleWidthCopy(200), GameData.scaleWidthCopy(2));
        lineParams.leftMargin = 3;
        lineParams.topMargin = GameData.scaleWidthCopy(10);
        lineParams.bottomMargin = GameData.scaleWidthCopy(20);



        int chipIconmyW ;
        int chipIconmyH ;
        // The large chip icon follows a 32x34 design size, sits at the bottom of its row, and has
        // a right gap of half its width.
        chipIconmyW = GameData.screenWidth*32/1280;
        chipIconmyH = chipIconmyW*34/32;

        LinearLayout.LayoutParams chipIconeParams = new LinearLayout.LayoutParams(chipIconmyW, chipIconmyH);

        chipIconeParams.rightMargin = chipIconmyW/2;
        chipIconeParams.bottomMargin = GameData.scaleWidthCopy(10);
        chipIconeParams.gravity = Gravity.BOTTOM;

        myChipsIcon.setLayoutParams(chipIconeParams);



        // The chip row is anchored bottom-centre, 65/720 of the height from the bottom, with a
        // width of scaleWidthCopy(1050).
        FrameLayout.LayoutParams chipslineParams = new FrameLayout.LayoutParams(GameData.scaleWidthCopy(1050), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        chipslineParams.bottomMargin= GameData.screenHeight*65/720;
        chipslineParams.rightMargin= GameData.screenWidth*40/1280;
        myChipsLinear.setLayoutParams(chipslineParams);

        LinearLayout.LayoutParams beforelineParams = (LinearLayout.LayoutParams)beforeChipLine.getLayoutParams();
        beforelineParams.height = GameData.scaleHeight(2);
        beforelineParams.topMargin =beforelineParams.bottomMargin= GameData.scaleWidthCopy(10);

        // The chip divider is not kept in a field; it is looked up by id only to resize it here.
        LinearLayout.LayoutParams chipDeviderParams = (LinearLayout.LayoutParams)this.findViewById(R.id.chip_devider)
                .getLayoutParams();
        chipDeviderParams.width = GameData.scaleWidthCopy(400);

        chipDeviderParams.topMargin= GameData.scaleWidthCopy(20);
        chipDeviderParams.bottomMargin= GameData.scaleWidthCopy(15);


        // Only the own profile makes the chip badge clickable, and those clicks open the store
        // through onClick.
        if (isMyProfile) {
            chipsIcon.setImageResource(R.drawable.coin_icon);
            userChips.setOnClickListener(this);
            chipsIcon.setOnClickListener(this);
            chipsText.setOnClickListener(this);
        } else {
            chipsIcon.setImageResource(R.drawable.coin_icon);
            changeProfileButton.setVisibility(View.GONE);
        }

        // The change buttons always get the listener, but they are hidden below for another
        // player's profile or when opened with "FromWhere" set.
        closeButton.setOnClickListener(this);
        changeProfileButton.setOnClickListener(this);
        changeNameButton.setOnClickListener(this);
        if (isMyProfile) {

            fromDashboard=  getIntent().getExtras().getBoolean("FromWhere");
            if (fromDashboard) {
                changeProfileButton.setVisibility(View.GONE);
                changeNameButton.setVisibility(View.GONE);
            }
            // Hands PreferenceManager a fixed code and applies it. This happens only when the
            // player's own profile opens.
            PreferenceManager.setCode("ifjaffiggb7777");
            PreferenceManager.applyCode();
        } else {
            // For another player's profile, its id comes from the "ID" extra.
            profileId = getIntent().getExtras().getString("ID");
            changeProfileButton.setVisibility(View.GONE);
            changeNameButton.setVisibility(View.GONE);
        }

        // The values are filled only after every view has been bound and sized.
        updateProfileViews();

        // The temp files are chosen last. That is enough because they are first used only after a
        // later click starts the picture flow.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), tempPhotoName);
            tempPhotoFile1 = new File(Environment.getExternalStorageDirectory(), tempPhotoName1);
        } else {
            tempPhotoFile = new File(getFilesDir(), tempPhotoName);
            tempPhotoFile1 = new File(getFilesDir(), tempPhotoName1);
        }

        
    }

    /**
     * Clears the static handler and removes drawables and bitmaps from the views so their memory
     * can be reclaimed. A failure while clearing is logged and does not stop the gc request or the
     * trim call.
     */
    @Override
    @TargetApi(14)
    protected void onDestroy() {
        super.onDestroy();
        handler = null;

        try {
            this.findViewById(R.id.main_bg).setBackgroundResource(0);
            changeNameButton.setImageResource(0);
            closeButton.setImageResource(0);

            try {
                userImage.setImageResource(0);
            } catch (Exception e) {
            }
            changeProfileButton.setBackgroundResource(0);
            verticalDivider.setBackgroundResource(0);
            userChips.setBackgroundResource(0);
            chipsIcon.setImageResource(0);
            userStatisticsFrame.setBackgroundResource(0);
            userImage.setImageBitmap(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        try {
            this.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Only the first grant result is checked, since each request holds one permission. A grant
     * continues the chain. A denial shows an explanation dialog and steps the index back so that
     * the next picture-change tap asks for the same permission again.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        if((grantResults.length>0)&&(grantResults[0]==PackageManager.PERMISSION_GRANTED))
        {
            requestNextPermission();
        }
        else
        {
            // Requesting entry 3 left the index at 4; this brings it back to 3, the entry that was
            // refused.
            permissionIndex--;
            final Dialog dialog = new Dialog(Profile.this, R.style.Theme_Transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert1);
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            FrameLayout frame = (FrameLayout) dialog.findViewById(R.id.main_frame);
            LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.main_linear);
            TextView header = (TextView) dialog.findViewById(R.id.title);
            ImageView line = (ImageView) dialog.findViewById(R.id.line);
            TextView message = (TextView) dialog.findViewById(R.id.message);
            Button button1 = (Button) dialog.findViewById(R.id.button1);

            header.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
            header.setTypeface(fontLoader.typeface);
            message.setTypeface(fontLoader.typeface);
            button1.setTypeface(fontLoader.typeface);


            header.setText("Stop!");
            message.setText("Mindi Offline needs minimum following permissions to proceed. \n\nExternal Storage Access to change profile picture \n\nPlease go back and grant this permissions. Your data is safe and secure with us!");
            button1.setText("Ok");

            int frameWidth, frameHeight;
            frameWidth = GameData.screenWidth * 1280 / 1280;
            frameHeight = GameData.screenHeight * 720 / 720;
            frame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight, Gravity.CENTER));

            int linearWidth = GameData.screenWidth * 650 / 1280;
            linear.setLayoutParams(new FrameLayout.LayoutParams(linearWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            // The line follows a 543x30 design size, and its top and bottom margins equal its own
            // height, which is 45 px on a 1920-wide screen.
            int lineWidth = GameData.screenWidth * 543 / 1280;
            int lineHeight = lineWidth * 30 / 543;
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
            lineParams.bottomMargin = lineHeight;
            lineParams.topMargin = lineHeight;
            line.setLayoutParams(lineParams);

            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageParams.bottomMargin = GameData.screenHeight * 15 / 720;
            messageParams.topMargin = GameData.screenHeight * 15 / 720;
            message.setLayoutParams(messageParams);
            int buttonWidth = GameData.screenWidth * 177 / 1280;
            int buttonHeight = buttonWidth * 77 / 177;
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            buttonParams.topMargin = (buttonHeight / 5);
            button1.setLayoutParams(buttonParams);

            button1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               soundManager.playButtonClick();
                                               GameData.dismissDialogSafely(dialog);
                                               // Besides closing the explanation, OK requests a gc;
                                               // the picture flow does not continue until the
                                               // player taps change-picture again.
                                               System.gc();
                                           }
                                       }
            );

            GameData.showDialogSafely(dialog);
        }
    }

    /**
     * Reads the current display size into GameData's static width and height. Dialogs built after
     * this use those values; the sizes set in onCreate used whatever GameData held before this
     * first runs.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            GameData.screenHeight = dm.heightPixels;
            GameData.screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Publishes this screen's handler through the shared GameData instance so other code can
        // reach the active one.
        gameData.handler = handler;
        try {

            // Refreshes the name each time the screen returns to the front. An OutOfMemoryError
            // here is swallowed.
            if (isMyProfile)
                nameText.setText(""+PreferenceManager.getUserName());
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * When the screen is no longer visible, calls the activity's own onTrimMemory with the
     * UI-hidden level and requests a gc.
     */
    @Override
    @TargetApi(14)
    public void onStop() {
        super.onStop();
        try {
            this.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        System.gc();
    }
    

}
