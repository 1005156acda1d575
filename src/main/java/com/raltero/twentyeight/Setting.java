/*
 * Shows the game's settings screen as an Android activity. onCreate inflates the layout, sizes
 * controls from GameData's screen size against a 1280 by 720 reference, and loads the saved toggle
 * states from PreferenceManager before it attaches any listener. Taps go to onClick, which plays a
 * click sound and then opens help, email feedback, the store listing or the Store screen, or shows
 * a message dialog built by showDialog. Toggles go to onCheckedChanged or to the sign-in listener,
 * and each writes the new value straight back to PreferenceManager. A static Handler built in
 * onCreate is handed to GameData in onResume so other code can close this screen, and onDestroy
 * clears it.
 */
package com.raltero.twentyeight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

/**
 * The activity is its own click and checked-change listener, so onClick and onCheckedChanged tell
 * their sources apart by comparing the view reference against the fields below.
 */
public class Setting extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
	
	/**
	 * Static and public so other classes can post to it. It is recreated in each onCreate,
	 * published to gameData in onResume and set back to null in onDestroy.
	 */
	public static Handler handler;
	/**
	 * Singleton from GameData, fetched in onCreate. Only its handler field is written here, in
	 * onResume.
	 */
	GameData gameData;
	FrameLayout frame;
	private FrameLayout googleSignInLayout;
	TextView title,vibrateText,soundText,signInText,pushText,helpText,feedbackText,privacyText,termsText,howToText,weeklyText,googleSignInText, chipsHistoryText;
	ImageView closeButton, helpArrow,privacyArrow,termsArrow,helpIcon,removeAdsIcon,restoreIcon,rateUsIcon,termsIcon,privacyIcon,feedbackIcon, chipsHistoryIcon;
	ScrollView scrollView;
	LinearLayout settingsLayout;
	CheckBox vibrateCheck, soundCheck, pushCheck, challengeCheck, googleSignInCheck;
	ImageView googleIcon;

	/**
	 * Created in onCreate from the app's assets. Its typeface is applied to the screen's texts and
	 * to every dialog from showDialog, so it must exist before either runs.
	 */
	FontLoader fonts;
	
	public Setting() {}
		
	@Override
	public void onBackPressed() {
		// The transition override is called right after finish so Android uses these animations
		// for this close instead of the default ones.
		finish();
		overridePendingTransition(R.anim.none,R.anim.to_lefttoright);
	}
	
	//DIALOG
	SoundManager clickSound;
	boolean dialogShowing=false;
	/**
	 * Builds a new, non-cancelable dialog on each call, so only its visible button can close it.
	 * Sizes are scaled from the screen: at 1920 wide the dialog box is 1920*650/1280 = 975 px
	 * wide.
	 */
	private void showDialog(String msg, String title)
	{
		final Dialog dialog = new Dialog(Setting.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert1);
		// Not cancelable, so Back and outside taps leave it open until a button dismisses it.
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		
		FrameLayout frame = (FrameLayout) dialog.findViewById(R.id.main_frame);
		LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.main_linear);
		TextView header = (TextView) dialog.findViewById(R.id.title);
		ImageView line = (ImageView)dialog.findViewById(R.id.line);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		final Button button1 = (Button) dialog.findViewById(R.id.button1);
		final Button button2 = (Button) dialog.findViewById(R.id.button2);
		
		header.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		
		header.setTypeface(fonts.typeface);
		message.setTypeface(fonts.typeface);
		button1.setTypeface(fonts.typeface);
		button2.setTypeface(fonts.typeface);
		
		header.setText(String.valueOf(title));
		message.setText(String.valueOf(msg));
		button1.setText("Ok");
		button2.setText("Buy Chips");
		
		button1.setVisibility(View.VISIBLE);
		button2.setVisibility(View.VISIBLE);
		
		int distance =0;
		{
			int context_width = 1280;
			int width = GameData.screenWidth *650 / context_width;
			int height = LayoutParams.WRAP_CONTENT;
			// The outer frame fills the screen, since screenWidth*1280/1280 and
			// screenHeight*720/720 reduce to the full width and height. The inner linear box is
			// then centred inside it.
			frame.setLayoutParams(new FrameLayout.LayoutParams(GameData.screenWidth *context_width/1280, GameData.screenHeight *720/720, Gravity.CENTER));
			linear.setLayoutParams(new FrameLayout.LayoutParams(width,height,Gravity.CENTER));
			
			// Divider line: at a width of 1920 this gives 1920*300/1280 = 450 px, and a height of
			// 450*15/300 = 22 px after integer division.
			width = (GameData.screenWidth *300 / 1280 );
			height = (width * 15) / 300 ;
			LinearLayout.LayoutParams lparams =  new LinearLayout.LayoutParams(width,height);
			lparams.bottomMargin = lparams.topMargin = 15;
			line.setLayoutParams(lparams);
			
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			distance = GameData.screenHeight *15 / 720 ;
			layout.bottomMargin = layout.topMargin = distance;
			message.setLayoutParams(layout);
			
			// Buttons keep a 177:77 ratio. At 1920 wide, 177*1920/1280 = 265 and 265*77/177 = 115.
			// The top margin is then 115/5 = 23 and the second button's left gap is 265/10 = 26.
			width = 177 * GameData.screenWidth /1280;
			height = width * 77/177  ;
			layout =  new LinearLayout.LayoutParams(width,height);
			distance = height/5;
			layout.topMargin = distance;
			button1.setLayoutParams(layout);
			
			layout =  new LinearLayout.LayoutParams(width,height);
			layout.topMargin = distance;
			layout.leftMargin = width/10;
			button2.setLayoutParams(layout);
			// The second button is hidden after being made visible above, so the dialog shows only
			// the Ok button.
			button2.setVisibility(View.GONE);
		}
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSound.playClick();
				dialog.dismiss();
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				clickSound.playClick();
				Intent intent = new Intent(getApplicationContext(),Store.class);
				startActivity(intent);
				overridePendingTransition(R.anim.from_righttoleft,R.anim.none);
			}
		});
		
		// Showing a dialog while its activity is finishing can throw a window token error, so the
		// dialog is shown only while this screen is still alive.
		if(!this.isFinishing()){
			dialog.show();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Exceptions from font, sound or handler setup are printed and setup carries on. Later
		// lines still use fonts and clickSound.
		try
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			fonts = new FontLoader(getAssets());
			clickSound = SoundManager.getInstance(getApplicationContext());
			// The callback handles only what == 2009, which closes this screen with the same exit
			// animation as Back. It returns false for every message.
			handler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch(msg.what){
					case 2009:
					{
						finish();
						overridePendingTransition(R.anim.none,R.anim.to_lefttoright);
					}
					break;

					default:
						break;
					}
					return false;
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// The view lookups below depend on the setContentView call above, which is why they come
		// after it.
		gameData = GameData.getInstance();
		frame = (FrameLayout) findViewById(R.id.frame1);
		title = (TextView) findViewById(R.id.title);
		closeButton = (ImageView) findViewById(R.id.close);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		settingsLayout = (LinearLayout) findViewById(R.id.setting_linear);
		vibrateText = (TextView) findViewById(R.id.vibrate_text);
		vibrateCheck = (CheckBox) findViewById(R.id.vibrate_check);
		soundText = (TextView) findViewById(R.id.sound_text);
		soundCheck = (CheckBox) findViewById(R.id.sound_check);
		weeklyText = (TextView) findViewById(R.id.weekly_text);
		pushText = (TextView) findViewById(R.id.push_text);
		pushCheck = (CheckBox) findViewById(R.id.push_check);
		helpText = (TextView) findViewById(R.id.help_text);
		helpArrow = (ImageView) findViewById(R.id.help_arrow);
		feedbackText = (TextView) findViewById(R.id.feedback_text);
		privacyText = (TextView) findViewById(R.id.privacy_text);
		privacyArrow = (ImageView) findViewById(R.id.privacy_arrow);
		termsText = (TextView) findViewById(R.id.terms_text);
		termsArrow = (ImageView) findViewById(R.id.terms_arrow);
		howToText = (TextView) findViewById(R.id.how_to_text);
		chipsHistoryText = (TextView) findViewById(R.id.chips_history_txt);
		chipsHistoryIcon =  (ImageView) findViewById(R.id.chips_history_img);
		
		challengeCheck = (CheckBox) findViewById(R.id.challenge_check);
		helpIcon = (ImageView) findViewById(R.id.icn_help);
		removeAdsIcon = (ImageView) findViewById(R.id.icn_removeads);
		restoreIcon = (ImageView) findViewById(R.id.icn_restore);
		rateUsIcon = (ImageView) findViewById(R.id.icn_rateus);
		termsIcon = (ImageView) findViewById(R.id.icn_terms);
		privacyIcon = (ImageView) findViewById(R.id.icn_privacypolicy);
		feedbackIcon = (ImageView) findViewById(R.id.icn_feedback);
		
		googleSignInLayout = (FrameLayout) findViewById(R.id.layout_ggl_sing);
		signInText = (TextView) findViewById(R.id.signintText);
		googleSignInCheck = (CheckBox)findViewById(R.id.checkBox1_ggl_sing);
		googleIcon = (ImageView)findViewById(R.id.iv_ggl_sing_Icon);
		googleSignInText = (TextView)findViewById(R.id.ggl_sing_text1);
		
		googleSignInText.setTypeface(fonts.typeface,Typeface.BOLD);
		googleSignInText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidth(28));
		signInText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidth(28));
		signInText.setTypeface(fonts.typeface,Typeface.BOLD);
		
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40f));
		vibrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		weeklyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		pushText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		privacyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		termsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		howToText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		chipsHistoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(27f));
		
		title.setTypeface(fonts.typeface);
		vibrateText.setTypeface(fonts.typeface);
		soundText.setTypeface(fonts.typeface);
		weeklyText.setTypeface(fonts.typeface);
		pushText.setTypeface(fonts.typeface);
		helpText.setTypeface(fonts.typeface);
		feedbackText.setTypeface(fonts.typeface);
		privacyText.setTypeface(fonts.typeface);
		termsText.setTypeface(fonts.typeface);
		howToText.setTypeface(fonts.typeface);
		chipsHistoryText.setTypeface(fonts.typeface);
		
		{
			int context_width = 1280;
			// Close button at a width of 1920: 1920*84/1280 = 126 px wide and 126*83/84 = 124 px
			// tall. Its right margin is 18*1920/1280 = 27, and at a height of 1080 its top margin
			// is 14*1080/720 = 21.
			int width = (GameData.screenWidth * 84 / context_width);
			int height =  width * 83 / 84;
			FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(width,height,Gravity.TOP | Gravity.RIGHT);
			frame.rightMargin = 18 * GameData.screenWidth / context_width;
			frame.topMargin = 14*GameData.screenHeight/720;
			closeButton.setLayoutParams(frame);

			frame = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,Gravity.TOP);
			title.setLayoutParams(frame);
			
			// The scroll view spans the screen's width below the title.
			frame = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.RIGHT);
			// The top margin keeps the list below the title. At a height of 1080 it is
			// 105*1080/720 = 157 px.
			frame.topMargin = 105*GameData.screenHeight/720;
			scrollView.setLayoutParams(frame);

			width = 240 * GameData.screenWidth / 1280;
			int h = width * 65 / 220;
			
			// Changes the params object that the sign-in container already has instead of
			// replacing it. At a width of 1920 the container becomes 360 by 360*65/220 = 106 px.
			LinearLayout.LayoutParams lp =  (LinearLayout.LayoutParams) findViewById(R.id.layout_ggl_sing).getLayoutParams();
			lp.height = h;
			lp.width = width;
			
			// The sign-in check box is sized at the 220:65 ratio. At 1920 wide this is 330 by 97
			// px, slightly smaller than its 360 by 106 container.
			int normalWidth = 220 * GameData.screenWidth / 1280;
			int normalHeight = normalWidth * 65 / 220;
			CheckBox btn_ggl_sign = (CheckBox) findViewById(R.id.checkBox1_ggl_sing);
			FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) btn_ggl_sign.getLayoutParams();
			flp.height = normalHeight;
			flp.width = normalWidth;
			
			FrameLayout.LayoutParams flayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,normalHeight);
			// The left margin keeps the label clear of the icon. At 1920 wide it is 70*1920/1280 =
			// 105 px.
			flayout.leftMargin = 70*GameData.screenWidth/1280;
			googleSignInText.setLayoutParams(flayout);
			width = 356 *  GameData.screenWidth / 1280;
			height = (width * 60) / 356;
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width,height);
			int distance = 9 * GameData.screenHeight / 720 ;
			layout.topMargin = layout.bottomMargin = distance;

			//EQUAL-MARGIN
			width = GameData.screenWidth * 40 / 1280;
			height = (width * 40) / 40;
			
			flayout=new FrameLayout.LayoutParams(width, height);
			// The square icon is 40*1920/1280 = 60 px at a width of 1920. All four margins are
			// 15*1920/1280 = 22 px, and the top margin is also scaled from the width.
			distance=GameData.screenWidth*15/1280;
			flayout.bottomMargin = flayout.rightMargin =  flayout.leftMargin=distance;
			flayout.topMargin =GameData.screenWidth*15/1280;
			
			googleIcon.setLayoutParams(flayout);
		}
		
		
		helpIcon.setOnClickListener(this);
		removeAdsIcon.setOnClickListener(this);
		restoreIcon.setOnClickListener(this);
		rateUsIcon.setOnClickListener(this);
		termsIcon.setOnClickListener(this);
		privacyIcon.setOnClickListener(this);
		feedbackIcon.setOnClickListener(this);
		frame.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		helpText.setOnClickListener(this);
		helpArrow.setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		privacyText.setOnClickListener(this);
		privacyArrow.setOnClickListener(this);
		termsText.setOnClickListener(this);
		termsArrow.setOnClickListener(this);
		howToText.setOnClickListener(this);
		weeklyText.setOnClickListener(this);
		chipsHistoryText.setOnClickListener(this);
		chipsHistoryIcon.setOnClickListener(this);
	
		// The saved state is restored before the listener is attached, so restoring it plays no
		// click and starts no connect or disconnect; the if/else after the listener shows it.
		googleSignInCheck.setChecked(PreferenceManager.isGoogleSignInEnabled());
		// On each user toggle this plays a click, swaps the icon, label and background, and saves
		// the choice before any network check, so the choice is kept even when offline.
		googleSignInCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView , final boolean isChecked ) {
				clickSound.playClick();
				if(isChecked){
					googleIcon.setBackgroundResource(R.drawable.icndisconnect);
					googleSignInText.setText("Disconnect");
					googleSignInCheck.setBackgroundResource(R.drawable.btn);
					PreferenceManager.setGoogleSignInEnabled(isChecked);
					// It connects only when a network is up, getSignInMode is not 0, the shared
					// client on DashBoard exists and is not already connected.
					if (hasInternetConnection()) {
						if (PreferenceManager.getSignInMode() != 0 && DashBoard.apiClient != null){
							if(!DashBoard.apiClient.isConnected()){
								DashBoard.apiClient.connect();
							}
						}
					}
				}else{
					googleIcon.setBackgroundResource(R.drawable.icnconnect);
					PreferenceManager.setGoogleSignInEnabled(isChecked);
					googleSignInText.setText("Connect");
					googleSignInCheck.setBackgroundResource(R.drawable.btnconnectgreen);
					// It disconnects only when a network is up and the shared client exists and is
					// connected. Going offline leaves the client as it is.
					if (hasInternetConnection()) {
						if(DashBoard.apiClient != null){
							if(DashBoard.apiClient.isConnected()){
								DashBoard.apiClient.disconnect();
							}
						}
					}
				}
			}
		});
		
		// Applies the matching visuals for the restored state by hand, because the listener was
		// not attached when setChecked ran.
		if(PreferenceManager.isGoogleSignInEnabled())
		{	
			googleIcon.setBackgroundResource(R.drawable.icndisconnect);
			googleSignInText.setText("Disconnect");
			googleSignInCheck.setBackgroundResource(R.drawable.btn);
		}
		else
		{
			googleIcon.setBackgroundResource(R.drawable.icnconnect);
			googleSignInText.setText("Connect");
			googleSignInCheck.setBackgroundResource(R.drawable.btnconnectgreen);
		}
		
		vibrateCheck.setChecked(PreferenceManager.isVibrateOn());
		soundCheck.setChecked(PreferenceManager.isSoundOn());
		challengeCheck.setChecked(PreferenceManager.isChallengeEnabled());
		pushCheck.setChecked(PreferenceManager.isPushEnabled());
		
		// Listeners are attached after the saved values are loaded so that loading them does not
		// trigger the handler.
		vibrateCheck.setOnCheckedChangeListener(this);
		soundCheck.setOnCheckedChangeListener(this);
		pushCheck.setOnCheckedChangeListener(this);
		challengeCheck.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Returns true as soon as any reported network is CONNECTED. It returns false when the service
	 * or the array is null, the array is empty, or no entry is connected.
	 */
	public final boolean hasInternetConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
			if (netInfoArray != null) {
				for (int i = 0; i < netInfoArray.length; i++) {
					if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	@Override
	public void onClick(final View v) {
		// Each branch plays the click sound before it acts. A view with no matching branch does
		// nothing.
		if(v==closeButton){
			clickSound.playClick();
			finish();
			overridePendingTransition(R.anim.none,R.anim.to_lefttoright);
		}
		else if(v==helpText||v==helpArrow)
		{
			clickSound.playClick();
			Intent intent = new Intent(this,Help.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_righttoleft,R.anim.none);
			// Help is started and this screen is then finished, so Back from Help does not return
			// here.
			finish();
		}
		else if(v==feedbackText)
		{
			clickSound.playClick();
			String subject = getResources().getString(R.string.app_name) ;
			// If the package lookup fails, the version stays a single space. The subject then
			// reads "<app name> Feedback(Android Version  )".
			String versionName=" ";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
			Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", "feedback@studio.example", null));
			email.putExtra(Intent.EXTRA_SUBJECT, subject+ " Feedback" + "(Android Version "+versionName+")");
			startActivity(Intent.createChooser(email, "Send email..."));
		}
		else if(v==privacyText||v==privacyArrow){
			clickSound.playClick();
		}
		else if(v==termsText||v==termsArrow)
		{
			clickSound.playClick();
		}
		else if(v==weeklyText){
			clickSound.playClick();
			if(hasInternetConnection())
			{
				if(PreferenceManager.isRemoveAdPurchased())
				{
					showDialog("Remove Ads Successfully", "Restore");
					PreferenceManager.markRestoreBtnClicked();
				}else{
					showDialog("You have not purchased any Pack", "Restore");
				}
			}
			else{
				showDialog("Please check your Internet Connection.", "No Internet");
			}
		}
		else if (v==chipsHistoryText || v==chipsHistoryIcon) {
			clickSound.playClick();
			if (hasInternetConnection())
			{
				try
				{
				    // Opens the app's listing in the store app first. If that start throws, for
				    // example because no app handles market URIs, the catch opens the same package
				    // id in a browser.
				    Uri uri = Uri.parse("market://details?id=" + String.valueOf("com.raltero.twentyeight"));
				    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				    startActivity(goToMarket);
				}
				catch (Exception e)
				{
				   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + String.valueOf("com.raltero.twentyeight"))));
				}
			}
			else
			{
				showDialog("Please check your Internet Connection.", "No Internet");
			}
		}
		else if(v==howToText)
		{	
			clickSound.playClick();
			// Unlike the help branch, this one does not finish this screen, so Back from Store
			// returns to Settings.
			Intent intent = new Intent(getApplicationContext(),Store.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_righttoleft,R.anim.none);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each box saves its own state, so a new Setting screen shows it again.
		if(buttonView==challengeCheck)
		{
			clickSound.playClick();
			PreferenceManager.setChallengeEnabled( isChecked );
		}
		else if(buttonView==vibrateCheck)
		{
			clickSound.playClick();
			PreferenceManager.setVibrateOn( isChecked );
		}
		else if(buttonView==soundCheck)
		{
			clickSound.playClick();
			PreferenceManager.setSoundOn( isChecked );
		}
		else if(buttonView==pushCheck)
		{
			clickSound.playClick();
			PreferenceManager.setPushEnabled( isChecked );
		}
	}

	@Override
	protected void onDestroy() {
		// The drawables are released by setting their resources to 0. Any exception is printed so
		// the destroy can still finish.
		super.onDestroy();
		
		try {
			closeButton.setImageResource(0);
			googleSignInCheck.setBackgroundResource(0);
			googleIcon.setBackgroundResource(0);
			vibrateCheck.setBackgroundResource(0);
			soundCheck.setBackgroundResource(0);
			pushCheck.setBackgroundResource(0);
			helpArrow.setBackgroundResource(0);
			privacyArrow.setBackgroundResource(0);
			termsArrow.setBackgroundResource(0);
			helpIcon.setBackgroundResource(0);
			removeAdsIcon.setBackgroundResource(0);
			restoreIcon.setBackgroundResource(0);
			rateUsIcon.setBackgroundResource(0);
			termsIcon.setBackgroundResource(0);
			privacyIcon.setBackgroundResource(0);
			feedbackIcon.setBackgroundResource(0);
			// The handler's callback is an inner class that holds this activity. Clearing the
			// static field stops it from keeping the destroyed screen reachable.
			if(handler!=null)handler=null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen comes back to the front, so GameData again points at this
		// screen's handler after another screen may have replaced it.
		gameData.handler = handler;
	}
}
