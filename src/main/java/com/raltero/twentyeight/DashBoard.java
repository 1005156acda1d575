/*
 * Runs the game's lobby screen. onCreate reads the screen size, builds a Google Play Games and
 * Drive client, finds every view and sizes it against a 1280 by 720 design, schedules a daily
 * notification alarm, decides whether the daily bonus screen opens, binds in-app billing and,
 * while the stored sign-in mode is 0, shows a sign-in dialog. Clicks on registered views all
 * arrive in onClick, which opens the play, store, settings, help, profile, share and rate screens
 * and picks a table and boot value from the chip balance. The static handler, apiClient and
 * context are set in onCreate and read by static helpers and other screens, so those helpers need
 * onCreate to have run. findViews must run before applyLayoutParams, because the second sizes
 * views, the ten coin images among them, that the first creates. Sign-in state passes between
 * onConnected, onConnectionFailed, loadUserData and onActivityResult through the pendingUserLoad
 * and isSigningIn flags.
 */
package com.raltero.twentyeight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import billing.BillingHelper;
import billing.BillingResult;
import billing.Inventory;

import com.android.vending.billing.IInAppBillingService;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import service.OnClearFromRecentService;

import utils.CircularImageView;
import utils.CrashHandler;
import utils.DataSender;
import utils.FontLoader;
import utils.GameData;
import utils.LoadingDialog;
import utils.NotifyUser;
import utils.PreferenceManager;
import utils.SoundManager;

/**
 * Acts as the click listener for every view registered in findViews and applyLayoutParams, and as
 * the connection callback and failure listener of apiClient, so both kinds of event land on this
 * one instance.
 */
public class DashBoard extends Activity implements OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	CircularImageView profileImage;
	CircularImageView onlineUserImage;
	TextView profileName, chipsText, coinText, getCoinGetText, getCoinValueText, onlineUserChipsText, onlineUsernameText;
	SeekBar profileProgress;
	ImageView settingButton, helpButton, getCoinIcon, playNowImage, playOnTableImage, magicBoxIcon;
	ImageView playMiddleImage, playOnTableMiddleImage, leaderboardButton;
	FrameLayout imageFrame, topMenu, magicBoxFrame, magicBoxLayout;
	LinearLayout getCoinLayout;
	FrameLayout playNowFrame, playOnTableFrame;
	ImageView getCoinIconAlt;
	TextView magicBoxText;
	FontLoader fontLoader;
	SoundManager soundManager;
	TextView buddiesCountText, notiText, maintenanceText;
	Setting setting;
	LinearLayout mainTopMenu, onlineFrame, layoutMenu;
	Animation slideInRight, slideInLeft, magicBoxShake, shakeAnimation;
	/**
	 * Created in onCreate around a DashBoardMessageHandler and copied into myData.handler in
	 * onResume. showLoadingDialog, onConnectionFailed, onResume and the shake replay all post to
	 * it, so each relies on onCreate having assigned it.
	 */
	public static Handler handler;
	/**
	 * Static so other code can reach the current manager; its onAdClosed callback picks a boot
	 * value and starts the Playing screen.
	 */
	public static InterstitialAdManager interstitialAdManager;
	/**
	 * Static and shared. Built in onCreate, and left at its previous value if building throws.
	 * syncInBackground and loadUserData let a null client through, while onStart, onActivityResult
	 * and onConnectionFailed call it directly.
	 */
	public static GoogleApiClient apiClient;
	/**
	 * The GameData singleton shared with other screens; the date fields, table choice, boot value
	 * and scaled sizes written here are read from it elsewhere.
	 */
	static GameData myData = GameData.getInstance();
	/**
	 * Refreshed on every onResume from the stored profile picture path, falling back to the
	 * bundled avatar.
	 */
	static Bitmap profileBitmap;
	/**
	 * Set true in onCreate and cleared only when loadUserData takes its full load path. Until then
	 * onConnected and onConnectionFailed retry the load, and onStart does not reconnect.
	 */
	boolean pendingUserLoad;
	/**
	 * Request code handed to the Play Games resolution flow in onConnectionFailed;
	 * onActivityResult matches it to clear isSigningIn and reconnect.
	 */
	private static int signInRequestCode = 6005;
	LoadingDialog loadingDialog;
	/**
	 * Sign-in prompt built in onCreate while the sign-in mode is 0; any one still showing is
	 * dismissed before a new one replaces it.
	 */
	Dialog signInDialog;
	/**
	 * onDestroy unbinds billingConnection only when this is non-null.
	 */
	IInAppBillingService billingService;
	private TextView addedChipsText;
	/**
	 * Result of isDayAlreadyRecorded. onCreate computes it twice, and only the second value, taken
	 * after today's date fields are set, decides whether the daily bonus opens with no pending
	 * chips.
	 */
	private boolean isDayRecorded;
	private TextView versionText;
	FrameLayout videoAdFrame;
	private ImageView videoIconCircle;

	DisplayImageOptions imageOptions;
	ImageView offerImage, offerImage2;
	FrameLayout offerFrame;
	ProgressBar offerProgressBar;
	ServiceConnection billingConnection;
	/**
	 * Replaced in onCreate by an instance built on the application context; saveCurrentDate sends
	 * through whichever instance is current.
	 */
	DataSender dateRecorder = new DataSender(this);
	/**
	 * Application context set in onCreate. isNetworkAvailable reads it, so calling that static
	 * helper before any DashBoard has been created fails on a null context.
	 */
	@SuppressLint("StaticFieldLeak")
	public static Context context;

	/**
	 * purchaseListener checks each id in this order and stops at the first purchase found, so
	 * owning any one of them sets the remove-ads flag.
	 */
	String[] productIds = { "28cardspack4", "28cardspack3", "28cardspack2", "28cardspack1", "28cardsremoveads" };
	Bundle skuDetails = new Bundle();

	/**
	 * Each entry maps _date, _month, _year and _day to decimal strings. isDayAlreadyRecorded
	 * parses all four, so an entry with a missing key or a non-number makes it throw.
	 */
	ArrayList<HashMap<String, String>> dateHistory = new ArrayList<>();
	/**
	 * Assigned in onCreate only on a day whose day of month differs from the stored alarm day.
	 */
	AlarmManager alarmManager;
	boolean isRewardShown = false;
	/**
	 * Start and end of the coin path, set in applyLayoutParams as fractions of the screen: the
	 * start at 150/1280 across and 645/720 down, the end at 413/1280 and 40/720.
	 */
	private int coinStartLeft;
	private int coinStartTop;
	private int coinEndLeft;
	private int coinEndTop;
	LinearLayout bottomRightLinear;
	FrameLayout rateFrame, shareFrame, removeAdFrame;
	ImageView rateBackground, shareBackground, removeAdBackground;
	/**
	 * Dismissed in onDestroy if it is still showing.
	 */
	Dialog exitDialog;
	/**
	 * Created in onCreate; onActivityResult offers every result to it before anything else.
	 */
	BillingHelper billingHelper;
	// Grants the purchase reward when the inventory holds one of the products
	BillingHelper.QueryInventoryFinishedListener purchaseListener = new BillingHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
			// The scan runs when the query result is null or did not fail; on a failed query
			// nothing is granted.
			if (result == null || !result.isFailure()) {
				try {
					// Walks productIds front to back; the first id the inventory holds sets the
					// remove-ads flag and returns at once. A null inventory throws inside the try
					// and is only logged.
					String[] ids = productIds;
					int j = ids.length;
					int i = 0;
					while (i < j) {
						String s = ids[i];
						if (inventory.hasPurchase(s)) {
							PreferenceManager.setRemoveAdPurchased();
							return;
						}
						i += 1;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Created in onCreate as a full wake lock, acquired with a ten-minute timeout in onResume,
	 * released in onPause, and released again in onDestroy if still held.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Doubled once in onCreate, giving shakeCount = 2 × 60 = 120 replays of the middle shake
	 * animation for each new activity instance.
	 */
	private int shakeMultiplier = 1;
	private int shakeDuration = 60;
	private int chipsThreshold = 100;
	private boolean isAdShown = false;
	boolean isAnimating = false;
	/**
	 * Filled with ten new image views in findViews. applyLayoutParams loops over every slot, so it
	 * would fail on null entries if it ran first.
	 */
	ImageView[] coinImages = new ImageView[10];
	boolean isCoinAnimating = false;
	boolean isMagicBoxOpened = false;
	int shakeCount = 0;
	boolean isOfferShown = false;
	int maxProgress = 100;
	/**
	 * One-shot flag. showInfoDialog shows its Cancel button only when this is true and resets it,
	 * so the next dialog hides Cancel unless the flag is set again right before.
	 */
	boolean showCancelButton = false;
	int offerIndex = 0;
	/**
	 * Sent as the share text, with the store page address appended.
	 */
	String shareMessage = "Join me on world's first classic 28 Card Game";

	/**
	 * Scans indices 3 down to 0 and returns the first value whose triple is strictly below the
	 * chip balance, or bootValues[0] when none is. The array needs at least four entries. With
	 * 4000 chips and {500, 1000, 1500, 2000}, 6000 and 4500 are not below 4000 but 3000 is, so
	 * 1000 is returned. With 1200 chips even 1500 is too high, so 500 comes back as the fallback.
	 */
	private static int pickBootValue(int[] bootValues) {
		int fallback = bootValues[0];
		int i = 3;
		while (i >= 0) {
			if (PreferenceManager.getChips() > bootValues[i] * 3) {
				return bootValues[i];
			}
			i -= 1;
		}
		return fallback;
	}

	/**
	 * Runs QueryProductDetailsRunnable on a new thread so the product query stays off the main
	 * thread; static so code holding only a DashBoard reference can start it.
	 */
	static void queryProductDetails(DashBoard dashBoard, final Bundle bundle) {
		new Thread(new QueryProductDetailsRunnable(dashBoard, bundle)).start();
	}

	/**
	 * Shows a message dialog from the alert1 layout, with OK closing it through
	 * CloseDialogClickListener. Text sizes and boxes scale with the screen width and height.
	 */
	private void showInfoDialog(String title, String message, String buttonText) {
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert1);
		// Not cancelable, so Back does not close it; only OK, or Cancel when shown, does.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		FrameLayout mainFrame = (FrameLayout) dialog.findViewById(R.id.main_frame);
		LinearLayout mainLinear = (LinearLayout) dialog.findViewById(R.id.main_linear);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
		ImageView imgLine = (ImageView) dialog.findViewById(R.id.line);
		TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
		Button btnOk = (Button) dialog.findViewById(R.id.button1);
		Button btnCancel = (Button) dialog.findViewById(R.id.Cancle);
		mainFrame.setBackgroundResource(R.drawable.background);
		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
		txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		txtTitle.setTypeface(fontLoader.typeface);
		txtMessage.setTypeface(fontLoader.typeface);
		btnOk.setTypeface(fontLoader.typeface);
		btnCancel.setTypeface(fontLoader.typeface);
		txtTitle.setText(String.valueOf(title));
		txtMessage.setText(String.valueOf(message));
		btnOk.setText(String.valueOf(buttonText));
		btnOk.setOnClickListener(new CloseDialogClickListener(this, dialog));

		// Both ratios are 1, so the frame covers the full screen.
		int frameWidth = GameData.screenWidth * 1280 / 1280;
		int frameHeight = GameData.screenHeight * 720 / 720;
		mainFrame.setLayoutParams(new FrameLayout.LayoutParams(frameWidth, frameHeight, Gravity.CENTER));

		// The content column is 650/1280 of the screen width, about half of it.
		int linearWidth = GameData.screenWidth * 650 / 1280;
		mainLinear.setLayoutParams(new FrameLayout.LayoutParams(linearWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		int lineWidth = GameData.screenWidth * 160 / 1280;
		// Keeps the divider at the artwork's 160:6 aspect; on a screen 1920 pixels wide it is 240
		// by 9 pixels.
		int lineHeight = lineWidth * 6 / 160;
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
		lineParams.bottomMargin = 15;
		lineParams.topMargin = 15;
		imgLine.setLayoutParams(lineParams);

		int buttonWidth = GameData.screenWidth * 177 / 1280;
		// Buttons keep a 177:77 aspect, with a top margin of a fifth of their height. At 1920
		// pixels wide that gives 265 by 115 pixels with a 23-pixel margin.
		int buttonHeight = buttonWidth * 77 / 177;
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		buttonParams.topMargin = buttonHeight / 5;
		btnOk.setLayoutParams(buttonParams);
		btnCancel.setLayoutParams(buttonParams);

		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		messageParams.topMargin = messageParams.bottomMargin = GameData.screenHeight * 15 / 720;
		txtMessage.setLayoutParams(messageParams);

		if (showCancelButton) {
			showCancelButton = false;
			btnCancel.setVisibility(View.VISIBLE);
		} else {
			btnCancel.setVisibility(View.GONE);
		}
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Showing a dialog on a finishing activity can throw a bad-token error from the window
		// manager, so the call is skipped then.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * True as soon as any network listed by getAllNetworkInfo is CONNECTED; false when the service
	 * or the list is null. Depends on the static context set in onCreate.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static void syncInBackground() {
		// With no connected network there is nothing to sync, so this returns first.
		if (!isNetworkAvailable())
			return;

		// Bails out when an API client exists but isConnected() is false. With no client at all, the sync
		// goes ahead.
		if (apiClient != null && !apiClient.isConnected())
			return;

		String userData = getUserInfoJson();

		// getUserInfoJson returns an empty string only when building the JSON throws, so a failed
		// build stops the sync here.
		if (userData.equals(""))
			return;

		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				return Boolean.TRUE;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				result.booleanValue();
			}

			@Override
			protected void onPreExecute() {
			}
		}.execute();
	}

	/**
	 * Opens the Dailybonus screen with a PendingChips extra: 10000 when pendingAdd is 1, and 0 for
	 * any other value.
	 */
	private void openDailyBonus(int pendingAdd) {
		int totalChips = 0;
		if (pendingAdd != 0) {
			if (pendingAdd == 1) {
				totalChips = 10000;
			}
		}
		Intent i = new Intent(DashBoard.this, Dailybonus.class);
		i.putExtra("PendingChips", totalChips);
		startActivity(i);
	}

	/**
	 * Creates the loading dialog on first use and prepares it, then rebuilds and shows it 100 ms
	 * later on handler. That delayed step also sets isSigningIn, so later calls of
	 * onConnectionFailed return early until the flag is cleared again. Failures at each step are
	 * only logged.
	 */
	private void showLoadingDialog(final String message) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this, this);
			}
			loadingDialog.prepare();
			// handler must already be set by onCreate; otherwise this post throws and the outer
			// catch logs it.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isSigningIn = true;
					LoadingDialog progress = loadingDialog;
					// Build the progress dialog with the given message, closing one that an
					// earlier call showed, so that no dialog is left without a reference
					try {
						progress.hide();
						progress.message = message;
						progress.dialog = new Dialog(progress.context, R.style.Theme_Transparent);
						progress.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						View view = progress.activity.getLayoutInflater().inflate(R.layout.progresslayout2, null, false);
						progress.progressImage = (ImageView) view.findViewById(R.id.progessimg);
						progress.loadingText = (TextView) view.findViewById(R.id.tvLodingText);
						progress.loadingText.setText(message);
						progress.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LoadingDialog.scale(30));
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.progessimg).getLayoutParams();
						layoutParams.width = LoadingDialog.scale(100);
						layoutParams.height = GameData.screenHeight * 100 / 720;
						Animation animation = AnimationUtils.loadAnimation(progress.context, R.anim.progress);
						animation.setInterpolator(new LinearInterpolator());
						progress.progressImage.startAnimation(animation);
						progress.dialog.setContentView(view);
						progress.dialog.setCancelable(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// The dialog's context is cast to Activity, so it must be one. The dialog
						// is shown only if that activity is not finishing and the dialog is not
						// already up.
						if (!((Activity) progress.context).isFinishing() && !progress.dialog.isShowing()) {
							progress.dialog.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 100L);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Keeps the first word plus the initial of the second, so "Aa Bb Cc" becomes "Aa B.". One word
	 * returns the name unchanged. Two adjacent spaces leave an empty second part, so "Aa  Bb"
	 * becomes "Aa " with no initial. A null name throws inside the try, and null is returned.
	 */
	private static String shortenName(String name) {
		try {
			String[] parts = name.split(" ");
			if (parts.length <= 1) {
				return name;
			}
			return parts[0] + " " + (parts[1].length() > 0 ? parts[1].substring(0, 1) + "." : "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Opens the help screen with the right-to-left slide; startNextScreen is the static route to
	 * it.
	 */
	private void openHelp() {
		startActivity(new Intent(this, Help.class));
		overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
	}

	/**
	 * Static bridge so code that holds a DashBoard reference can reach the private openHelp.
	 */
	static void startNextScreen(DashBoard dashBoard) {
		dashBoard.openHelp();
	}

	/**
	 * Static bridge to the private showInfoDialog, for code that holds only a DashBoard reference.
	 */
	static void showDialog(DashBoard dashBoard, String title, String message, String buttonText) {
		dashBoard.showInfoDialog(title, message, buttonText);
	}

	/**
	 * True while a sign-in resolution or the loading dialog is in progress. onConnectionFailed
	 * returns early while it is set, and onActivityResult clears it for the sign-in request code.
	 */
	private boolean isSigningIn = false;

	/**
	 * Builds a JSON object of name, chips, games played, games won and biggest win under
	 * GameData's label keys, and returns its text. Returns an empty string if any put throws.
	 */
	private static String getUserInfoJson() {
		JSONObject userJson = new JSONObject();
		String userData = "";
		try {
			userJson.put(GameData.unLabel, PreferenceManager.getUserName());
			userJson.put(GameData.chipsLabel, PreferenceManager.getChips());
			userJson.put(GameData.playedLabel, PreferenceManager.getGamesPlayed());
			userJson.put(GameData.winLabel, PreferenceManager.getGamesWon());
			userJson.put(GameData.bigWonLabel, PreferenceManager.getBiggestWin());
			userData = String.valueOf(userJson);
			new StringBuilder(">>> USerObject >>> ").append(userJson);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userData;
	}

	/**
	 * True when the current date lies before the stored year and day of year, or when it matches
	 * all four fields of any dateHistory entry. With the same year and a stored day of year of 40,
	 * a current day of 39 returns true, while day 41 falls through to the history scan.
	 */
	private boolean isDayAlreadyRecorded() {
		if (myData.year < PreferenceManager.getYear()) {
			return true;
		}
		if (myData.year == PreferenceManager.getYear()) {
			if (myData.dayOfYear < PreferenceManager.getDayOfYear()) {
				return true;
			}
		}
		if (dateHistory.size() > 0) {
			int i = 0;
			while (i < dateHistory.size()) {
				int recordedDayOfMonth = Integer.valueOf(dateHistory.get(i).get("_date"));
				int recordedMonth = Integer.valueOf(dateHistory.get(i).get("_month"));
				int recordedYear = Integer.valueOf(dateHistory.get(i).get("_year"));
				int recordedDayOfYear = Integer.valueOf(dateHistory.get(i).get("_day"));
				// A match needs day of month, month, year and day of year all equal.
				if ((myData.dayOfMonth == recordedDayOfMonth) && (myData.month == recordedMonth) && (myData.year == recordedYear) && (myData.dayOfYear == recordedDayOfYear)) {
					return true;
				}
				i += 1;
			}
		}

		return false;
	}

	static void disconnectApiClient() {
		if (apiClient != null) {
			apiClient.isConnected();
		}
	}

	/**
	 * Sizes most views from GameData's screen size and scale helpers, and must run after
	 * findViews, whose views it reads. myData.setScaledSize writes scaledWidth and scaledHeight,
	 * which the following lines read, so each setScaledSize call has to come right before the
	 * params that use it.
	 */
	@SuppressLint("WrongViewCast")
	private void applyLayoutParams() {
		FrameLayout.LayoutParams layoutParams;
		// Full width, with a top margin scaled from 10 design units.
		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = GameData.scaleWidthCopy(10);
		mainTopMenu.setLayoutParams(layoutParams);


		// profile
		layoutParams = new FrameLayout.LayoutParams(GameData.scaleHeight(80) * 275 / 77, GameData.scaleHeight(80));
		// The profile panel's width keeps the 275:77 aspect of its 80-unit height.
		layoutParams.leftMargin = GameData.scaleWidthCopy(10);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		topMenu.setLayoutParams(layoutParams);

		// The avatar is a 140-unit square, vertically centered, with a 60-unit bottom margin.
		layoutParams = new FrameLayout.LayoutParams(GameData.scaleHeight(140), GameData.scaleHeight(140), Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layoutParams.leftMargin = GameData.scaleWidthCopy(15);
		layoutParams.bottomMargin = GameData.scaleHeight(60);
		profileImage.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
		layoutParams.leftMargin = GameData.scaleWidthCopy(140);
		layoutParams.bottomMargin = GameData.scaleHeight(5);
		profileName.setLayoutParams(layoutParams);

		// The level bar is about 140 units by 6 and sits 20 units above the panel's bottom edge.
		layoutParams = new FrameLayout.LayoutParams(GameData.scaleHeight(6) * 140 / 6, GameData.scaleHeight(6), Gravity.BOTTOM);
		layoutParams.leftMargin = GameData.scaleWidthCopy(85);
		layoutParams.bottomMargin = GameData.scaleHeight(20);
		profileProgress.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		chipsText.setGravity(Gravity.CENTER);
		layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
		// The top padding is a fixed 40 pixels, not scaled like the margins around it.
		chipsText.setPadding(0, 40, 0, 0);
		chipsText.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
		layoutParams.leftMargin = GameData.scaleWidthCopy(300);
		coinText.setLayoutParams(layoutParams);

		// Bottom Menu
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(GameData.scaleHeight(80), GameData.scaleHeight(80));
		layoutParams2.leftMargin = GameData.scaleWidthCopy(10);
		layoutParams2.topMargin = GameData.screenHeight * 10 / 720;

		// Settings, help and leaderboard buttons all get this one 150 by 150 pixel params object,
		// anchored bottom-right and not scaled to the screen.
		layoutParams2 = new LinearLayout.LayoutParams(150, 150);
		layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		settingButton.setLayoutParams(layoutParams2);
		helpButton.setLayoutParams(layoutParams2);
		leaderboardButton.setLayoutParams(layoutParams2);

		// Table where bootvalue set and set the view
		myData.setScaledSize(285, 285);
		// Both play tiles and the offer frame are 285 by 285 design units; only playNowFrame gets
		// the right margin that separates it from the next tile.
		layoutParams2 = new LinearLayout.LayoutParams(myData.scaledWidth, myData.scaledHeight);
		layoutParams2.rightMargin = GameData.scaleWidth(40);
		playNowFrame.setLayoutParams(layoutParams2);

		layoutParams2 = new LinearLayout.LayoutParams(myData.scaledWidth, myData.scaledHeight);
		playOnTableFrame.setLayoutParams(layoutParams2);
		offerFrame.setLayoutParams(layoutParams2);
		// The offer frame and both offer images register this activity as their click listener
		// here rather than in findViews.
		offerFrame.setOnClickListener(this);
		offerImage.setOnClickListener(this);
		offerImage2.setOnClickListener(this);

		myData.setScaledSize(626, 109);
		layoutParams = new FrameLayout.LayoutParams(myData.scaledWidth, myData.scaledHeight, Gravity.CENTER_HORIZONTAL);
		layoutParams.topMargin = GameData.scaleHeight(450);

		// get more chips
		layoutParams2 = new LinearLayout.LayoutParams(GameData.scaleHeight(21) * 12 / 21, GameData.scaleHeight(21));
		getCoinIcon.setLayoutParams(layoutParams2);

		myData.setScaledSize(166, 64);
		layoutParams2 = new LinearLayout.LayoutParams(myData.scaledWidth, myData.scaledHeight);

		myData.setScaledSize(64, 64);
		layoutParams2 = new LinearLayout.LayoutParams(myData.scaledWidth, myData.scaledHeight);
		layoutParams2.bottomMargin = GameData.scaleHeight(10);

		myData.setScaledSize(64, 64);
		layoutParams2 = new LinearLayout.LayoutParams(myData.scaledWidth, myData.scaledHeight);
		layoutParams2.leftMargin = GameData.scaleWidthCopy(10);
		layoutParams2.bottomMargin = GameData.scaleHeight(10);

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		layoutParams.bottomMargin = GameData.scaleHeight(10);
		layoutParams.rightMargin = GameData.scaleHeight(10);
		versionText.setLayoutParams(layoutParams);

		myData.setScaledSize(151, 163);
		layoutParams2 = new LinearLayout.LayoutParams(myData.scaledWidth, myData.scaledHeight);
		layoutParams2.leftMargin = GameData.scaleWidthCopy(10);
		layoutParams2.bottomMargin = GameData.scaleHeight(10);

		// online frame
		int wid = GameData.screenWidth * 347 / 1280;
		int hgt = wid * 96 / 347;
		// The online panel is 1.2 times a 347 by 96 design box, placed 103/720 of the height down
		// and 5/1280 of the width in.
		layoutParams = new FrameLayout.LayoutParams((int) (wid * 1.2), (int) (hgt * 1.2), Gravity.TOP | Gravity.START);
		layoutParams.topMargin = GameData.screenHeight * 103 / 720;
		layoutParams.leftMargin = GameData.screenWidth * 5 / 1280;

		onlineFrame.setLayoutParams(layoutParams);

		// Edits imageFrame's existing params in place; this works because it runs in onCreate,
		// before the first layout pass.
		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) imageFrame.getLayoutParams();
		layoutParams3.leftMargin = GameData.screenWidth * 10 / 1280;
		layoutParams3.rightMargin = GameData.screenWidth * 30 / 1280;

		// The online user avatar is a square of 80/1280 of the screen width.
		int px = GameData.screenWidth * 80 / 1280;

		layoutParams = (FrameLayout.LayoutParams) onlineUserImage.getLayoutParams();

		layoutParams.width = px;
		layoutParams.height = px;

		onlineUserChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(33));

		onlineUsernameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(35));
		onlineUserChipsText.setCompoundDrawablePadding(GameData.scaleWidthCopy(7));

		// The magic box panel is 210 by 90 units, anchored bottom-left.
		int wd = GameData.scaleWidthCopy(210);
		int ht = GameData.scaleWidthCopy(90);

		layoutParams = new FrameLayout.LayoutParams(wd, ht, Gravity.LEFT | Gravity.BOTTOM);
		layoutParams.leftMargin = GameData.screenWidth * 50 / 1280;
		layoutParams.bottomMargin = GameData.screenHeight * 25 / 720;
		magicBoxLayout.setLayoutParams(layoutParams);

		// The magic box icon keeps its 75:76 aspect.
		wid = GameData.screenWidth * 75 / 1280;
		hgt = wid * 76 / 75;

		layoutParams2 = new LinearLayout.LayoutParams(wid, hgt);
		magicBoxIcon.setLayoutParams(layoutParams2);

		coinStartLeft = GameData.screenWidth * 150 / 1280;
		coinStartTop = GameData.screenHeight * 645 / 720;
		coinEndLeft = GameData.screenWidth * 413 / 1280;
		coinEndTop = GameData.screenHeight * 40 / 720;

		// Coins are squares of 48/1280 of the width. On a 1920 by 1080 screen that is 72 pixels,
		// with the start point at 225, 967 and the end point at 619, 60.
		int coinSize = GameData.screenWidth * 48 / 1280;

		layoutParams = new FrameLayout.LayoutParams(coinSize, coinSize);
		layoutParams.leftMargin = coinStartLeft;
		layoutParams.topMargin = coinStartTop;


		// All ten coins get the same LayoutParams instance, so they start stacked on the start
		// point, and a margin change made through any one coin's params moves them all.
		for (int i = 0; i < coinImages.length; i++) {
			coinImages[i].setLayoutParams(layoutParams);
		}

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
		layoutParams.leftMargin = GameData.screenWidth * 30 / 1280;
		layoutParams.bottomMargin = GameData.screenHeight * 20 / 720;
		getCoinLayout.setLayoutParams(layoutParams);

		// The icon keeps a 21:22 aspect with side margins of a third of its width; at 1920 pixels
		// wide that is 31 by 32 with 10-pixel margins.
		wid = GameData.screenWidth * 21 / 1280;
		hgt = wid * 22 / 21;
		layoutParams3 = new LinearLayout.LayoutParams(wid, hgt);
		layoutParams3.rightMargin = layoutParams3.leftMargin = wid / 3;
		getCoinIconAlt.setLayoutParams(layoutParams3);

		wid = GameData.screenWidth * 30 / 1280;
		hgt = wid * 31 / 30;

		// notiText and buddiesCountText share one badge params object, 30/1280 of the width and
		// anchored top-right.
		layoutParams = new FrameLayout.LayoutParams(wid, hgt, Gravity.TOP | Gravity.RIGHT);
		layoutParams.topMargin = GameData.scaleHeight(5);
		notiText.setLayoutParams(layoutParams);
		buddiesCountText.setLayoutParams(layoutParams);

		// The maintenance banner is as tall as its top offset; both are 125/720 of the screen
		// height.
		int maintananceHeight = GameData.screenHeight * 125 / 720;

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maintananceHeight, Gravity.TOP);

		layoutParams.topMargin = GameData.screenHeight * 125 / 720;
		maintenanceText.setLayoutParams(layoutParams);
		wid = GameData.screenWidth;
		hgt = GameData.screenWidth;

		wid = GameData.screenWidth * 114 / 1280;
		hgt = wid * 127 / 114;

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(wid, hgt);
		p.rightMargin = GameData.screenWidth * 14 / 1280;

		wid = GameData.screenWidth * 114 / 1280;
		hgt = wid * 127 / 114;
		p = new LinearLayout.LayoutParams(wid, hgt);

		// videoAdFrame wraps its content, with a scaled 40-unit left margin.
		p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p.leftMargin = GameData.scaleWidth(40);
		videoAdFrame.setLayoutParams(p);

		p = new LinearLayout.LayoutParams(150, 150, 85);
		shareFrame.setLayoutParams(p);

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		videoIconCircle.setLayoutParams(layoutParams);

		layoutParams = new FrameLayout.LayoutParams(150, 150, Gravity.BOTTOM);
		shareBackground.setLayoutParams(layoutParams);
		int removeAdWidth = GameData.scaleWidth(114);
		int removeAdHeight = removeAdWidth * 132 / 114;
		FrameLayout.LayoutParams removeAdLayoutParams = new FrameLayout.LayoutParams(removeAdWidth, removeAdHeight);
		removeAdLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		removeAdLayoutParams.bottomMargin = GameData.scaleWidthCopy(16);
		removeAdLayoutParams.rightMargin = GameData.scaleWidth(220);
		// magicBoxText's existing params are widened to 160 units and shifted 100 units in place,
		// again relying on no layout pass having run yet.
		layoutParams = (FrameLayout.LayoutParams) magicBoxText.getLayoutParams();
		layoutParams.width = GameData.scaleWidthCopy(160);
		layoutParams.leftMargin = GameData.scaleWidthCopy(100);
		// layoutMenu is centered by editing its params in place.
		FrameLayout.LayoutParams menuParams = (FrameLayout.LayoutParams) layoutMenu.getLayoutParams();
		menuParams.gravity = Gravity.CENTER;
	}

	// Stores today's date in the date history
	private void saveCurrentDate() {
		try {
			// Day of month, month, year and day of year go in as decimal strings under the same
			// keys isDayAlreadyRecorded parses; a failure is only logged.
			HashMap<String, String> dataMap = new HashMap<>();
			dataMap.put("_date", "" + myData.dayOfMonth);
			dataMap.put("_month", "" + myData.month);
			dataMap.put("_year", "" + myData.year);
			dataMap.put("_day", "" + myData.dayOfYear);
			dateRecorder.send(dataMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up every view this screen uses, registers this activity as click listener on the
	 * interactive ones, creates the hidden coin images, and shows the app's version name. Also
	 * sizes the rate, share and remove-ad backgrounds.
	 */
	private void findViews() {
		bottomRightLinear = (LinearLayout) findViewById(R.id.bottom_right_linear);

		rateFrame = (FrameLayout) findViewById(R.id.rate_frame);
		shareFrame = (FrameLayout) findViewById(R.id.share_frame);
		removeAdFrame = (FrameLayout) findViewById(R.id.removead_frame);
		rateFrame.setOnClickListener(this);
		shareFrame.setOnClickListener(this);
		removeAdFrame.setOnClickListener(this);
		rateBackground = (ImageView) findViewById(R.id.rate_bg);
		shareBackground = (ImageView) findViewById(R.id.share_bg);
		removeAdBackground = (ImageView) findViewById(R.id.removead_bg);

		// Existing params are edited in place; this runs in onCreate before layout, so the new
		// margins and sizes take effect.
		FrameLayout.LayoutParams bottomRightLeftParams = (FrameLayout.LayoutParams) bottomRightLinear.getLayoutParams();
		bottomRightLeftParams.rightMargin = GameData.scaleWidthCopy(230);
		bottomRightLeftParams.bottomMargin = GameData.scaleWidthCopy(15);
		LinearLayout.LayoutParams shareRateParams = (LinearLayout.LayoutParams) rateFrame.getLayoutParams();
		shareRateParams.height = GameData.scaleWidthCopy(110);
		shareRateParams.width = GameData.scaleWidthCopy(110);
		shareRateParams.gravity = Gravity.BOTTOM;

		FrameLayout.LayoutParams p;
		p = (FrameLayout.LayoutParams) rateBackground.getLayoutParams();
		p.height = p.width = GameData.scaleWidthCopy(110);
		// removeAdBackground receives the same params object as rateBackground, so both share the
		// 110-unit square, and a later edit to one changes both.
		removeAdBackground.setLayoutParams(p);
		offerFrame = (FrameLayout) findViewById(R.id.offer_frame);
		offerImage = (ImageView) findViewById(R.id.offer_image);
		offerImage2 = (ImageView) findViewById(R.id.offer_image2);
		offerProgressBar = (ProgressBar) findViewById(R.id.offerprogressBar);


		leaderboardButton = (ImageView) findViewById(R.id.da_leaderboard);
		leaderboardButton.setOnClickListener(this);
		videoAdFrame = (FrameLayout) findViewById(R.id.videoAdframe);
		videoIconCircle = (ImageView) findViewById(R.id.video_iconcircle);
		addedChipsText = (TextView) findViewById(R.id.added_chips);
		addedChipsText.setVisibility(View.GONE);
		videoAdFrame.setOnClickListener(this);
		videoIconCircle.setOnClickListener(this);

		topMenu = (FrameLayout) findViewById(R.id.Top_Menu);
		topMenu.setOnClickListener(this);

		profileImage = (CircularImageView) findViewById(R.id.profile_image);
		profileName = (TextView) findViewById(R.id.profile_name);
		chipsText = (TextView) findViewById(R.id.txt_chips);
		coinText = (TextView) findViewById(R.id.txt_coin);
		getCoinGetText = (TextView) findViewById(R.id.get_coin_get);
		getCoinValueText = (TextView) findViewById(R.id.get_coin_value);

		profileProgress = (SeekBar) findViewById(R.id.profile_progress);

		settingButton = (ImageView) findViewById(R.id.btn_setting);
		helpButton = (ImageView) findViewById(R.id.btnhelp);
		getCoinIcon = (ImageView) findViewById(R.id.get_coin_icon);

		playNowImage = (ImageView) findViewById(R.id.play_now);
		playOnTableImage = (ImageView) findViewById(R.id.play_on_table);
		playMiddleImage = (ImageView) findViewById(R.id.play_middle);
		playOnTableMiddleImage = (ImageView) findViewById(R.id.playontable_middle);

		imageFrame = (FrameLayout) findViewById(R.id.image_frame);
		onlineFrame = (LinearLayout) findViewById(R.id.online_frame);
		onlineUserImage = (CircularImageView) findViewById(R.id.online_userimage);
		layoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
		buddiesCountText = (TextView) findViewById(R.id.buddiesCount);
		notiText = (TextView) findViewById(R.id.noti_text);
		maintenanceText = (TextView) findViewById(R.id.maintenance_text);
		// The online panel starts hidden.
		onlineFrame.setVisibility(View.GONE);
		onlineUsernameText = (TextView) findViewById(R.id.online_username_text);
		onlineUserChipsText = (TextView) findViewById(R.id.online_user_chips);

		playNowFrame = (FrameLayout) findViewById(R.id.play_now_frame);
		playOnTableFrame = (FrameLayout) findViewById(R.id.layout_Playon_Table);

		playNowImage.setOnClickListener(this);
		playOnTableImage.setOnClickListener(this);

		helpButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		chipsText.setOnClickListener(this);
		mainTopMenu = (LinearLayout) findViewById(R.id.Main_Top_Menu);


		playNowFrame.setOnClickListener(this);
		playOnTableFrame.setOnClickListener(this);

		magicBoxFrame = (FrameLayout) findViewById(R.id.magic_box_frame);
		magicBoxLayout = (FrameLayout) findViewById(R.id.magic_box_layout);
		magicBoxIcon = (ImageView) findViewById(R.id.magic_box_icon);
		magicBoxText = (TextView) findViewById(R.id.magic_box_text);
		// Uses the same id as getCoinIcon, so both fields hold one view, and the later
		// setLayoutParams call in applyLayoutParams decides its size.
		getCoinIconAlt = (ImageView) findViewById(R.id.get_coin_icon);
		getCoinLayout = (LinearLayout) findViewById(R.id.get_coin_layout);
		magicBoxFrame.setOnClickListener(this);
		// Each coin is a new ImageView added to magicBoxFrame and hidden; applyLayoutParams then
		// places all ten on the coin start point.
		for (int i = 0; i < coinImages.length; i++) {
			coinImages[i] = new ImageView(getApplicationContext());
			coinImages[i].setImageResource(R.drawable.coin_icon);
			magicBoxFrame.addView(coinImages[i]);
			coinImages[i].setVisibility(View.GONE);
		}
		magicBoxIcon.setOnClickListener(this);

		versionText = (TextView) findViewById(R.id.version);
		try {
			// On NameNotFoundException, myData.version keeps its earlier value, and the label
			// shows that.
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			myData.version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText(myData.version);
		versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidth(20));
		getResources().getString(R.string.app_name);
	}

	/**
	 * Shows the shortened user name and the profile picture. With no stored path it uses the
	 * bundled avatar; otherwise it loads the stored file scaled to 256 by 256 without filtering. A
	 * file that cannot be decoded ends in the outer catch, leaving the image view as it was.
	 */
	private void loadProfileImage() {
		try {
			String userName = PreferenceManager.getUserName();
			profileName.setText(shortenName(userName));

			if (PreferenceManager.getProfileImagePath().equals("")) {
				profileImage.setImageResource(R.drawable.avatar27);
			} else {
				final Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getProfileImagePath()), 256, 256, false);
				try {
					profileImage.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True until the first connection failure; only that first failure goes through the Play Games
	 * resolution flow.
	 */
	private boolean firstConnectionAttempt = true;

	// Games API client connected
	@Override
	public final void onConnected(Bundle bundle) {
		disconnectApiClient();
		// Runs the user load that was deferred while the client was not yet connected.
		if (pendingUserLoad) {
			loadUserData();
		}

	}

	// Games API client connection suspended
	@Override
	public final void onConnectionSuspended(int cause) {
		// Reconnects after a suspension, but only when a network is up.
		if (isNetworkAvailable()) {
			apiClient.connect();
		}
	}

	/**
	 * Builds a dialog from the alert3 layout with either a single Ok button or a No/Yes pair; the
	 * heading decides the right button's text, and Yes ends the app. The sound manager and font
	 * loader come from the passed activity, not from this activity's fields.
	 */
	public final void showAlertDialog(final Activity activity, boolean withYesButton, String message, String heading) {
		final Dialog dialog = new Dialog(activity, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert3);
		dialog.setCancelable(false);

		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.PauseDialogAnimation;
		final SoundManager soundManager = SoundManager.getInstance(activity.getApplicationContext());
		FontLoader fontLoader = new FontLoader(activity.getAssets());
		FrameLayout fm = (FrameLayout) dialog.findViewById(R.id.main_frm);
		LinearLayout lnrBtn = (LinearLayout) dialog.findViewById(R.id.lnr_btn);

		final TextView txtHeading = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_message);

		Button btnFree = (Button) dialog.findViewById(R.id.btn_free);
		Button btnBuy = (Button) dialog.findViewById(R.id.btn_buy);
		ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
		txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));

		txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		btnFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		btnBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));

		txtHeading.setTypeface(fontLoader.typeface);
		txtMessage.setTypeface(fontLoader.typeface);
		btnFree.setTypeface(fontLoader.typeface);
		btnBuy.setTypeface(fontLoader.typeface);

		txtHeading.setText(String.valueOf(heading));
		txtMessage.setText(String.valueOf(message));
		btnFree.setText("Free Chips");
		btnBuy.setText("Ok");
		imgClose.setVisibility(View.GONE);

		// The box is 700/1280 of the screen width by 410/720 of its height.
		int fmWith = GameData.screenWidth * 700 / 1280;
		int fmHight = GameData.screenHeight * 410 / 720;

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(fmWith, fmHight, Gravity.CENTER);
		fm.setLayoutParams(frameParams);

		// The heading text, compared ignoring case, is what turns the right button into "No" with
		// a left margin; any other heading keeps "Ok".
		if (txtHeading.getText().toString().equalsIgnoreCase("Confirmation")) {
			btnBuy.setText("No");
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnBuy.getLayoutParams();
			layoutParams.width = GameData.scaleWidthCopy(250);
			layoutParams.height = GameData.scaleWidthCopy(85);
			layoutParams.leftMargin = GameData.scaleWidth(50);

		} else {
			btnBuy.setText("Ok");
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnBuy.getLayoutParams();
			layoutParams.width = GameData.scaleWidthCopy(250);
			layoutParams.height = GameData.scaleWidthCopy(85);
		}
		btnBuy.setVisibility(View.VISIBLE);

		// withYesButton only controls whether the left button appears. A "Confirmation" heading
		// without it shows just "No".
		if (withYesButton) {
			// Button No and Button Yes
			btnFree.setText("Yes");
			btnFree.setVisibility(View.VISIBLE);
		} else {
			// Button Ok
			btnFree.setVisibility(View.GONE);
		}
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
		layoutParams.height = layoutParams.width = GameData.scaleWidthCopy(70);
		layoutParams.rightMargin = GameData.scaleWidthCopy(5);

		layoutParams = (FrameLayout.LayoutParams) txtHeading.getLayoutParams();
		layoutParams.height = GameData.scaleWidthCopy(70);
		layoutParams.width = GameData.scaleWidthCopy(670);

		FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) lnrBtn.getLayoutParams();
		layoutParam.bottomMargin = GameData.scaleHeight(20);

		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) btnFree.getLayoutParams();
		lParams.width = GameData.scaleWidthCopy(250);
		lParams.height = GameData.scaleWidthCopy(85);

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		layoutParams.leftMargin = layoutParams.rightMargin = GameData.screenHeight * 10 / 720;
		txtMessage.setLayoutParams(layoutParams);

		// Button No and Button Ok
		btnBuy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No or Ok plays the click and closes the dialog; nothing else happens.
				soundManager.playClick();
				GameData.dismissDialogSafely(dialog);
			}
		});

		// Button Yes
		btnFree.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				soundManager.playClick();

				GameData.dismissDialogSafely(dialog);
				// Yes closes the dialog, finishes the activity, then ends the process with
				// killProcess and System.exit.
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);

			}
		});
		// Shown through the GameData helper instead of calling show() directly.
		GameData.showDialogSafely(dialog);
	}

	// Games API client connection failed
	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {

		new StringBuilder("<<<< onConnectionFailed message >>>> ").append(connectionResult.getErrorMessage()).append("  Error Code >>>").append(connectionResult.getErrorCode());

		// A pending user load is retried here only when isConnected() reports true.
		if (apiClient.isConnected()) {
			if (pendingUserLoad) {
				loadUserData();
			}
		}
		// While isSigningIn is set, no further resolution or retry starts. Otherwise the first
		// failure sets the flag, reconnects when a network is up and tries the resolution flow,
		// clearing the flag if that flow cannot start. After that, with a network, it reconnects
		// again, shows the loading dialog and posts RetrySignInRunnable five seconds later.
		if (isSigningIn) {
			return;
		}

		if (firstConnectionAttempt) {
			firstConnectionAttempt = false;
			isSigningIn = true;
			if (isNetworkAvailable()) {
				apiClient.connect();
			}
			if (!BaseGameUtils.resolveConnectionFailure(this, apiClient, connectionResult, signInRequestCode, "2131558508")) {
				// A false result means no resolution screen was opened, so the flag is cleared and
				// later failures are handled again.
				isSigningIn = false;
			}
		}
		if (isNetworkAvailable()) {
			apiClient.connect();
			showLoadingDialog("Please Wait...");
			// RetrySignInRunnable runs on handler after 5000 ms.
			handler.postDelayed(new RetrySignInRunnable(this), 5000L);
		}
	}

	/**
	 * Shows "Error: " plus the message in a system alert with one OK button handled by
	 * DismissDialogListener; skipped when the activity is finishing.
	 */
	final void showErrorDialog(String message) {

		String errorMessage = "Error: " + message;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(errorMessage);
		builder.setNeutralButton("OK", new DismissDialogListener(this));
		if (!isFinishing()) {
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	final void loadUserData() {
		// With getSignInMode() at 0 the full load path runs, and only when the client is absent or isConnected() is
		// true; otherwise the user data is synced in the background.
		if (PreferenceManager.getSignInMode() == 0) {
			if (apiClient != null && !apiClient.isConnected()) {
				return;
			}
			// Clearing the flag here stops onConnected from loading again and lets onStart
			// reconnect on later starts.
			pendingUserLoad = false;
			// The loading dialog also sets isSigningIn once it appears.
			showLoadingDialog("Load User Data...");

		} else {
			syncInBackground();
		}
	}

	/**
	 * Each result goes first to billingHelper; super sees it only when billing did not handle it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == signInRequestCode) {
			// The resolution screen has returned, so the flag is cleared before reconnecting.
			isSigningIn = false;
			// Both outcomes reconnect when the client is not connected and a network is up.
			if (resultCode == RESULT_OK) {

				if (!apiClient.isConnected()) {
					if (isNetworkAvailable()) {
						apiClient.connect();
					}
				}
			} else {
				if (!apiClient.isConnected()) {
					if (isNetworkAvailable()) {
						apiClient.connect();
					}
				}
			}
		}
		if (requestCode == 6018) {
			if (resultCode == RESULT_OK) {
				return;
			}
		} else if (requestCode == 9009 && resultCode == RESULT_OK) {
			// For request code 9009 with RESULT_OK, a null data intent triggers a background sync.
			if (data != null) {
				data.getExtras();
			} else {
				syncInBackground();
			}
		}

	}

	/**
	 * Back does not close the screen directly: super is not called, and a "Confirmation" dialog
	 * opens instead. Its Yes ends the app and its No only closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		try {
			// true shows Button No and Button Yes, else only Button Ok
			showAlertDialog(DashBoard.this, true, "Are you sure you want to quit this Greate Game..!",
					"Confirmation");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on which registered view was clicked, comparing by identity; each branch plays
	 * the click sound first.
	 */
	@Override
	public void onClick(View v) {
		if (v == playNowImage || v == playNowFrame) {
			myData.lastUpdate = 0;
			soundManager.playClick();
			int bootValueKey;
			long chips = PreferenceManager.getChips();
			long tempBootValue = Integer.parseInt(myData.levelChipAmounts[0]);
			new StringBuilder("TABLE...>>>>>>  a = ").append(chips).append(" tempBootValue ").append(tempBootValue);

			// Fewer than 500 chips shows "Out of Chips" instead of starting a game.
			if (chips >= 500) {
				// The balance is read again into myData so the Playing screen sees it.
				myData.chipsBalance = PreferenceManager.getChips();
				// The balance picks one of eight tiers, each with its own table name index and
				// four boot values handed to pickBootValue. With 10000 chips the second tier
				// applies: the triples 18000, 15000 and 12000 are not below 10000 but 3 × 3000 =
				// 9000 is. The boot value is therefore 3000 and the table is levelNames[1].
				if (myData.chipsBalance >= 500 && myData.chipsBalance < 9000) {
					bootValueKey = pickBootValue(new int[] { 500, 1000, 1500, 2000 });
					myData.bootValueKey = String.valueOf(bootValueKey);
					myData.tableName = myData.levelNames[0];
				} else if (myData.chipsBalance >= 9000 && myData.chipsBalance < 21000) {
					bootValueKey = pickBootValue(new int[] { 3000, 4000, 5000, 6000 });
					myData.bootValueKey = String.valueOf(bootValueKey);
					myData.tableName = myData.levelNames[1];
				} else if (myData.chipsBalance >= 21000 && myData.chipsBalance < 45000) {
					bootValueKey = pickBootValue(new int[] { 7000, 9500, 12000, 14500 });
					myData.bootValueKey = String.valueOf(bootValueKey);
					myData.tableName = myData.levelNames[2];
				} else if (myData.chipsBalance >= 45000 && myData.chipsBalance < 120000) {
					bootValueKey = pickBootValue(new int[] { 15000, 20000, 25000, 30000 });
					myData.bootValueKey = String.valueOf(bootValueKey);
					myData.tableName = myData.levelNames[3];
				} else if (myData.chipsBalance >= 120000 && myData.chipsBalance < 225000) {
					bootValueKey = pickBootValue(new int[] { 40000, 50000, 60000, 70000 });
					myData.bootValueKey = String.valueOf(bootValueKey);
					myData.tableName = myData.levelNames[4];
				} else if (myData.chipsBalance >= 225000 && myData.chipsBalance < 600000) {
					bootValueKey = pickBootValue(new int[] { 75000, 100000, 125000, 150000 });
					myData.bootValueKey = String.valueOf(bootValueKey);
					myData.tableName = myData.levelNames[5];
				} else if (myData.chipsBalance >= 600000 && myData.chipsBalance < 1200000) {
					bootValueKey = pickBootValue(new int[] { 200000, 250000, 300000, 350000 });
					myData.bootValueKey = String.valueOf(bootValueKey);
					myData.tableName = myData.levelNames[6];
				} else if (myData.chipsBalance >= 1200000) {
					// From 1200000 chips up there is no upper bound.
					bootValueKey = pickBootValue(new int[] { 400000, 500000, 600000, 700000 });
					myData.bootValueKey = String.valueOf(bootValueKey);
					myData.tableName = myData.levelNames[7];
				}
				new StringBuilder("TABLE...>>>>>>  a = ").append(chips).append(" myData.bootValue = ").append(myData.bootValueKey);

				// Playing starts only after bootValueKey and tableName are set on the shared
				// myData.
				startActivity(new Intent(getApplicationContext(), Playing.class));
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
			} else {
				myData.showAlertDialog(DashBoard.this, "You have not enough chips to play in this table.", "Out of Chips");
			}

		} else if (v == shareFrame) {
			soundManager.playClick();

			// Plain-text share of shareMessage with the store link appended.
			Intent in = new Intent();
			in.setAction(Intent.ACTION_SEND);
			in.putExtra(Intent.EXTRA_TEXT, shareMessage + " https://play.google.com/store/apps/details?id=com.raltero.twentyeight");
			in.setType("text/plain");
			startActivity(in);

		} else if (v == removeAdFrame) {
			soundManager.playClick();
			startActivity(new Intent(getApplicationContext(), Store.class));
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

		} else if (v == settingButton) {
			soundManager.playClick();
			startActivity(new Intent(getApplicationContext(), Setting.class));
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

		} else if (v == helpButton) {
			soundManager.playClick();
			startActivity(new Intent(this, Help.class));
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

		} else if (v == rateFrame || v == rateBackground) {
			soundManager.playClick();
			// Without a network only a toast is shown.
			if (isNetworkAvailable()) {
				// Tries the market scheme first; if startActivity throws, the web store page opens
				// instead.
				try {
					String appPackage = "com.raltero.twentyeight";
					Uri uri = Uri.parse("market://details?id=" + String.valueOf(appPackage));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception anfe) {
					String appPackage = "com.raltero.twentyeight";
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + String.valueOf(appPackage)));
					startActivity(i);
				}
			} else
				Toast.makeText(getApplicationContext(), "No network is available. Please check your network connections..", Toast.LENGTH_SHORT).show();
		} else if (v == topMenu) {
			// Opens Profile for the user's own profile, with MyProfile true and FromWhere false.
			soundManager.playClick();
			Intent intent = new Intent(getApplicationContext(), Profile.class);
			intent.putExtra("MyProfile", true);
			intent.putExtra("FromWhere", false);
			startActivity(intent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		} else if (v == chipsText) {
			soundManager.playClick();
			// Sets myData.isLoading before opening the store with IsFromPlaying false.
			myData.isLoading = true;
			Intent intent = new Intent(getApplicationContext(), Store.class);
			intent.putExtra("IsFromPlaying", false);
			startActivity(intent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

		} else if (v == playOnTableImage || v == playOnTableFrame) {
			soundManager.playClick();
			Intent intent = new Intent(getApplicationContext(), PlayOnTable.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

		} else if (v == leaderboardButton) {
			soundManager.playClick();
			// Shows a single-button alert when Google sign-in is not enabled.
			if (!PreferenceManager.isGoogleSignInEnabled()) {
				showAlertDialog(this, false, "Please Sing In To Google Play Games First...", "Alert!");
			}

		}
	}

	/**
	 * Sets up the screen in a fixed order. Context and screen size come first, before anything is
	 * scaled or network-checked. Then the API client, fonts, findViews followed by
	 * applyLayoutParams, and handler before anything posts to it. The date checks, alarm, daily
	 * bonus, billing, sign-in dialog, wake lock and image loader follow.
	 */
	@SuppressLint("InvalidWakeLockTag")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dashbord);

		String appId = getResources().getString(R.string.app_id1);

		// Mobile Ads initialization
		MobileAds.initialize(this, appId);

		// When the interstitial closes, the chip balance is reread, a boot value is picked from
		// 10000, 15000, 25000 and 50000, and Playing starts. With 100000 chips, 150000 is not
		// below the balance but 75000 is, so 25000 is used.
		interstitialAdManager = new InterstitialAdManager(this, new Callback() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				myData.lastUpdate = 0;
				myData.chipsBalance = PreferenceManager.getChips();
				myData.bootValueKey = String.valueOf(pickBootValue(new int[] { 10000, 15000, 25000, 50000 }));
				startActivity(new Intent(getApplicationContext(), Playing.class));
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
			}
		});
		Fabric.with(this, new Crashlytics());

		// The crash handler is installed only while both GameData screen sizes are still zero;
		// this method sets them a few lines below.
		if (GameData.screenHeight == 0 && GameData.screenWidth == 0) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}
		// Must be set before the first isNetworkAvailable call below.
		context = getApplicationContext();

		// Every new instance starts with a user load outstanding.
		pendingUserLoad = true;
		soundManager = SoundManager.getInstance(getApplicationContext());
		if (myData == null) {
			playNowImage.setImageResource(R.drawable.arrow1);
		} else {
			// The screen size is stored before findViews and applyLayoutParams, which scale every
			// view from it.
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			GameData.screenHeight = displayMetrics.heightPixels;
			GameData.screenWidth = displayMetrics.widthPixels;
		}

		// To connect with Google Play Game services
		try {
			// The client requests Games and Drive app-folder access, with popups at the top, and
			// connects only if a network is up. A failure while building is logged and leaves
			// apiClient as it was.
			GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
			apiClientBuilder.addConnectionCallbacks(this);
			apiClientBuilder.addOnConnectionFailedListener(this);
			apiClientBuilder.setGravityForPopups(Gravity.TOP);
			apiClient = apiClientBuilder.addApi(Games.API).addScope(Games.SCOPE_GAMES)
					.addApi(Drive.API)
					.addScope(Drive.SCOPE_APPFOLDER).build();
			if (isNetworkAvailable()) {
				apiClient.connect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setting = new Setting();
		Log.i("<<<<<< print data 333:", "");
		// This runs before today's date fields are set, so it uses whatever the shared myData
		// held; the later call replaces the result.
		isDayRecorded = isDayAlreadyRecorded();
		slideInRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
		slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);

		fontLoader = new FontLoader(getAssets());

		// findViews must run before applyLayoutParams, which reads the views it finds and the
		// coins it creates.
		findViews();

		applyLayoutParams();

		magicBoxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(25));
		magicBoxText.setOnClickListener(this);
		profileName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleHeight(35));
		coinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleHeight(28));
		chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleHeight(28));
		getCoinGetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleHeight(18));
		getCoinValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleHeight(18));

		profileName.setTypeface(fontLoader.typeface);
		addedChipsText.setTypeface(fontLoader.typeface, Typeface.BOLD);
		coinText.setTypeface(fontLoader.typeface);
		chipsText.setTypeface(fontLoader.typeface);


		getCoinGetText.setTypeface(fontLoader.typeface);
		getCoinValueText.setTypeface(fontLoader.typeface);
		// Once this is assigned, showLoadingDialog, onResume and the shake replay can post to it.
		handler = new Handler(new DashBoardMessageHandler(this));
		loadProfileImage();

		dateRecorder = new DataSender(getApplicationContext());
		// Consuming every touch keeps the level bar from being dragged; it only displays progress.
		profileProgress.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// The shake is an AnimationSet; the end of its second child triggers each replay.
		final AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.midle_shake);

		anim.setRepeatCount(0);
		// A one-element array lets the anonymous listener update the counter.
		final int[] shakeCounter = new int[] { 0 };
		playMiddleImage.startAnimation(anim);
		// Replays the shake until it has run shakeCount times
		anim.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {

				shakeCounter[0] = shakeCounter[0] + 1;
				// Replays 100 ms after each end while the count is at most shakeCount. With
				// shakeCount at 120, the animation runs 121 times in all. shakeCount is set just
				// after this listener is attached, before any end can be delivered.
				if (shakeCounter[0] <= shakeCount) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							playMiddleImage.startAnimation(anim);
						}
					}, 100);
				}
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
		shakeMultiplier *= 2;
		shakeCount = shakeMultiplier * shakeDuration;

		magicBoxShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.magic_box_shake);
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);

		// Today's date is written to myData; Calendar.MONTH is zero-based, so one is added to give
		// 1 to 12.
		Calendar calendar = Calendar.getInstance();
		myData.dayIndex = PreferenceManager.getDbCount();
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		myData.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		myData.month = calendar.get(Calendar.MONTH) + 1;
		myData.year = calendar.get(Calendar.YEAR);
		myData.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

		// A stored day of year of 0 means none was saved yet, so today becomes the baseline for
		// isDayAlreadyRecorded.
		if (PreferenceManager.getDayOfYear() == 0) {
			PreferenceManager.setDayOfYear(myData.dayOfYear);
			PreferenceManager.setYear(myData.year);
		}
		isDayRecorded = isDayAlreadyRecorded();

		// A stored bonus date of 0 is seeded with today's day of month, and the collected flag is
		// reset.
		if (PreferenceManager.getDbDate() == 0) {
			PreferenceManager.setDbDate(dayOfMonth);
			PreferenceManager.clearDbCollected();
		}

		// Runs once per change of day of month: it repeats the NotifyUser broadcast daily from
		// 13:00 today and resets the collected flag. Only the day of month is compared, so opening
		// on the 5th and next on the 5th of a later month does not reschedule.
		if (dayOfMonth != PreferenceManager.getAlarmDay()) {
			PreferenceManager.setAlarmDay(dayOfMonth);
			alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
			Calendar alarmTime = Calendar.getInstance();
			alarmTime.setTimeInMillis(System.currentTimeMillis());
			alarmTime.set(Calendar.HOUR_OF_DAY, 13);
			alarmTime.set(Calendar.MINUTE, 0);
			Intent notifyIntent = new Intent(this, NotifyUser.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 13, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// FLAG_NO_CREATE only looks up an existing PendingIntent for request code 13, so a
			// non-null result means an alarm is already registered, and it is cancelled first.
			boolean alarmRunning = (PendingIntent.getBroadcast(this, 13, notifyIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
			if (alarmRunning) {
				alarmManager.cancel(pendingIntent);
			}
			pendingIntent = PendingIntent.getBroadcast(this, 13, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// If 13:00 has already passed today, the first delivery comes right away, then repeats
			// daily.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
			PreferenceManager.clearDbCollected();

		}
		// The daily bonus screen opens with no pending chips when the day of month differs from
		// the stored one and isDayAlreadyRecorded returned false. Otherwise it opens with 10000
		// pending chips when the stored flag from PreferenceManager.isDbCollected() is false.
		if ((dayOfMonth != PreferenceManager.getDbDate()) && !isDayRecorded) {
			openDailyBonus(0);
		} else if (!PreferenceManager.isDbCollected()) {
			openDailyBonus(1);
		}
		try {
			// A failure to start the service is only logged.
			startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Binds the Play Store billing service explicitly by package; onDestroy later unbinds
			// billingConnection.
			billingConnection = new BillingServiceConnection(this);
			// billing
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
			String base64EncodedPublicKey = getResources().getString(R.string.base64key);
			// BillingHelper is set up with the public key from resources, and its setup result
			// arrives in BillingSetupListener.
			billingHelper = new BillingHelper(this, base64EncodedPublicKey);
			billingHelper.enableDebugLogging();
			billingHelper.startSetup(new BillingSetupListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Users with a sign-in mode other than 0 and Google sign-in enabled connect again here
		// when a network is up.
		if (PreferenceManager.getSignInMode() != 0) {
			if (isNetworkAvailable()) {
				if (PreferenceManager.isGoogleSignInEnabled()) {
					apiClient.connect();
				}
			}
		}
		// With getSignInMode() at 0, the stored profile path is cleared, temp_photo.jpg in external storage is
		// deleted, and the sign-in dialog is shown. Any earlier dialog is dismissed first, so only
		// one is ever showing.
		if (PreferenceManager.getSignInMode() == 0) {
			PreferenceManager.setProfileImagePath("");
			File folder = Environment.getExternalStorageDirectory();
			File parentFolder = new File(folder.getAbsoluteFile(), "");
			parentFolder.mkdir();
			File dimageFile = new File(parentFolder.getAbsoluteFile(), "temp_photo.jpg");
			if (dimageFile.exists()) {
				dimageFile.delete();
			}

			if (signInDialog != null && signInDialog.isShowing()) {
				signInDialog.dismiss();
				signInDialog = null;
			}
			// The prompt reuses the alert3 layout, sized from a 700 by 460 design box, with its
			// close button hidden.
			signInDialog = new Dialog(this, R.style.Theme_Transparent);
			signInDialog.setContentView(R.layout.alert3);
			ImageView imgClose = (ImageView) signInDialog.findViewById(R.id.img_close);
			TextView txtHeading = (TextView) signInDialog.findViewById(R.id.txt_title);
			txtHeading.setTypeface(fontLoader.typeface, Typeface.BOLD);
			TextView txtMessage = (TextView) signInDialog.findViewById(R.id.txt_message);
			txtMessage.setTypeface(fontLoader.typeface, Typeface.BOLD);
			imgClose.setVisibility(View.GONE);
			// With no close button, Back does not close it either: only Cancel or Sign In moves
			// the mode off 0, which would otherwise clear the saved picture on every start.
			signInDialog.setCancelable(false);

			TextView btnFree = (TextView) signInDialog.findViewById(R.id.btn_free);
			TextView btnBuy = (TextView) signInDialog.findViewById(R.id.btn_buy);
			btnFree.setBackgroundResource(R.drawable.btn);
			btnBuy.setBackgroundResource(R.drawable.btnconnectgreen);
			btnFree.setTypeface(fontLoader.typeface, Typeface.BOLD);
			btnBuy.setTypeface(fontLoader.typeface, Typeface.BOLD);
			btnFree.setText(getResources().getString(R.string.cancel));
			btnBuy.setText("SignIn");
			txtHeading.setText("Google Play Sign In");
			txtMessage.setText("Sign In using your Google Play account to safeguard your Progress and Play with multiple devices.\n\n\nDo it later from Settings.");
			txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidth(36));

			txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidth(25));
			btnFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidth(24));
			btnBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidth(24));

			int height = GameData.scaleHeight(460);
			int width = GameData.scaleWidth(700);

			FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) signInDialog.findViewById(R.id.main_frm).getLayoutParams();
			frameParams.height = height;
			frameParams.width = width;

			frameParams = (FrameLayout.LayoutParams) signInDialog.findViewById(R.id.txt_message).getLayoutParams();
			frameParams.rightMargin = GameData.scaleWidth(25);
			frameParams.leftMargin = GameData.scaleWidth(25);
			FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) signInDialog.findViewById(R.id.lnr_btn).getLayoutParams();
			layoutParam.bottomMargin = GameData.scaleHeight(30);

			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) signInDialog.findViewById(R.id.btn_buy).getLayoutParams();
			lParams.width = GameData.scaleWidth(190);
			lParams.height = GameData.scaleHeight(65);
			lParams.leftMargin = GameData.scaleWidth(35);

			lParams = (LinearLayout.LayoutParams) signInDialog.findViewById(R.id.btn_free).getLayoutParams();
			lParams.width = GameData.scaleWidth(190);
			lParams.height = GameData.scaleHeight(65);

			frameParams = (FrameLayout.LayoutParams) signInDialog.findViewById(R.id.txt_title).getLayoutParams();
			frameParams.topMargin = GameData.scaleHeight(10);

			// Cancel button
			btnFree.setOnClickListener(new PlayAsGuestClickListener(this));
			// Sign in button
			btnBuy.setOnClickListener(new SignInClickListener(this));
			if (!isFinishing()) {
				signInDialog.show();
			}

		}
		new StringBuilder(">>> PreferenceManager.GetChips() >>> ").append(PreferenceManager.getChips());
		// The wake lock is only created here; onResume acquires it.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		assert powerManager != null;
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

		imageOptions = new DisplayImageOptions.Builder().build();

		// Image loader configuration
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
		builder.defaultDisplayImageOptions(imageOptions);
		// A weak cache lets the garbage collector reclaim images, and only one size of each image
		// is kept in memory.
		WeakMemoryCache memoryCache = new WeakMemoryCache();
		builder.memoryCache(memoryCache);
		builder.denyCacheImageMultipleSizesInMemory();

		// The configuration must be installed before any image load through ImageLoader.getInstance(); imageOptions
		// above is reused as its display default.
		ImageLoaderConfiguration configuration = builder.build();
		ImageLoader.getInstance().init(configuration);

		if (myData.year >= PreferenceManager.getYear() && myData.dayOfYear <= PreferenceManager.getDayOfYear() + 2
				&& (myData.dayOfYear <= 2 || PreferenceManager.getDayOfYear() != 365) && PreferenceManager.getYear() % 4 == 0) {
			PreferenceManager.getDayOfYear();
		}
	}

	/**
	 * Releases what onCreate set up. It clears image backgrounds, dismisses exitDialog, unbinds
	 * billing, requests a garbage collection and memory trim, and releases the wake lock if held.
	 * Failures in the earlier steps are only logged.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			settingButton.setBackgroundResource(0);
			getCoinIcon.setBackgroundResource(0);
			playOnTableImage.setBackgroundResource(0);
			playNowImage.setBackgroundResource(0);
			playOnTableImage.setBackgroundResource(0);
			playMiddleImage.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (exitDialog != null && exitDialog.isShowing()) {
				exitDialog.dismiss();
				exitDialog = null;
			}
			// The billing service bound in onCreate is released once it has connected.
			if (billingService != null) {
				unbindService(billingConnection);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// onTrimMemory with TRIM_MEMORY_COMPLETE is called directly on this activity, and
				// only on API 14 and above.
				onTrimMemory(TRIM_MEMORY_COMPLETE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// release can throw when the lock is not held; the catch keeps onPause running.
			wakeLock.release();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes the wake lock for ten minutes and refreshes the profile picture, name and chip count.
	 * Also marks the shared myData as resumed, with this activity's handler.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire(10 * 60 * 1000L /* 10 minutes */);
		if (PreferenceManager.getProfileImagePath().length() > 0) {
			// Drawable.createFromPath gives null for an unreadable file, which falls back to the
			// bundled avatar.
			Drawable myIcon = Drawable.createFromPath(PreferenceManager.getProfileImagePath());
			if (myIcon != null) {
				profileBitmap = ((BitmapDrawable) myIcon).getBitmap();
			} else {
				profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar27);
			}
		} else {
			profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar27);

		}
		loadProfileImage();

		// The connection check runs 100 ms later on handler.
		handler.postDelayed(new CheckConnectionRunnable(this), 100L);
		profileName.setText(shortenName(PreferenceManager.getUserName()));
		chipsText.setText("" + PreferenceManager.formatChips(PreferenceManager.getChips()));
		// isMuted is cleared whenever this screen resumes.
		if (GameData.isMuted) {
			GameData.isMuted = false;
		}
		try {
			myData.isResumed = true;
			// Code that reads myData.handler reaches this activity's handler.
			myData.handler = handler;
			myData.isInitialized = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reconnects only if the first user load is done, the client is not connected, a network is
	 * up, Google sign-in is enabled and the sign-in mode is not 0.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!pendingUserLoad) {
			if (!apiClient.isConnected() && isNetworkAvailable()) {
				if (PreferenceManager.isGoogleSignInEnabled()) {
					if (PreferenceManager.getSignInMode() != 0) {
						apiClient.connect();
					}
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Runs saveCurrentDate on a background thread and returns null; an exception from it is only
	 * logged.
	 */
	@SuppressLint("StaticFieldLeak")
	final class SendUserDataTask extends AsyncTask {
		private String sendUserData() {
			try {
				saveCurrentDate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			return sendUserData();
		}
	}



}
