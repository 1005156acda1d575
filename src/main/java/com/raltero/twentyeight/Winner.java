/*
 * Builds and runs the end-of-round result screen. onCreate reads the intent extras, looks up every
 * view and sizes it against a 1280x720 reference layout, and adds four ScoreCardView seats. It
 * then fills those seats with fixed tutorial values, or with the JSON in the DATA extra through
 * showGameState. Taps go to onClick, which either posts message 1017 to Playing.handler and
 * returns to play, or posts leave messages to Playing.handler and DashBoard.handler and finishes.
 * A Handler built in onCreate is kept in the static messageHandler and handed to the shared
 * GameData singleton in onResume, so messages 1017 and 1022 reach this screen until onDestroy
 * clears the static field.
 */
package com.raltero.twentyeight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircularImageView;
import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

// Shows the round result: winner and loser seats, scores and bids.
public class Winner extends Activity implements OnClickListener {

	/**
	 * Static so code outside this class can post to it. It is created in onCreate, given to
	 * gameData.handler in onResume and set to null in onDestroy; a newer Winner instance
	 * overwrites it.
	 */
	public static Handler messageHandler;
	TextView timerText;
	Button exitButton;
	Button continueButton;
	ImageView shadow1;
	ImageView shadow2;
	ImageView shadow3;
	ImageView anim1;
	ImageView anim2;
	ImageView anim3;
	Animation userAnimation;
	LinearLayout bottomFrame;
	ImageView cameraIcon;
	ImageView firstCap;
	ImageView secondCap;
	ImageView thirdCap;
	ImageView divider1;
	ImageView divider2;
	ImageView divider3;
	ImageView divider4;
	ImageView divider5;
	ImageView divider6;
	ImageView divider7;
	Timer countdownTimer;
	FrameLayout mainFrame;
	FontLoader typefaceLoader;
	SoundManager soundManager;
	LinearLayout requestFrame;
	TextView requestText;
	ImageView closeRequest;
	ImageView acceptRequest;
	Animation slideInRightAnimation;
	Animation slideInLeftAnimation;
	FrameLayout mainBgFrame;
	ImageView doublePayIcon;
	/**
	 * Read from the isShowDoublePay extra. It makes doublePayIcon visible and makes showGameState
	 * take 2000 off the reported time.
	 */
	boolean showDoublePay;
	ScoreCardView winnerSeatOne;
	ScoreCardView winnerSeatTwo;
	ScoreCardView loserSeatOne;
	ScoreCardView loserSeatTwo;
	FrameLayout titleBackground;
	TextView titleText;
	TextView winnerText;
	TextView loserText;
	TextView titleScore;
	TextView titleBid;
	TextView titleHands;
	ImageView lineBreak;
	TextView winnerHandCount;
	TextView loserHandCount;
	TextView winnerMindiCount;
	TextView loserMindiCount;
	LinearLayout winnerLinear;
	LinearLayout loserLinear;
	/**
	 * Six player slots, indexed 0-5, filled in onCreate from the ids user_linear1..user_linear6.
	 * userImages, userNames and youTags follow the same six-slot indexing.
	 */
	LinearLayout userLinears[]=new LinearLayout[6];
	CircularImageView userImages[] =new CircularImageView[6];
	TextView userNames[]=new TextView[6];
	/**
	 * Four-entry arrays, filled from ids ending 1..4 during the first four passes of the onCreate
	 * lookup loop. styleTexts compares against handCounts.length to stop at four.
	 */
	TextView handCounts[]=new TextView[4];
	TextView handDots[]=new TextView[4];
	FrameLayout winnerFrames[]=new FrameLayout[4];
	ImageView winnerCards[]=new ImageView[4];
	TextView winnerCounters[]=new TextView[4];
	FrameLayout loserFrames[]=new FrameLayout[4];
	ImageView loserCards[]=new ImageView[4];
	TextView loserCounters[]=new TextView[4];
	ImageView youTags[]=new ImageView[6];
	String Suites_names[] = new String[] { "S", "F", "L", "K"};
	/**
	 * Copied from the time field of the status data and lowered by 2000 when double pay is shown.
	 */
	int remainingTime =0;
	boolean isBusy = false;
	boolean isTutorial=false;
	GameData gameData=GameData.getInstance();
	/**
	 * Defaults to 4 when no Player extra arrives. Only 4 versus any other value matters: it picks
	 * the narrower or wider title band in onCreate.
	 */
	int playerIndex = 4;
	Bitmap avatarBitmap=null;
	/**
	 * Cleared when messageHandler receives what 1017.
	 */
	boolean awaitingStart=false;
	String pendingText="";
	String rewardedVideoId = "DefaultRewardedVideo";
	/**
	 * Set on the first accepted continue tap with enough chips, so a second tap cannot post
	 * message 1017 again.
	 */
	boolean hasLeftGame=false;

	/**
	 * Time of the last accepted click, in elapsedRealtime milliseconds. It starts at 0, so the
	 * first click passes unless the device booted less than a second ago.
	 */
	private long lastClickTime = 0;


	// Scales text sizes & applies font typeface to all winner/loser labels.
	private void styleTexts()
	{
		// Sizes are raw pixels already scaled to the screen width.
		this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40.0f));
		// Each size is the reference-layout pixel size scaled to the current screen width; winner
		// and loser labels share 25, and the count fields share 28.
		this.winnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(25.0f));
		this.loserText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(25.0f));
		this.winnerHandCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(28.0f));
		this.loserHandCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(28.0f));
		this.winnerMindiCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(28.0f));
		this.loserMindiCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(28.0f));
		this.timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(30.0f));
		// Runs over all six user slots. The inner check limits the four-entry arrays to indices
		// 0-3, so slots 4 and 5 get only image-border and name styling. Every element must already
		// be looked up or these calls throw NullPointerException, which is why onCreate calls this
		// only after its lookup loop.
		for(int index=0;index<userNames.length;index++)
		{
			if(index<this.handCounts.length)
			{
				this.handCounts[index].setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(28.f));
				this.handDots[index].setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(28.f));
				this.winnerCounters[index].setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(24.f));
				this.loserCounters[index].setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(24.f));
				this.handCounts[index].setTypeface(this.typefaceLoader.typeface);
				this.handDots[index].setTypeface(this.typefaceLoader.typeface);
				this.winnerCounters[index].setTypeface(this.typefaceLoader.typeface);
				this.loserCounters[index].setTypeface(this.typefaceLoader.typeface);
			}
			// The float from scaleWidthFloat is cast to int, so any fractional part of the scaled
			// border width is dropped.
			this.userImages[index].setBorderWidth((int)GameData.scaleWidthFloat(4));
			this.userNames[index].setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(25.0f));
			this.userNames[index].setTypeface(this.typefaceLoader.typeface);
			this.userImages[index].setBorderColor(getResources().getColor(R.color.game_status_user_border));
		}
		// The two bottom buttons share the 30 size used for the timer text so the bottom bar reads
		// evenly.
		this.exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(30.0f));
		this.continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(30.0f));
		// Typefaces are applied after sizes; the order between the two does not matter, but both
		// need typefaceLoader, which onCreate creates before calling this.
		this.titleText.setTypeface(this.typefaceLoader.typeface);
		this.winnerText.setTypeface(this.typefaceLoader.typeface);
		this.loserText.setTypeface(this.typefaceLoader.typeface);
		this.winnerHandCount.setTypeface(this.typefaceLoader.typeface);
		this.loserHandCount.setTypeface(this.typefaceLoader.typeface);
		this.timerText.setTypeface(this.typefaceLoader.typeface);
		this.exitButton.setTypeface(this.typefaceLoader.typeface);
		this.continueButton.setTypeface(this.typefaceLoader.typeface);
		winnerMindiCount.setTypeface(this.typefaceLoader.typeface);
		loserMindiCount.setTypeface(this.typefaceLoader.typeface);
	}

	// Parses game-status JSON, animates cards, fills bid/score and player info for winner & loser seats.
	private void showGameState(String data){
		FrameLayout.LayoutParams params;
		try {
			// Pulse from 70% to 101% about each view's centre. With a 700 ms duration and repeat
			// count 2 in REVERSE mode it plays three passes (grow, shrink, grow), about 2100 ms.
			// Fill-after is false, so the views return to normal size at the end. One Animation
			// object drives both winner backgrounds.
			ScaleAnimation anim = new ScaleAnimation(0.7f, 1.01f, 0.7f, 1.01f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			anim.setDuration(700);
			anim.setFillAfter(false);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(2);
			// Started before parsing, so the winner seats pulse even if the JSON later fails.
			winnerSeatOne.winnerBg.startAnimation(anim);
			winnerSeatTwo.winnerBg.startAnimation(anim);
			// The payload must be an object whose data member holds time, bidder, bid, and W and L
			// objects that each hold a users array. Any missing key throws JSONException, which is
			// caught at the end and leaves whatever was already filled in place.
			JSONObject json = new JSONObject(data);
			JSONObject gameStatus = json.getJSONObject("data");
			// Any value already on screen stays until this succeeds; a time that is not an int
			// stops the whole fill here.
			remainingTime = gameStatus.getInt("time");
			if (showDoublePay) {
				// Example: a time of 15000 becomes 13000 when double pay is shown.
				remainingTime = remainingTime - 2000;
			}
			new StringBuilder().append("DATA...gamestatus.. =").append(data).toString();
			// Both arrays need at least two entries, because seats one and two of each side read
			// indices 0 and 1 without a length check.
			JSONArray winnersArr = gameStatus.getJSONObject("W").getJSONArray("users");
			JSONArray losersArr = gameStatus.getJSONObject("L").getJSONArray("users");
			// The bid goes only to the seat whose s_no equals bidder, and the other three seats
			// show 0. Example: with bidder 7 and winnersArr[1].s_no 7, the second branch runs and
			// only winnerSeatTwo shows the bid. If no seat matches, none of the four bid texts
			// change. bidder is read again in each test.
			if (gameStatus.getInt("bidder") == winnersArr.getJSONObject(0).getInt(
					"s_no")) {
				winnerSeatOne.bidText.setText((new StringBuilder())
						.append(gameStatus.getInt("bid")).toString());
				winnerSeatTwo.bidText.setText("0");
				loserSeatOne.bidText.setText("0");
				loserSeatTwo.bidText.setText("0");
			} else if (gameStatus.getInt("bidder") == winnersArr.getJSONObject(1)
					.getInt("s_no")) {
				winnerSeatOne.bidText.setText("0");
				winnerSeatTwo.bidText.setText((new StringBuilder()).append(
						gameStatus.getInt("bid")).toString());
				loserSeatOne.bidText.setText("0");
				loserSeatTwo.bidText.setText("0");
			} else if (gameStatus.getInt("bidder") == losersArr.getJSONObject(0)
					.getInt("s_no")) {
				winnerSeatOne.bidText.setText("0");
				winnerSeatTwo.bidText.setText("0");
				loserSeatOne.bidText.setText((new StringBuilder()).append(
						gameStatus.getInt("bid")).toString());
				loserSeatTwo.bidText.setText("0");
			} else if (gameStatus.getInt("bidder") == losersArr.getJSONObject(1)
					.getInt("s_no")) {
				winnerSeatOne.bidText.setText("0");
				winnerSeatTwo.bidText.setText("0");
				loserSeatOne.bidText.setText("0");
				loserSeatTwo.bidText.setText((new StringBuilder()).append(
						gameStatus.getInt("bid")).toString());
			}

            // A seat without a name field is shown as Comp; otherwise the name goes through
            // PreferenceManager.shortenName.
            if (!winnersArr.getJSONObject(0).has("name"))
                this.winnerSeatOne.nameText.setText("Comp");
            else
                this.winnerSeatOne.nameText.setText((new StringBuilder())
                        .append(
                                PreferenceManager.shortenName(winnersArr
                                        .getJSONObject(0).getString("name")))
                        .toString());

            // An avatar is set only when pp is present. isRobot must then be present too, or
            // getBoolean throws and the rest of the method is skipped. Robots get a bundled
            // drawable indexed by pp, and an out-of-range pp throws
            // ArrayIndexOutOfBoundsException, which this catch does not handle. Any other seat
            // gets the device's own stored profile image through loadAvatar.
            if (winnersArr.getJSONObject(0).has("pp")) {
                if (winnersArr.getJSONObject(0).getBoolean("isRobot") == true)
                    winnerSeatOne.avatar
                            .setImageResource(GameData.avatarIds[winnersArr
                                    .getJSONObject(0).getInt("pp")]);
                else
                    loadAvatar(winnerSeatOne.avatar);
            }
            // chips arrives as a string and is parsed to long before formatting. A non-numeric
            // value throws NumberFormatException, which also escapes this method's JSONException
            // catch and reaches the try in onCreate.
            winnerSeatOne.scoreText
                    .setText((new StringBuilder())
                            .append(
                                    PreferenceManager.formatChips(
                                            Long.parseLong(winnersArr
                                                    .getJSONObject(0).getString(
                                                            "chips"))))
                            .toString());
            // cnt is shown exactly as sent, with no formatting.
            winnerSeatOne.handText.setText(winnersArr.getJSONObject(0).getString(
                    "cnt"));
            winnerSeatTwo.scoreText.setText((new StringBuilder()).append(
					PreferenceManager.formatChips(Long.parseLong(winnersArr
							.getJSONObject(1).getString("chips")))).toString());
            winnerSeatTwo.handText.setText(winnersArr.getJSONObject(1)
                    .getString("cnt"));
            // Seat two uses the same name and avatar rules as seat one, but here the chips and cnt
            // fields are filled first.
            if (winnersArr.getJSONObject(1).has("name") == false)
				winnerSeatTwo.nameText.setText("Comp");
			else
				this.winnerSeatTwo.nameText.setText((new StringBuilder())
						.append(
								PreferenceManager.shortenName(winnersArr
										.getJSONObject(1).getString("name")))
						.toString());
			if (winnersArr.getJSONObject(1).has("pp")) {
				if (winnersArr.getJSONObject(1).getBoolean("isRobot") == true)
					winnerSeatTwo.avatar
							.setImageResource(GameData.avatarIds[winnersArr
									.getJSONObject(1).getInt("pp")]);
				else
					loadAvatar(winnerSeatTwo.avatar);
			}
			// A third winner fills the extra slot userLinears[0] and moves doublePayIcon to x 895
			// of 1280. Otherwise that slot and its tag, pulse ring, cap and shadow are hidden, and
			// the icon sits at x 806. Example on a 1920x1080 screen: the icon is 190x109, 192
			// down, with a left margin of 1342 or 1209.
			if (winnersArr.length() == 3) {
				userLinears[0].setVisibility(View.VISIBLE);
				if (winnersArr.getJSONObject(2).has("name") == false)
					userNames[0].setText("Comp");
				else
					userNames[0].setText((new StringBuilder())
							.append(PreferenceManager
									.shortenName(winnersArr.getJSONObject(2)
											.getString("name"))).toString());
				// Size is 127x73 on a 1280x720 reference.
				params = new FrameLayout.LayoutParams(
						(GameData.screenWidth * 127) / 1280,
						(GameData.screenHeight * 73) / 720, Gravity.TOP | Gravity.LEFT);
				params.leftMargin = (GameData.screenWidth * 895) / 1280;
				params.topMargin = (GameData.screenHeight * 128) / 720;
				doublePayIcon.setLayoutParams(params);
			} else {
				userLinears[0].setVisibility(View.GONE);
				youTags[0].setVisibility(View.INVISIBLE);
				// The animation is cleared before hiding, because onCreate starts userAnimation on
				// anim1 before this method runs.
				if (anim1.getAnimation() != null) {
					anim1.clearAnimation();
				}
				anim1.setVisibility(View.GONE);
				firstCap.setVisibility(View.GONE);
				shadow1.setVisibility(View.GONE);
				params = new FrameLayout.LayoutParams(
						(GameData.screenWidth * 127) / 1280,
						(GameData.screenHeight * 73) / 720, Gravity.TOP | Gravity.LEFT);
				params.leftMargin = (GameData.screenWidth * 806) / 1280;
				params.topMargin = (GameData.screenHeight * 128) / 720;
				doublePayIcon.setLayoutParams(params);
			}
			// Loser seats follow the same chips, cnt, name and pp rules as the winner seats above,
			// and need the same two entries.
			loserSeatOne.scoreText.setText((new StringBuilder()).append(
					PreferenceManager.formatChips(Long.parseLong(losersArr
							.getJSONObject(0).getString("chips")))).toString());
			loserSeatOne.handText.setText(losersArr.getJSONObject(0).getString(
					"cnt"));
			loserSeatTwo.scoreText.setText((new StringBuilder()).append(
					PreferenceManager.formatChips(Long.parseLong(losersArr
							.getJSONObject(1).getString("chips")))).toString());
			loserSeatTwo.handText.setText(losersArr.getJSONObject(1).getString(
					"cnt"));
			// A missing name shows Comp, as for winners.
			if (losersArr.getJSONObject(0).has("name") == false)
				loserSeatOne.nameText.setText("Comp");
			else
				this.loserSeatOne.nameText.setText((new StringBuilder())
						.append(
								PreferenceManager.shortenName(losersArr
										.getJSONObject(0).getString("name")))
						.toString());
			if (losersArr.getJSONObject(0).has("pp")) {
				if (losersArr.getJSONObject(0).getBoolean("isRobot") == true)
					loserSeatOne.avatar
							.setImageResource(GameData.avatarIds[losersArr
									.getJSONObject(0).getInt("pp")]);
				else
					loadAvatar(loserSeatOne.avatar);
			}
			if (losersArr.getJSONObject(1).has("name") == false)
				loserSeatTwo.nameText.setText("Comp");
			else
				this.loserSeatTwo.nameText.setText((new StringBuilder())
						.append(
								PreferenceManager.shortenName(losersArr
										.getJSONObject(1).getString("name")))
						.toString());
			if (losersArr.getJSONObject(1).has("pp")) {
				if (losersArr.getJSONObject(1).getBoolean("isRobot") == true)
					loserSeatTwo.avatar
							.setImageResource(GameData.avatarIds[losersArr
									.getJSONObject(1).getInt("pp")]);
				else
					loadAvatar(loserSeatTwo.avatar);
			}
			// With fewer than three losers the sixth slot and its tag are hidden; with three, this
			// method leaves that slot as the layout set it.
			if (losersArr.length() == 3) {
			} else {
				userLinears[5].setVisibility(View.GONE);
				youTags[5].setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			// The error is only logged; the screen stays up with whatever values were filled
			// before the failing key.
			e.printStackTrace();
		}
	}

	// Decodes the player's local avatar file, scales to 256px square, and sets it on an avatar ImageView.
	private static void loadAvatar(CircularImageView avatar)
	{
		// An empty stored path or a file that does not decode falls back to the default avatar
		// drawable. Otherwise the file is decoded and scaled to 256x256 without filtering.
		Bitmap avatarBitmap = PreferenceManager.getProfileImagePath().equals("") ? null : BitmapFactory.decodeFile(PreferenceManager.getProfileImagePath());
		if(avatarBitmap == null)
			avatar.setImageResource(R.drawable.avatar27);
		else
		{
			// Scaled to exactly 256x256 without keeping the aspect ratio; for example, a 512x256
			// photo is squeezed to half its width.
			Bitmap scaledAvatar = Bitmap.createScaledBitmap(avatarBitmap,256, 256, false);
			// A failure while setting the bitmap is logged, and the view keeps its previous image.
			try{avatar.setImageBitmap(scaledAvatar);}catch(Exception e){e.printStackTrace();}
		}
	}

	// Cancels the countdown timer if running and nulls it out.
	private void cancelTimer()
	{
		// Nulling the field after cancel lets later calls fall through the null check, so calling
		// this more than once is fine.
		if(countdownTimer != null)
		{
			countdownTimer.cancel();
			countdownTimer=null;
		}
	}

	/**
	 * Results from any started activity are ignored here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}


	/**
	 * With an empty body the back key does nothing. The screen is left only through continue,
	 * exit, or a 1022 message.
	 */
	@Override
	public void onBackPressed() {
		// Disable the back button
	}

	// Handles clicks on continue (next round or back to the dashboard), exit (leave game), and camera (Facebook login prompt).
	@Override
	public void onClick(View v) {
		// Taps within one second of the last accepted tap are dropped. For example, with taps at
		// 5000 and 5600 ms only the first counts, while a tap at 6100 ms passes. The check runs
		// before the view is identified, so it covers every view that uses this listener.
		if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L)
		{
			return;
		}
		this.lastClickTime = SystemClock.elapsedRealtime();
		// Continue needs chips at least equal to the boot value parsed from gameData.bootValueKey.
		// For example, 800 chips against a boot value of 1000 take the leave path below. A
		// non-numeric bootValueKey throws here, outside any try.
		if (v==continueButton) {
			soundManager.playClick();
			boolean isMinRequired=PreferenceManager.getChips() >= Long.parseLong(gameData.bootValueKey);
			if(isMinRequired)
			{
				if(hasLeftGame==false)
				{
					// Set before the message is built, so even if building it throws, later taps
					// do nothing on this path.
					hasLeftGame=true;
					try
					{
						// The obj is a GS event whose data carries time 0, sent as message 1017 to
						// the game screen.
						JSONObject gsData = new JSONObject();
						gsData.put("time", 0);
						JSONObject gsEvent = new JSONObject();
						gsEvent.put("data", gsData);
						gsEvent.put("en", "GS");					

						Message msg=new Message();
						msg.what=1017;
						msg.obj = gsEvent;

						// If Playing.handler is null, a plain Handler on this thread is stored
						// there and the message goes to it. A plain Handler's handleMessage does
						// nothing with it.
						if(Playing.handler!=null)
						{
							Playing.handler.sendMessage(msg);
						}
						else
						{
							Playing.handler = new Handler();
							Playing.handler.sendMessage(msg);
						}
						// The timer is stopped before finishing, and the to_top exit animation
						// replaces the default transition.
						cancelTimer();
						this.finish();
						overridePendingTransition(R.anim.none, R.anim.to_top);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{

				// Not enough chips: message 2009 goes to Playing and message 30083 to DashBoard,
				// each only if that handler exists, then the screen closes. A fresh Message is
				// built for each send, because Android does not allow a Message that is already
				// queued to be sent again.
				Message msg = new Message();
				msg.what = 2009;
				try
				{
					if(Playing.handler!=null)
					{
						Playing.handler.sendMessage(msg);
					}				
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				msg = new Message();
				msg.what = 30083;
				try
				{
					if(DashBoard.handler != null)
					{
						DashBoard.handler.sendMessage(msg);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// isReady is set before finishing on this path, as on the exit path.
				GameData.isReady = true;
				cancelTimer();
				this.finish();
			}
		} else if (v==exitButton) {
			// Exit does not check chips. It always sends 2009 to Playing when that handler exists,
			// and sends 30084 to DashBoard only while GameData.isLocked is true.
			soundManager.playClick();
			Message msg = new Message();
			msg.what = 2009;
			try
			{
				if(Playing.handler!=null)
				{
					Playing.handler.sendMessage(msg);
				}				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			if(GameData.isLocked)
			{
				msg = new Message();
				msg.what = 30084;
				try
				{
					if(DashBoard.handler != null)
					{
						DashBoard.handler.sendMessage(msg);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			// isReady is set here as on the low-chips continue path, and the screen closes without
			// the to_top transition.
			GameData.isReady = true;
			this.finish();
		}
		else if(v==cameraIcon)
		{
			// Shows a modal prompt built from layout alert1. It cannot be cancelled by back or an
			// outside touch, so only its Ok button closes it.
			soundManager.playClick();
			final Dialog dialog = new Dialog(this,R.style.Theme_Transparent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert1);
			dialog.setCancelable(false);
			// The dialog's enter and exit animations come from the PauseDialogAnimation style, set
			// through the window attributes before show.
			dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			FrameLayout mainFrame = (FrameLayout) dialog.findViewById(R.id.main_frame);
			LinearLayout mainLinear = (LinearLayout) dialog.findViewById(R.id.main_linear);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			ImageView stroke = (ImageView) dialog.findViewById(R.id.line);
			TextView message = (TextView) dialog.findViewById(R.id.message);
			Button ok = (Button) dialog.findViewById(R.id.button1);
			mainFrame.setBackgroundResource(R.drawable.background);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40.f));
			message.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30.f));
			ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30.f));
			title.setTypeface(typefaceLoader.typeface);
			message.setTypeface(typefaceLoader.typeface);
			ok.setTypeface(typefaceLoader.typeface);
			ok.setText("Ok");
			title.setText("Login with Facebook");
			message.setText("Let's login with Facebook & share your success!");
			// Multiplying and dividing by the same reference keeps the full screen size, so a
			// 1920x1080 screen gives a 1920x1080 frame.
			int width = (GameData.screenWidth * 1280) / 1280;
			int height = (GameData.screenHeight * 720) / 720;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height, Gravity.CENTER);
			mainFrame.setLayoutParams(params);
			// The content column is 650 of 1280 wide, for example 975 on a 1920-wide screen, with
			// its height left to the content.
			width = (GameData.screenWidth * 650) / 1280;
			params = new FrameLayout.LayoutParams(width,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			mainLinear.setLayoutParams(params);
			// The names are swapped here: height holds the stroke's width and width its thickness.
			// On a 1280-wide screen this gives a 160x6 line.
			height = (GameData.screenWidth * 160) / 1280;
			width =  (height * 6) / 160;
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(height, width);
			// These two margins are raw pixels and are not scaled to the screen.
			params3.bottomMargin = 15;
			params3.topMargin = 15;
			stroke.setLayoutParams(params3);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params2.bottomMargin = params2.topMargin = (GameData.screenHeight * 15) / 720;
			message.setLayoutParams(params2);
			// The Ok button is 167 wide with a 167:77 ratio and a top margin of one fifth of its
			// height; on a 1280-wide screen that is 167x77 with a margin of 15.
			width = (GameData.screenWidth * 167) / 1280;
			height =  (width * 77) / 167;
			params3 = new LinearLayout.LayoutParams(width, height);
			params3.topMargin = height / 5;
			ok.setLayoutParams(params3);
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The isFinishing checks keep the dialog from being dismissed or shown once
					// the activity is closing, when the window token may already be gone.
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}
			});
			if (!isFinishing()) {
				dialog.show();
			}
		}

	}

	// Initializes all views, sets up user animations, ready state, tutorial/live data and the interstitial ad.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters below: extras first, then view lookups, styleTexts and layout, then the
		// ScoreCardView seats, and only then the data fill that writes into those seats.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winner);
		AssetManager assetManager = getAssets();
		typefaceLoader=new FontLoader(assetManager);
		soundManager = SoundManager.getInstance(getApplicationContext());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// For Tutorial only the presence of the key counts; its value is not read.
		if(getIntent().getExtras() != null)
		{
			if(getIntent().hasExtra("Tutorial"))
			{
				isTutorial=true;
			}
			if(getIntent().hasExtra("GameOn"))
			{
				// A GameOn of false moves the whole task to the background at once, but onCreate
				// still runs to the end.
				boolean gameOn=getIntent().getExtras().getBoolean("GameOn");
				if(gameOn==false)
				{
					moveTaskToBack(true);
				}
			}
			if (getIntent().hasExtra("Player")) {
				// getInt returns 0 when the Player key holds another type, which selects the wider
				// title band below.
				playerIndex = getIntent().getExtras().getInt("Player");
			}
			if (getIntent().hasExtra("isShowDoublePay")) {
				showDoublePay = getIntent().getExtras().getBoolean("isShowDoublePay");
			}
		}		
		mainFrame = (FrameLayout) findViewById(R.id.main_frame);
		titleBackground = (FrameLayout) findViewById(R.id.title_bg);
		titleText = (TextView) findViewById(R.id.title);
		winnerText = (TextView) findViewById(R.id.winner_text);
		loserText = (TextView) findViewById(R.id.losser_text);
		titleScore = (TextView) findViewById(R.id.title_score);
		titleBid = (TextView) findViewById(R.id.title_Bid);
		titleHands = (TextView) findViewById(R.id.title_Hands);
		continueButton = (Button) findViewById(R.id.continu);
		lineBreak = (ImageView) findViewById(R.id.line_break);
		winnerHandCount = (TextView) findViewById(R.id.winner_hath_count);
		winnerMindiCount = (TextView) findViewById(R.id.winner_mindi_count);
		loserHandCount = (TextView) findViewById(R.id.losser_hath_count);
		loserMindiCount = (TextView) findViewById(R.id.losser_mindi_count);
		winnerLinear = (LinearLayout) findViewById(R.id.winner_linear);
		loserLinear = (LinearLayout) findViewById(R.id.losser_linear);
		timerText = (TextView) findViewById(R.id.timer_text);
		exitButton = (Button) findViewById(R.id.exit);
		shadow1 = (ImageView) findViewById(R.id.winner_shadow1);
		shadow2 = (ImageView) findViewById(R.id.winner_shadow2);
		shadow3 = (ImageView) findViewById(R.id.winner_shadow3);
		anim1 = (ImageView) findViewById(R.id.winner_anim1);
		anim2 = (ImageView) findViewById(R.id.winner_anim2);
		anim3 = (ImageView) findViewById(R.id.winner_anim3);
		bottomFrame = (LinearLayout) findViewById(R.id.bottom_frame);
		this.doublePayIcon = (ImageView) findViewById(R.id.doublepay);
		this.divider1 = (ImageView) findViewById(R.id.line1);
		this.divider2 = (ImageView) findViewById(R.id.line2);
		this.divider3 = (ImageView) findViewById(R.id.line3);
		this.divider4 = (ImageView) findViewById(R.id.line4);
		this.divider5 = (ImageView) findViewById(R.id.line5);
		this.divider6 = (ImageView) findViewById(R.id.line6);
		this.divider7 = (ImageView) findViewById(R.id.line7);
		try {
			// The icon's visibility is fixed here; showGameState only repositions it.
			if (showDoublePay) {
				doublePayIcon.setVisibility(View.VISIBLE);
			} else {
				doublePayIcon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mainBgFrame = (FrameLayout) findViewById(R.id.mainbgfrm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		firstCap = (ImageView) findViewById(R.id.cap1);
		secondCap = (ImageView) findViewById(R.id.cap2);
		thirdCap= (ImageView) findViewById(R.id.cap3);
		cameraIcon = (ImageView) findViewById(R.id.camera_icon);

		// Views are found by building id names at runtime. For example, pass 2 looks up hm3, dot3,
		// winner_frame_3 and user_linear3. Passes 0-3 fill both groups and passes 4-5 fill only
		// the six-slot arrays, so the layout must define every one of these ids.
		for(int index=0;index<userLinears.length;index++)
		{
			if(index<handCounts.length)
			{
				handCounts[index]=(TextView)findViewById(getResources().getIdentifier("hm"+(index+1), "id", getPackageName()));
				handDots[index]=(TextView)findViewById(getResources().getIdentifier("dot"+(index+1), "id", getPackageName()));
				winnerFrames[index]=(FrameLayout)findViewById(getResources().getIdentifier("winner_frame_"+(index+1), "id", getPackageName()));
				winnerCards[index]=(ImageView)findViewById(getResources().getIdentifier("winner_card_"+(index+1), "id", getPackageName()));
				winnerCounters[index]=(TextView)findViewById(getResources().getIdentifier("winner_counter_"+(index+1), "id", getPackageName()));
				loserFrames[index]=(FrameLayout)findViewById(getResources().getIdentifier("losser_frame_"+(index+1), "id", getPackageName()));
				loserCards[index]=(ImageView)findViewById(getResources().getIdentifier("losser_card_"+(index+1), "id", getPackageName()));
				loserCounters[index]=(TextView)findViewById(getResources().getIdentifier("losser_counter_"+(index+1), "id", getPackageName()));
			}
			userLinears[index]=(LinearLayout)findViewById(getResources().getIdentifier("user_linear"+(index+1), "id", getPackageName()));
			userImages[index]=(CircularImageView)findViewById(getResources().getIdentifier("user_image"+(index+1), "id", getPackageName()));
			userNames[index]=(TextView)findViewById(getResources().getIdentifier("user_name"+(index+1), "id", getPackageName()));
			youTags[index]=(ImageView)findViewById(getResources().getIdentifier("tag_you"+(index+1), "id", getPackageName()));
			youTags[index].setVisibility(View.INVISIBLE);
		}
		// Called only after the loop, because it uses every array entry.
		styleTexts();
		// Base button unit: 84 wide on the 1280 reference with an 84:83 ratio. Exit is 2.5 units
		// wide with weight 19. Example on a 1920-wide screen: 126 wide and 124 tall, so exit is
		// 315 wide.
		int width = (GameData.screenWidth * 84) / 1280;
		int height = (width * 83) / 84;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height,Gravity.TOP | Gravity.RIGHT);
		LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams((int)(width*2.5),height, 19.0f);
		params4.rightMargin=(GameData.screenWidth*50)/1280;
		exitButton.setLayoutParams(params4);
		// All three branches make exitButton visible and build the same weight-21 params for
		// continue.
		if(isTutorial)
		{
			if(gameData.isTutorialDone)
			{
				exitButton.setVisibility(View.VISIBLE);
				params4=new LinearLayout.LayoutParams((int)(width*2.5),height, 21.0f);
			}
			else
			{
				exitButton.setVisibility(View.VISIBLE);
				params4=new LinearLayout.LayoutParams((int)(width*2.5),height, 21.0f);
			}
		}
		else
		{
			exitButton.setVisibility(View.VISIBLE);
			params4=new LinearLayout.LayoutParams((int)(width*2.5),height, 21.0f);
		}
		params4.leftMargin=(GameData.screenWidth*50)/1280;
		params4.bottomMargin=(GameData.screenHeight*14)/720;
		continueButton.setLayoutParams(params4);
		// params1 is applied last, so continueButton ends with these weight-21 params, which carry
		// none of the margins set on params4 just before.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int)(width*2.5),height, 21.0f);
		params.leftMargin=(GameData.screenWidth*50)/1280;
		continueButton.setLayoutParams(params1);
		// Vertical divider: 350 of 720 tall and 2/350 of that wide, placed 190 down. On a
		// 1080-tall screen it is 525 tall, 3 wide and 285 down.
		height = (GameData.screenHeight * 350) / 720;
		width = (height * 2) / 350;
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width,height, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		params2.topMargin = (GameData.screenHeight * 190) / 720;
		lineBreak.setLayoutParams(params2);
		// From here several sizes use GameData.scaleHeight and scaleWidthCopy instead of inline
		// ratios. divider1 to divider5 are full-width rules at heights 110, 410, 470, 530 and 590.
		height=GameData.scaleHeight(85);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,height, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		titleText.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		params2.topMargin=GameData.scaleHeight(110);
		this.divider1.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		params2.topMargin=GameData.scaleHeight(410);
		this.divider2.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		params2.topMargin=GameData.scaleHeight(470);
		this.divider3.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		params2.topMargin=GameData.scaleHeight(530);
		this.divider4.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		params2.topMargin=GameData.scaleHeight(590);
		this.divider5.setLayoutParams(params2);
		// Two vertical rules, each 418 tall and ending at 590: the top margin 590-418 gives 172,
		// so their bottoms meet divider5. They sit at x 600 and x 730, and the width of
		// height*2/418 is about 2 pixels at reference scale.
		height=GameData.scaleHeight(418);
		width=(height*2)/418;
		params2 = new FrameLayout.LayoutParams(width,height);
		params2.leftMargin=GameData.scaleWidthCopy(600);
		params2.topMargin=GameData.scaleHeight(590)-GameData.scaleHeight(418);
		this.divider6.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(width,height);
		params2.topMargin=GameData.scaleHeight(590)-GameData.scaleHeight(418);
		params2.leftMargin=GameData.scaleWidthCopy(730);
		this.divider7.setLayoutParams(params2);
		// The Score, Bid and Hands headings sit at x 615, between the two vertical rules, on rows
		// 428, 490 and 548. Their text size scales with height rather than width.
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params2.topMargin=GameData.scaleHeight(428);
		params2.leftMargin=GameData.scaleWidthCopy(615);
		this.titleScore.setTypeface(this.typefaceLoader.typeface);
		this.titleScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleHeight(30));
		this.titleScore.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params2.topMargin=GameData.scaleHeight(490);
		params2.leftMargin=GameData.scaleWidthCopy(615);
		this.titleBid.setTypeface(this.typefaceLoader.typeface);
		this.titleBid.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleHeight(30));
		this.titleBid.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params2.topMargin=GameData.scaleHeight(548);
		params2.leftMargin=GameData.scaleWidthCopy(615);
		this.titleHands.setTypeface(this.typefaceLoader.typeface);
		this.titleHands.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleHeight(30));
		this.titleHands.setLayoutParams(params2);
		// playerIndex 4 sizes the title band from 857 of 1280, and any other value from 940. The
		// variable named width holds the band's height, at 63/857 of that value, so on a 1280-wide
		// screen the band is 63 or 69 tall, 41 of 720 down.
		if (playerIndex == 4) {
			height = (GameData.screenWidth * 857) / 1280;
			width = (height * 63) / 857;
			params2 = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, width,
					Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			params2.topMargin = (GameData.screenHeight * 41) / 720;
			titleBackground.setLayoutParams(params2);
			params2 = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.LEFT | Gravity.CENTER_VERTICAL);
			params2.leftMargin = (GameData.screenWidth * 350) / 1280;
			winnerText.setLayoutParams(params2);
			params2 = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			params2.rightMargin = (GameData.screenWidth * 341) / 1280;
			loserText.setLayoutParams(params2);
		} else {
			height = (GameData.screenWidth * 940) / 1280;
			width = (height * 63) / 857;
			params2 = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, width,
					Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			params2.topMargin = (GameData.screenHeight * 41) / 720;
			titleBackground.setLayoutParams(params2);
			params2 = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.LEFT | Gravity.CENTER_VERTICAL);
			params2.leftMargin = (GameData.screenWidth * 250) / 1280;
			winnerText.setLayoutParams(params2);
			params2 = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			params2.rightMargin = (GameData.screenWidth * 265) / 1280;
			loserText.setLayoutParams(params2);
		}
		// These placements replace the ones from the playerIndex branch, so winnerText and
		// loserText always end at x 300 and x 880, 130 down, whatever playerIndex is.
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = GameData.scaleWidthCopy(300);
		params2.topMargin = GameData.scaleHeight(130);
		winnerText.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = GameData.scaleWidthCopy(880);
		params2.topMargin = GameData.scaleHeight(130);
		loserText.setLayoutParams(params2);  
		// 1st linear layout
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 63) / 1280;
		params2.topMargin = (GameData.screenHeight * 193) / 720;
		userLinears[0].setLayoutParams(params2);
		// The tag sits at the same top-left corner as its slot. Because of the swapped names, the
		// 118-based value becomes the width and the 117-based value the height.
		height = (GameData.screenWidth * 118) / 1280;
		width =  (height * 117) / 118;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 63) / 1280;
		params2.topMargin = (GameData.screenHeight * 193) / 720;
		youTags[0].setLayoutParams(params2);
		// The shadow is a 280 square and the pulse ring a 240 square, both placed up and to the
		// left of the slot so they extend around it.
		height = (GameData.screenWidth * 280) / 1280;
		width =  height;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 24) / 1280;
		params2.topMargin = (GameData.screenHeight * 142) / 720;
		shadow1.setLayoutParams(params2);
		height = (GameData.screenWidth * 240) / 1280;
		width =  height;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 27) / 1280;
		params2.topMargin = (GameData.screenHeight * 162) / 720;
		anim1.setLayoutParams(params2);
		// 2nd linear layout
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 247) / 1280;
		params2.topMargin = (GameData.screenHeight * 193) / 720;
		userLinears[1].setLayoutParams(params2);
		height = (GameData.screenWidth * 118) / 1280;
		width =  (height * 117) / 118;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 247) / 1280;
		params2.topMargin = (GameData.screenHeight * 193) / 720;
		youTags[1].setLayoutParams(params2);
		height = (GameData.screenWidth * 280) / 1280;
		width =  height;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 185) / 1280;
		params2.topMargin = (GameData.screenHeight * 142) / 720;
		shadow2.setLayoutParams(params2);
		height = (GameData.screenWidth * 240) / 1280;
		width =  height;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 210) / 1280;
		params2.topMargin = (GameData.screenHeight * 162) / 720;
		anim2.setLayoutParams(params2);
		// 3rd linear layout
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 430) / 1280;
		params2.topMargin = (GameData.screenHeight * 193) / 720;
		userLinears[2].setLayoutParams(params2);
		height = (GameData.screenWidth * 118) / 1280;
		width =  (height * 117) / 118;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 430) / 1280;
		params2.topMargin = (GameData.screenHeight * 193) / 720;
		youTags[2].setLayoutParams(params2);
		height = (GameData.screenWidth * 280) / 1280;
		width =  height;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 368) / 1280;
		params2.topMargin = (GameData.screenHeight * 142) / 720;
		shadow3.setLayoutParams(params2);
		height = (GameData.screenWidth * 240) / 1280;
		width =  height;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 393) / 1280;
		params2.topMargin = (GameData.screenHeight * 162) / 720;
		anim3.setLayoutParams(params2);
		// 4th linear layout
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		// Slots 3-5 sit lower, at 203 instead of 193, and have no shadow or pulse ring. The tag
		// params for slots 4 and 5 reuse height and width from slot 3's tag.
		params2.leftMargin = (GameData.screenWidth * 707) / 1280;
		params2.topMargin = (GameData.screenHeight * 203) / 720;
		userLinears[3].setLayoutParams(params2);
		height = (GameData.screenWidth * 118) / 1280;
		width =  (height * 117) / 118;
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 707) / 1280;
		params2.topMargin = (GameData.screenHeight * 203) / 720;
		youTags[3].setLayoutParams(params2);
		// 5th linear layout
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 880) / 1280;
		params2.topMargin = (GameData.screenHeight * 203) / 720;
		userLinears[4].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 880) / 1280;
		params2.topMargin = (GameData.screenHeight * 203) / 720;
		youTags[4].setLayoutParams(params2);
		// 6th linear layout
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 1053) / 1280;
		params2.topMargin = (GameData.screenHeight * 203) / 720;
		userLinears[5].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(height, width, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 1053) / 1280;
		params2.topMargin = (GameData.screenHeight * 203) / 720;
		youTags[5].setLayoutParams(params2);
		// 1st,2nd,3rd linear image
		height = (GameData.screenWidth * 165) / 1280;
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(height, height);
		userImages[0].setLayoutParams(params3);
		userImages[1].setLayoutParams(params3);
		userImages[2].setLayoutParams(params3);
		// 4th,5th,6th linear image
		height = (GameData.screenWidth * 155) / 1280;
		params3 = new LinearLayout.LayoutParams(height, height);
		userImages[3].setLayoutParams(params3);
		userImages[4].setLayoutParams(params3);
		userImages[5].setLayoutParams(params3);
		// 1st,2nd,3rd linear name
		params3 = new LinearLayout.LayoutParams(height, LayoutParams.WRAP_CONTENT);
		userNames[0].setLayoutParams(params3);
		userNames[1].setLayoutParams(params3);
		userNames[2].setLayoutParams(params3);
		// 4th and 6th linear name
		userNames[3].setLayoutParams(params3);
		userNames[5].setLayoutParams(params3);
		// The hand and count fields form two rows at 413 and 472. The left group uses x 237, 357
		// and 393 and the right group x 686, 805 and 839; the card rows below sit at 510.
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 237) / 1280;
		params2.topMargin = (GameData.screenHeight * 413) / 720;
		handCounts[0].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 237) / 1280;
		params2.topMargin = (GameData.screenHeight * 472) / 720;
		handCounts[1].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 686) / 1280;
		params2.topMargin = (GameData.screenHeight * 413) / 720;
		handCounts[2].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 686) / 1280;
		params2.topMargin = (GameData.screenHeight * 472) / 720;
		handCounts[3].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 357) / 1280;
		params2.topMargin = (GameData.screenHeight * 413) / 720;
		handDots[0].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 357) / 1280;
		params2.topMargin = (GameData.screenHeight * 472) / 720;
		handDots[1].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 805) / 1280;
		params2.topMargin = (GameData.screenHeight * 413) / 720;
		handDots[2].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 805) / 1280;
		params2.topMargin = (GameData.screenHeight * 472) / 720;
		handDots[3].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 393) / 1280;
		params2.topMargin = (GameData.screenHeight * 413) / 720;
		winnerHandCount.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 393) / 1280;
		params2.topMargin = (GameData.screenHeight * 472) / 720;
		winnerMindiCount.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 839) / 1280;
		params2.topMargin = (GameData.screenHeight * 413) / 720;
		loserHandCount.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 839) / 1280;
		params2.topMargin = (GameData.screenHeight * 472) / 720;
		loserMindiCount.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 393) / 1280;
		params2.topMargin = (GameData.screenHeight * 510) / 720;
		winnerLinear.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT|Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 839) / 1280;
		params2.topMargin = (GameData.screenHeight * 510) / 720;
		loserLinear.setLayoutParams(params2);
		// Card icons are 43 wide with a 43:47 ratio. Each frame after the first gets a 7 left gap,
		// and counters start one card-height down so they show under the card. On a 1280-wide
		// screen: 43x47 cards and a counter top margin of 47.
		width = (GameData.screenWidth * 43) / 1280;
		height = (width * 47) / 43;
		params4 = new LinearLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		winnerFrames[0].setLayoutParams(params4);
		loserFrames[0].setLayoutParams(params4);
		params4 = new LinearLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		params4.leftMargin=(GameData.screenWidth*7)/1280;
		winnerFrames[1].setLayoutParams(params4);
		winnerFrames[2].setLayoutParams(params4);
		winnerFrames[3].setLayoutParams(params4);
		loserFrames[1].setLayoutParams(params4);
		loserFrames[2].setLayoutParams(params4);
		loserFrames[3].setLayoutParams(params4);
		params2 = new FrameLayout.LayoutParams(width, height,Gravity.TOP);
		winnerCards[0].setLayoutParams(params2);
		winnerCards[1].setLayoutParams(params2);
		winnerCards[2].setLayoutParams(params2);
		winnerCards[3].setLayoutParams(params2);
		loserCards[0].setLayoutParams(params2);
		loserCards[1].setLayoutParams(params2);
		loserCards[2].setLayoutParams(params2);
		loserCards[3].setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(width,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP);
		params2.topMargin = height;
		winnerCounters[0].setLayoutParams(params2);
		winnerCounters[1].setLayoutParams(params2);
		winnerCounters[2].setLayoutParams(params2);
		winnerCounters[3].setLayoutParams(params2);
		loserCounters[0].setLayoutParams(params2);
		loserCounters[1].setLayoutParams(params2);
		loserCounters[2].setLayoutParams(params2);
		loserCounters[3].setLayoutParams(params2);
		// The timer strip is 941 wide with a 941:99 ratio and sits at the bottom centre; on a
		// 1280-wide screen it is 941x99.
		width = (GameData.screenWidth * 941) / 1280;
		height = (width * 99) / 941;
		params2 = new FrameLayout.LayoutParams(width, height,Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		timerText.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER | Gravity.BOTTOM);
		// The button row floats 20 of 720 above the bottom edge, over the timer strip.
		params2.bottomMargin = (GameData.screenHeight * 20) / 720;
		bottomFrame.setLayoutParams(params2);
		// The caps are 79 wide with a 79:114 ratio and sit at 114 down above the first three
		// slots, at x 106, 289 and 472.
		width = (GameData.screenWidth * 79) / 1280;
		height = (width * 114) / 79;
		params2 = new FrameLayout.LayoutParams(width, height,Gravity.LEFT | Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 106) / 1280;
		params2.topMargin = (GameData.screenHeight * 114) / 720;
		firstCap.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(width, height,Gravity.LEFT | Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 289) / 1280;
		params2.topMargin = (GameData.screenHeight * 114) / 720;
		secondCap.setLayoutParams(params2);
		params2 = new FrameLayout.LayoutParams(width, height,Gravity.LEFT | Gravity.TOP);
		params2.leftMargin = (GameData.screenWidth * 472) / 1280;
		params2.topMargin = (GameData.screenHeight * 114) / 720;
		thirdCap.setLayoutParams(params2);
		// The camera icon is an 88 square pinned to the top right, 18 in from the edge and 14
		// down.
		width = (GameData.screenWidth * 88) / 1280;
		height = (width * 89) / 88;
		params2 = new FrameLayout.LayoutParams(width, height,Gravity.RIGHT | Gravity.TOP);
		params2.rightMargin = (GameData.screenWidth * 18) / 1280;
		params2.topMargin = (GameData.screenHeight * 14) / 720;
		cameraIcon.setLayoutParams(params2);
		requestFrame = (LinearLayout) findViewById(R.id.request_frame);
		requestText = (TextView) findViewById(R.id.request_text);
		closeRequest = (ImageView) findViewById(R.id.close_request);
		acceptRequest = (ImageView) findViewById(R.id.accept_request);

		// The request bar starts hidden; its close and accept images share this activity's click
		// listener.
		requestFrame.setVisibility(View.GONE);

		slideInRightAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
		slideInLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
		acceptRequest.setOnClickListener(this);
		closeRequest.setOnClickListener(this);
		width = (GameData.screenWidth * 84) / 1280;
		height = (width * 83) / 84;
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				width, height);
		FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(
				width, height);
		params5.topMargin = height / 17;
		// The request bar is 347 wide with a 347:66 ratio, enlarged by 1.2; on a 1280-wide screen
		// that is 416x79, at x 50 and 103 down.
		width = (GameData.screenWidth * 347) / 1280;
		height = (width * 66) / 347;
		params5 = new FrameLayout.LayoutParams(
				(int)(1.2*width), (int)(1.2*height),
				Gravity.LEFT | Gravity.TOP);
		params5.topMargin = (GameData.screenHeight * 103) / 720;
		params5.leftMargin = (GameData.screenWidth * 50) / 1280;
		requestFrame.setLayoutParams(params5);
		// The close and accept icons are 40 squares enlarged by 1.2, 48 on a 1280-wide screen.
		// Accept gets a left gap of a quarter of the unscaled width, 10 there.
		width = (GameData.screenWidth * 40) / 1280;
		height = (width * 40) / 40;
		params6 = new LinearLayout.LayoutParams(
				(int)(1.2*width), (int)(1.2*height));
		closeRequest.setLayoutParams(params6);
		width = (GameData.screenWidth * 40) / 1280;
		height = (width * 40) / 40;
		params6 = new LinearLayout.LayoutParams(
				(int)(1.2*width), (int)(1.2*height));
		params6.leftMargin = width / 4;
		acceptRequest.setLayoutParams(params6);

		// If loading the animation fails, the listener assignments after it are skipped as well,
		// and the error is only logged.
		try {
			userAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.winner_user_animation);

			continueButton.setOnClickListener(this);
			exitButton.setOnClickListener(this);
			this.cameraIcon.setOnClickListener(this);
			anim1.setBackgroundResource(R.drawable.winner_frame);
			anim2.setBackgroundResource(R.drawable.winner_frame);
			anim3.setBackgroundResource(R.drawable.winner_frame);
			// All three rings share one Animation object, so they run in step.
			anim1.startAnimation(userAnimation);
			anim2.startAnimation(userAnimation);
			anim3.startAnimation(userAnimation);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request text is sized at 18 and raised above sibling views with bringToFront so the
		// bar draws on top of the layered seats.
		requestText.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameData.scaleWidthFloat(18.0f));
		requestText.setTypeface(typefaceLoader.typeface);
		requestFrame.bringToFront();
		GameData.isReady = true;
		GameData.isMuted  = true;

		// The four seats are created and added to mainBgFrame here; they must exist before
		// showGameState or the tutorial branch writes into them. The loser seats hide their winner
		// background, so only the winners show the pulse target.
		this.winnerSeatOne = new ScoreCardView(this);
		this.winnerSeatTwo = new ScoreCardView(this);
		this.loserSeatOne = new ScoreCardView(this);
		this.loserSeatTwo = new ScoreCardView(this);
		loserSeatOne.winnerBg.setVisibility(View.INVISIBLE);
		loserSeatTwo.winnerBg.setVisibility(View.INVISIBLE);
		// getLayoutParams is read after addView, once the frame has assigned FrameLayout params,
		// and the margins are edited in place. The seats sit at x 150, 362, 748 and 960, all 160
		// down.
		this.mainBgFrame.addView(this.winnerSeatOne.root);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.winnerSeatOne.root.getLayoutParams();
		layoutParams.leftMargin = GameData.scaleWidthCopy(150);
		layoutParams.topMargin = GameData.scaleHeight(160);
		this.mainBgFrame.addView(this.winnerSeatTwo.root);
		FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) this.winnerSeatTwo.root.getLayoutParams();
		layoutParams1.leftMargin = GameData.scaleWidthCopy(362);
		layoutParams1.topMargin = GameData.scaleHeight(160);
		this.mainBgFrame.addView(this.loserSeatOne.root);
		FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.loserSeatOne.root.getLayoutParams();
		layoutParams2.leftMargin = GameData.scaleWidthCopy(748);
		layoutParams2.topMargin = GameData.scaleHeight(160);
		this.mainBgFrame.addView(this.loserSeatTwo.root);
		FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.loserSeatTwo.root.getLayoutParams();
		layoutParams3.leftMargin = GameData.scaleWidthCopy(960);
		layoutParams3.topMargin = GameData.scaleHeight(160);
		// Clipping is turned off on the winner frames and mainBgFrame so the pulse, which scales
		// to 101%, can draw past their bounds.
		this.winnerSeatOne.root.setClipToPadding(false);
		this.winnerSeatOne.root.setClipToPadding(false);
		this.winnerSeatOne.winnerFrame.setClipChildren(false);
		this.winnerSeatOne.winnerFrame.setClipToPadding(false);
		this.winnerSeatTwo.winnerFrame.setClipChildren(false);
		this.winnerSeatTwo.winnerFrame.setClipToPadding(false);
		this.mainBgFrame.setClipChildren(false);
		this.mainBgFrame.setClipToPadding(false);
		// Runs later on the UI thread, after onCreate returns, and sets the three shadow images
		// then.
		this.shadow1.post(new Runnable() {
			@Override
			public final void run() {
				Winner.this.shadow1.setImageResource(R.drawable.winner_bg);
				Winner.this.shadow2.setImageResource(R.drawable.winner_bg);
				Winner.this.shadow3.setImageResource(R.drawable.winner_bg);
			}
		});
		// For any code other than 30081: 1017 clears awaitingStart, and 1022 closes the screen
		// unless it is already finishing and marks gameData.isGameActive false. Returning false
		// lets the Handler's own handleMessage run as well.
		messageHandler = new Handler(new Handler.Callback() {
			@Override
			public final boolean handleMessage(Message message) {
				if (message.what != 30081) {
					if (message.what == 1017) {
						Winner.this.awaitingStart = false;
					} else if (message.what == 1022) {
						if (!Winner.this.isFinishing()) {
							Winner.this.finish();
						}
						Winner.this.gameData.isGameActive = false;
					}
				}
				return false;
			}
		});
		// The tutorial shows fixed sample data instead of parsing. It puts the player's shortened
		// name in the first winner seat and placeholder names in the other seats, sets fixed hand
		// and counter numbers, and shows the You tag on slot 1. The first ring, shadow and cap are
		// hidden, and slots 0 and 5 are made invisible.
		if(isTutorial)
		{
			this.userLinears[0].setVisibility(View.INVISIBLE);
			this.userLinears[5].setVisibility(View.INVISIBLE);
			this.winnerSeatOne.nameText.setText((new StringBuilder()).append(PreferenceManager.shortenName(PreferenceManager.getUserName())).toString());
			this.winnerSeatTwo.nameText.setText("Uday");
			this.loserSeatOne.nameText.setText("RDX");
			this.loserSeatTwo.nameText.setText("Majnu");
			youTags[1].setVisibility(View.VISIBLE);
			this.winnerHandCount.setText("9");
			this.loserHandCount.setText("4");
			this.winnerMindiCount.setText("5");
			this.loserMindiCount.setText("3");
			this.winnerCounters[0].setText("1");
			this.winnerCounters[1].setText("1");
			this.winnerCounters[2].setText("1");
			this.winnerCounters[3].setText("2");
			this.loserCounters[0].setText("1");
			this.loserCounters[1].setText("1");
			this.loserCounters[2].setText("1");
			this.loserCounters[3].setText("0");
			timerText.setVisibility(View.VISIBLE);
			userImages[5].setVisibility(View.GONE);
			cameraIcon.setVisibility(View.GONE);
			if (anim1.getAnimation() != null) {
				anim1.clearAnimation();
			}
			anim1.setVisibility(View.INVISIBLE);
			// Rings 2 and 3 are started again with the shared animation; ring 1 stays cleared and
			// hidden.
			anim2.startAnimation(userAnimation);
			anim3.startAnimation(userAnimation);
			shadow1.setVisibility(View.GONE);
			firstCap.setVisibility(View.GONE);
		}
		else
		{
			// Live mode: a missing DATA extra, or a runtime error that escapes showGameState, is
			// caught here and only logged.
			try
			{
				Bundle extras = getIntent().getExtras();
				showGameState(extras.getString("DATA"));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// Unless ad removal was bought, an interstitial that the shared manager has already loaded
		// is shown over this screen.
		if (PreferenceManager.isRemoveAdPurchased() == false) {
			if (DashBoard.interstitialAdManager.isLoaded()) {
				if (DashBoard.interstitialAdManager.interstitial != null) {
					if (DashBoard.interstitialAdManager.interstitial.isLoaded())
						DashBoard.interstitialAdManager.interstitial.show();
				}
			} else {
				DashBoard.interstitialAdManager.isLoaded();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so it no longer points at this destroyed instance's handler.
		messageHandler = null;
		try
		{
			// Drawables are released by setting resource 0; the two loops cover only indices 0-3
			// of userImages and youTags. The try means a null view stops the release partway but
			// not the teardown.
			mainBgFrame.setBackgroundResource(0);
			titleBackground.setBackgroundResource(0);
			shadow1.setImageResource(0);
			for(int index=0;index<4;index++)
			{
				userImages[index].setImageResource(0);
			}
			anim1.setBackgroundResource(0);
			anim2.setBackgroundResource(0);
			anim3.setBackgroundResource(0);
			shadow2.setImageResource(0);
			shadow3.setImageResource(0);
			requestFrame.setBackgroundResource(0);
			closeRequest.setImageResource(0);
			acceptRequest.setImageResource(0);
			lineBreak.setBackgroundResource(0);
			exitButton.setBackgroundResource(0);
			continueButton.setBackgroundResource(0);
			timerText.setBackgroundResource(0);

			for(int index=0;index<4;index++)
			{
				youTags[index].setImageResource(0);
			}
			firstCap.setImageResource(0);
			secondCap.setImageResource(0);
			cameraIcon.setImageResource(0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// This only asks for a collection; the runtime may ignore it.
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// Forwards this screen's handler to GameData so incoming messages are routed here.
	@Override
	protected void onResume() {
		super.onResume();
		try
		{
			// Runs on every resume, which on first start follows onCreate, so GameData routes its
			// messages to this screen's handler. If messageHandler is already null, null is
			// assigned.
			gameData.handler = messageHandler;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
