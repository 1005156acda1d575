/*
 * Shows a grid of game tables built from the level names and ranges in the shared GameData
 * singleton, and moves the player into the Playing activity once a table is picked. Tapping a row
 * or its select button checks the stored chip count against three times that level's threshold. It
 * then picks a stake with pickAffordableStake, writes the stake and table name into GameData and
 * finishes this screen. A static handler, published to GameData in onResume, accepts message 1018
 * to start Playing with a data payload, and message 1042 to show a reusable error dialog with a
 * Buy Chips shortcut. onDestroy clears that handler, dismisses the dialog and releases drawables
 * from the view tree.
 */
package com.raltero.twentyeight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

public class PlayOnTable extends Activity implements OnClickListener
{
	private GridView tableList;
	SoundManager soundManager;
	ImageView closeGame;
	TextView single_sir,double_sir,double_sir_w_ace;
	/**
	 * Static, so it is reachable without an instance; onResume copies it into gameData.handler and
	 * onDestroy drops pending messages and nulls it.
	 */
	public static Handler handler;
	/**
	 * Rebuilt by loadTables with one map per level, and passed by reference to GridAdapter.
	 */
	private ArrayList<HashMap<String, String>> itemListTable = new ArrayList<HashMap<String, String>>();
	private final int activity_num=0;
	/**
	 * Grid clicks go ahead only while this equals 1.
	 */
	private int state=1;
	GameData gameData = GameData.getInstance();
	FontLoader fontl;
	TextView titleText,deck;
	/**
	 * Built on the first error message (1042) and reused for later ones, so later errors only
	 * reset its text and listeners.
	 */
	Dialog dialog;
	/**
	 * Debounce timestamp for the activity's own onClick, which serves the close icon and the three
	 * mode labels.
	 */
	private long lastClickTime = 0;
	/**
	 * One shared press feedback that fades a view from full to half opacity; reused by the close
	 * icon and every row's select button.
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playtable);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		fontl=new FontLoader(getAssets());
		soundManager = SoundManager.getInstance(PlayOnTable.this.getApplicationContext());
		FrameLayout mainFrame=(FrameLayout)findViewById(R.id.main_frame);
		
		
		titleText = (TextView)findViewById(R.id.title);
		closeGame = (ImageView)findViewById(R.id.close);
		LinearLayout linear = (LinearLayout)findViewById(R.id.mainLayout);
		tableList=(GridView)findViewById(R.id.table_list);
		ImageView line = (ImageView)findViewById(R.id.horizontal_line);
		ImageView line2 = (ImageView)findViewById(R.id.line2);
		
		
		closeGame.setOnClickListener(this);

		deck = (TextView)findViewById(R.id.deck);
		deck.setTypeface(fontl.typeface);
		single_sir=(TextView)findViewById(R.id.single_sir);
		double_sir=(TextView)findViewById(R.id.double_sir);
		double_sir_w_ace=(TextView)findViewById(R.id.double_sir_w_ace);
		single_sir.setOnClickListener(this);
		double_sir.setOnClickListener(this);
		double_sir_w_ace.setOnClickListener(this);

		// Text sizes are in raw pixels scaled from a 1280-wide design, so text keeps its
		// proportion to the screen rather than following density.
		deck.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		single_sir.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		single_sir.setTypeface(fontl.typeface);
		double_sir.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
		double_sir.setTypeface(fontl.typeface);
		double_sir_w_ace.setTypeface(fontl.typeface);
		// single_sir starts as the highlighted option and the other two labels get the plain
		// background.
		single_sir.setBackgroundResource(R.drawable.daily_detail_selected);
		double_sir.setBackgroundResource(R.drawable.daily_detail);
		double_sir_w_ace.setBackgroundResource(R.drawable.daily_detail);
		single_sir.setTextColor(Color.parseColor("#FFFFFF"));
		double_sir.setTextColor(getResources().getColor(R.color.white_text));
		double_sir_w_ace.setTextColor(getResources().getColor(R.color.white_text));
		titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(50));
		titleText.setTypeface(fontl.typeface);
		
		
		// The close icon is 84/1280 of the screen width and keeps an 84:75 aspect; on a 1920-wide
		// screen w = 126 and h = 126*75/84 = 112 after integer division.
		int w=(GameData.screenWidth*84)/1280;
		int h=(w*75)/84; // 84:75

		//close game icon parameter
		LayoutParams closeGameParams = new LayoutParams(w, h,Gravity.RIGHT|Gravity.TOP);
		closeGameParams.rightMargin=(GameData.screenWidth*10)/1280;
		closeGameParams.topMargin=(GameData.screenHeight*10)/720;	
		closeGame.setLayoutParams(closeGameParams);

		// actual title parameter
		LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		titleText.setLayoutParams(lpTitle);
		LayoutParams lpParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		// Pushes the main column down by 85/720 of the screen height so it sits below the title.
		lpParent.topMargin=(GameData.screenHeight*85)/720;
		linear.setLayoutParams(lpParent);

		w=(GameData.screenWidth*177)/1280;
		h=(w * 8)/177; // 177:8
		//go to table image parameter
		LinearLayout.LayoutParams playParam = new LinearLayout.LayoutParams(w, h);
		playParam.topMargin=h;

		w=(GameData.screenWidth*136)/1280;
		h=(w*67)/136; // 136:67
		//buy chips image parameter
		LinearLayout.LayoutParams buyChips = new LinearLayout.LayoutParams(w,h);
		buyChips.topMargin=(GameData.screenHeight*12)/720;

		// Thin divider 770/1280 of the width at 770:2, so a 1280-wide screen gives 770 by 2
		// pixels; its margins are scaled from height rather than width.
		w=(GameData.screenWidth*770)/1280;
		h=(w*2)/770;	
		//line2 image parameter
		LinearLayout.LayoutParams lLine = new LinearLayout.LayoutParams(w, h);
		lLine.topMargin=(GameData.screenHeight*12)/720;
		lLine.bottomMargin=(GameData.screenHeight*12)/720;
		lLine.rightMargin=(GameData.screenHeight*12)/720;
		lLine.leftMargin=(GameData.screenHeight*12)/720;
		line2.setLayoutParams(lLine);


		//playTable list parameter
		LinearLayout.LayoutParams llplayTable = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1);
		llplayTable.leftMargin=llplayTable.rightMargin=(GameData.screenHeight*40)/720;
		llplayTable.bottomMargin=(GameData.screenHeight*20)/720;
		llplayTable.topMargin=(GameData.screenHeight*10)/720;
		tableList.setLayoutParams(llplayTable);
		tableList.setHorizontalSpacing((GameData.screenWidth*20)/1280);
		tableList.setVerticalSpacing((GameData.screenWidth*20)/1280);
		//horizontal line parameter
		LayoutParams llLine = (LayoutParams) line.getLayoutParams();
		w=(GameData.screenWidth*543)/1280;
		h=(w*4)/543; // 543:4
		llLine.height=h;
		llLine.width=w;
		llLine.topMargin=(GameData.screenHeight*74)/720;
		
		// One params object, with its height set to a scaled 70, is shared by all three mode
		// labels so they stay the same height.
		LinearLayout.LayoutParams lpBtnCS = (LinearLayout.LayoutParams) single_sir.getLayoutParams();			
		lpBtnCS.height=GameData.scaleWidth(70);	
		double_sir.setLayoutParams(lpBtnCS);
		double_sir_w_ace.setLayoutParams(lpBtnCS);
		
		
		
		
		//manage all data recieve by others activity
		handler = new Handler( new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				// 1018 forwards msg.obj as the DATA extra, with TUT set to 0, and replaces this
				// screen with Playing.
				if(msg.what==1018)
				{
					Intent	intent = new Intent(getApplicationContext(), Playing.class);
					intent.putExtra("TUT", 0);
					intent.putExtra("DATA", msg.obj.toString());
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.none,R.anim.to_lefttoright);
				}
				else if(msg.what==1042)
				{
					try
					{
						final String	data = msg.obj.toString();
						JSONObject res = new JSONObject(data);
						if(res.getBoolean("err"))
						{
							final String	message = res.getString("msg");
							final String	title = res.getString("title"); 
							boolean canShow = true;
							try
							{
								// The first error creates the dialog; later ones skip showing it
								// if the activity is finishing or destroyed, or the dialog is
								// already on screen. isDestroyed needs API 17, hence the version
								// branch.
								if(dialog==null)
								{
									dialog = new Dialog(PlayOnTable.this, R.style.Theme_Transparent);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.setContentView(R.layout.alert1);
									dialog.setCancelable(false);
									dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
								}else
								{
									if(Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.JELLY_BEAN_MR1)
									{
										if(isFinishing()||isDestroyed()||dialog.isShowing()){
											canShow = false;
										}
									}else
									{
										if(isFinishing()||dialog.isShowing()){
											canShow = false;
										}
									}
								}
							}catch (Exception e) {
								e.printStackTrace();
								canShow =false;
							}

							if(canShow){
								FrameLayout alertf=(FrameLayout)dialog.findViewById(R.id.main_frame);
								LinearLayout alertl = (LinearLayout)dialog.findViewById(R.id.main_linear);
								TextView alertTitle = (TextView)dialog.findViewById(R.id.title);
								ImageView alertLine = (ImageView)dialog.findViewById(R.id.line);
								TextView alertMessage =(TextView)dialog.findViewById(R.id.message);
								Button alertButton1 = (Button)dialog.findViewById(R.id.button1);
								Button alertButton2 = (Button)dialog.findViewById(R.id.button2);
								alertTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
								alertMessage.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
								alertButton1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));
								alertButton2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(30));

								alertTitle.setTypeface(fontl.typeface);
								alertMessage.setTypeface(fontl.typeface);
								alertButton1.setTypeface(fontl.typeface);
								alertButton2.setTypeface(fontl.typeface);

								alertTitle.setText(""+title);
								alertMessage.setText(""+message);
								alertButton1.setText(""+ "Ok");
								alertButton2.setText(""+"Buy Chips");
								alertButton2.setVisibility(View.VISIBLE);

								// The ratios cancel, so the outer frame is exactly screen width by
								// screen height and centers the card.
								int w=(GameData.screenWidth*1280)/1280;
								int h=(GameData.screenHeight*720)/720;	
								FrameLayout.LayoutParams llFrame= new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
								alertf.setLayoutParams(llFrame);

								w=(GameData.screenWidth*650)/1280;
								LayoutParams llLinear= new LayoutParams(w,LayoutParams.WRAP_CONTENT, Gravity.CENTER);
								alertl.setLayoutParams(llLinear);

								// Divider is 543/1280 of the width at 543:30, with top and bottom
								// margins equal to its own height.
								w= (GameData.screenWidth*543)/1280;
								h=(w*30)/543;
								LinearLayout.LayoutParams llViewDivider = new LinearLayout.LayoutParams(w, h);
								llViewDivider.topMargin=llViewDivider.bottomMargin=h;
								alertLine.setLayoutParams(llViewDivider);

								LinearLayout.LayoutParams llAlertMessage = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								llAlertMessage.topMargin=llAlertMessage.bottomMargin=(GameData.screenHeight*15)/720;
								alertMessage.setLayoutParams(llAlertMessage);

								// Both buttons share one 177:77 size; the second is pushed right
								// by a tenth of that width.
								w= (GameData.screenWidth*177)/1280;
								h=(w*77)/177;
								LinearLayout.LayoutParams llFirstButton = new LinearLayout.LayoutParams(w, h);
								llFirstButton.topMargin = h/5;

								alertButton1.setLayoutParams(llFirstButton);


								LinearLayout.LayoutParams llSecondButton = new LinearLayout.LayoutParams(w, h);
								llSecondButton.topMargin = h/5;
								llSecondButton.leftMargin=w/10;
								alertButton2.setLayoutParams(llSecondButton);



								alertButton1.setOnClickListener(new OnClickListener()
								{		
									@Override
									public void onClick(View v) {
										soundManager.playClick();	
										GameData.dismissDialogSafely(dialog);
									}
								});

								alertButton2.setOnClickListener(new OnClickListener()
								{						
									@Override
									public void onClick(View v) {
										// Sets the shared cooldown 2000 ms ahead; grid clicks
										// require 1000 ms past it, so tables cannot be opened for
										// about three seconds after choosing Buy Chips.
										cooldownUntil = SystemClock.elapsedRealtime() + 2000;
										GameData.dismissDialogSafely(dialog);
										soundManager.playClick();	
										Intent intent = new Intent(getApplicationContext(), Store.class);
										startActivity(intent);
										overridePendingTransition(R.anim.activity_transition_in,R.anim.activity_transition_out);	
									}
								});				
								GameData.showDialogSafely(dialog);
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Returning false lets the Handler's own handleMessage run as well, after this
				// callback.
				return false;
			}
		});
		//start animate title
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				titleText.setVisibility(View.VISIBLE);
				AnimatorSet set = new AnimatorSet();
				ObjectAnimator[] translationY = { ObjectAnimator
						.ofFloat(titleText, "translationY", -((GameData.screenWidth * 150) / 1280),0)};
				ObjectAnimator[] translationAlpha = { ObjectAnimator
						.ofFloat(titleText, "alpha",0f,0.65f,1f)};
				set.play(translationY[0]).with(translationAlpha[0]);
				set.setDuration(1000).start();
				set.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

			}
		});
		
		// Called after the handler exists, so building the grid is the last setup step.
		loadTables();

	}
	/**
	 * Clearing first keeps a repeat call from appending a second copy of every level.
	 */
	private void loadTables(){

		itemListTable.clear();
		// One entry per levelNames element; levelRanges is indexed by the same i, so it must be at
		// least as long.
		for(int i=0;i<gameData.levelNames.length;i++){
			HashMap<String, String> map = new HashMap<String, String>();
			// Entries are keyed by the current values of gameData.bootValueKey and nameKey, the
			// same fields getView reads back.
			map.put(gameData.bootValueKey, gameData.levelRanges[i]);
			map.put(gameData.nameKey, gameData.levelNames[i]);
			itemListTable.add(map);
		}		

		GridAdapter adapter=new GridAdapter(itemListTable);
		tableList.setAdapter(adapter);

	}
	/**
	 * Shared by both grid click paths and the Buy Chips button; a grid click proceeds only when at
	 * least 1000 ms have passed since this time.
	 */
	long cooldownUntil = 0;
	/**
	 * Adapts the list it is given directly; items and ids are just positions, and each cell is
	 * drawn from the map at that position.
	 */
	final class GridAdapter extends BaseAdapter
	{
		ArrayList<HashMap<String, String>> data;
		public GridAdapter(ArrayList<HashMap<String, String>> d)
		{
			data=d;
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		/**
		 * Caches a row's child views in its tag so recycled rows skip findViewById.
		 */
		final class ViewHolder {
			FrameLayout Mainframe;
			LinearLayout mainm;
			View line;
			TextView dealerSlab,user_title_chips_txt;
			TextView user_chips_txt;
			ImageView user_chips_img;
			Button select;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder =null;

			// Only new rows are inflated and sized; recycled rows keep the sizes and typefaces set
			// here the first time.
			if (convertView == null) 
			{
				convertView = getLayoutInflater().inflate(R.layout.playtablelist, parent , false);

				holder = new ViewHolder();
				holder.Mainframe = (FrameLayout)convertView.findViewById(R.id.mainFrame);
				holder.mainm = (LinearLayout)convertView.findViewById(R.id.main_linear);
				holder.line = (View)convertView.findViewById(R.id.divider);
				holder.dealerSlab = (TextView)convertView.findViewById(R.id.name);
				holder.user_chips_txt = (TextView)convertView.findViewById(R.id.txtInitialBootValue);
				holder.user_title_chips_txt = (TextView)convertView.findViewById(R.id.value);
				holder.user_chips_img = (ImageView)convertView.findViewById(R.id.user_chips_img);
				holder.select = (Button)convertView.findViewById(R.id.select);
				{
					// The inner card is 240 by 245 and the outer frame 240 by 290 on the 1280x720
					// design grid, with params edited in place.
					int h = GameData.screenHeight*245/720;
					int w = GameData.screenWidth*240/1280;
					LayoutParams layoutParams = (LayoutParams)holder.mainm.getLayoutParams();
					layoutParams.width=w;
					layoutParams.height = h;


					h = GameData.screenHeight*290/720;
					w = GameData.screenWidth*240/1280;
					layoutParams = (LayoutParams)holder.Mainframe.getLayoutParams();
					layoutParams.width=w;
					layoutParams.height = h;

					w = GameData.screenWidth*150/1280;
					h = GameData.screenHeight*63/720;
					layoutParams = (LayoutParams) holder.select.getLayoutParams();
					layoutParams.width=w;
					layoutParams.height = h;
					holder.select.setLayoutParams(layoutParams);

					w = GameData.screenWidth*190/1280;
					h = GameData.screenHeight*2/720;
					LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)holder.line.getLayoutParams();
					layoutParams1.width=w;
					layoutParams1.height = h;

					holder.dealerSlab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(25));
					holder.user_title_chips_txt.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(24));
					holder.user_chips_txt.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(22));
					holder.select.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(25));

					holder.dealerSlab.setTypeface(fontl.typeface);
					holder.user_title_chips_txt.setTypeface(fontl.typeface);
					holder.user_chips_txt.setTypeface(fontl.typeface);
					holder.select.setTypeface(fontl.typeface);
				}


				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// Text is rebound on every call because a recycled row may have shown another
			// position; a missing value shows as "null".
			holder.dealerSlab.setText(""+data.get(position).get(gameData.nameKey));

			holder.user_title_chips_txt.setText(""+data.get(position).get(gameData.bootValueKey));
			// New listeners are attached on each bind so they capture this call's position, not
			// the one the recycled row had before.
			holder.select.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {

					v.startAnimation(buttonClick);
					soundManager.playClick();
					// A click sound plays on entry and again inside this branch.
					if(state==1){
						soundManager.playClick();
						// Debounce against the shared cooldown; a second tap within 1000 ms, or
						// within three seconds of Buy Chips, does nothing.
						if ((SystemClock.elapsedRealtime() - cooldownUntil) >= 1000) {
							cooldownUntil = SystemClock.elapsedRealtime();
							// Entry needs at least three times the level threshold; if
							// levelThresholds[position] were 500, a player would need 1500 chips.
							if(PreferenceManager.getChips()>=(gameData.levelThresholds[position]*3)){
								gameData.playerChips = PreferenceManager.getChips();
								long val = 0;
								// Each position has its own chip cap: at or below it the lowest
								// stake is used, above it pickAffordableStake chooses. A position
								// past 7 leaves the stake at 0.
								if(position==0)// 1500
								{
									if(gameData.playerChips<=1500){
										val = 500;
									}else{
										int a[] = new int[]{500,1000,1500,2000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==1)// 9000
								{
									if(gameData.playerChips<=9000)
									{
										val = 3000;
									}else{
										int a[] = new int[]{3000,4000,5000,6000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==2)//21000
								{
									if(gameData.playerChips<=21000){
										val = 7000;
									}else{
										int a[] = new int[]{7000,9500,12000,14500}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==3) //45,000
								{
									if(gameData.playerChips<=45000){
										val = 15000;
									}else{
										int a[] = new int[]{15000,20000,25000,30000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==4) // 120,000
								{
									if(gameData.playerChips<=120000)
									{
										val = 40000;
									}else{
										int a[] = new int[]{40000,50000,60000,70000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==5) // 225,000
								{
									if(gameData.playerChips<=225000)
									{
										val = 75000;
									}else{
										int a[] = new int[]{75000, 100000, 125000,150000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==6) //600,000
								{
									if(gameData.playerChips<=600000)
									{
										val = 200000;
									}else{
										int a[] = new int[]{200000, 250000, 300000, 350000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==7) // 12 lac
								{
									if(gameData.playerChips<=1200000){
										val = 400000;
									}else{
										int a[] = new int[]{400000, 500000, 600000, 700000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								// The chosen stake and table name go through the GameData
								// singleton, since the Intent below carries no extras.
								gameData.bootValueKey = String.valueOf(val);
								gameData.tableName = gameData.levelNames[position];


								startActivity(new Intent(getApplicationContext(), Playing.class));
								overridePendingTransition(R.anim.from_righttoleft,R.anim.none);
								// Finishing here removes the table list from the back stack once a
								// game starts.
								finish();
							}else{
								gameData.showAlertDialog(PlayOnTable.this, "You have not enough chips to play in this table.", "Out of Chips");
							}
						}

					}
				}
			});
			// Tapping anywhere on the row runs the same checks as the select button without the
			// fade feedback; both share cooldownUntil, so one launch per second at most.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					soundManager.playClick();
					if(state==1){
						soundManager.playClick();
						if ((SystemClock.elapsedRealtime() - cooldownUntil) >= 1000) {
							cooldownUntil = SystemClock.elapsedRealtime();
							// Same entry rule as the select button: stored chips must reach three
							// times the level threshold.
							if(PreferenceManager.getChips()>=(gameData.levelThresholds[position]*3)){
								gameData.playerChips = PreferenceManager.getChips();
								long val = 0;
								// Example for position 1 with 13000 chips: above the 9000 cap, so
								// 6000*3 and 5000*3 are too high, and 4000*3 = 12000 is below
								// 13000, giving 4000.
								if(position==0)// 1500
								{
									if(gameData.playerChips<=1500){
										val = 500;
									}else{
										int a[] = new int[]{500,1000,1500,2000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==1)// 9000
								{
									if(gameData.playerChips<=9000)
									{
										val = 3000;
									}else{
										int a[] = new int[]{3000,4000,5000,6000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==2)//21000
								{
									if(gameData.playerChips<=21000){
										val = 7000;
									}else{
										int a[] = new int[]{7000,9500,12000,14500}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==3) //45,000
								{
									if(gameData.playerChips<=45000){
										val = 15000;
									}else{
										int a[] = new int[]{15000,20000,25000,30000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==4) // 120,000
								{
									if(gameData.playerChips<=120000)
									{
										val = 40000;
									}else{
										int a[] = new int[]{40000,50000,60000,70000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==5) // 225,000
								{
									if(gameData.playerChips<=225000)
									{
										val = 75000;
									}else{
										int a[] = new int[]{75000, 100000, 125000,150000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==6) //600,000
								{
									if(gameData.playerChips<=600000)
									{
										val = 200000;
									}else{
										int a[] = new int[]{200000, 250000, 300000, 350000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								else if(position==7) // 12 lac
								{
									if(gameData.playerChips<=1200000){
										val = 400000;
									}else{
										int a[] = new int[]{400000, 500000, 600000, 700000}; // last is the MAX bid allowed on table
										val = pickAffordableStake(a);
									}
								}
								// Saved in GameData before Playing starts, the same hand-off the
								// select button uses.
								gameData.bootValueKey = String.valueOf(val);
								gameData.tableName = gameData.levelNames[position];

								startActivity(new Intent(getApplicationContext(), Playing.class));
								overridePendingTransition(R.anim.from_righttoleft,R.anim.none);
								finish();
							}else{
								gameData.showAlertDialog(PlayOnTable.this, "You have not enough chips to play in this table.", "Out of Chips");
							}
						}

					}
				}
			});


			// The wave animation replays on every bind, including rows scrolled back into view,
			// after a 50 ms start offset.
			Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wave);
			a.setStartOffset(50);
			convertView.startAnimation(a);
			return convertView;
		}		
	}
	/**
	 * Set in onDestroy so releaseViews can stop after 8 seconds.
	 */
	private long destroyStartTime = 0;
	/**
	 * Walks the tree depth-first from the last child, clearing image and background resources on
	 * leaf views only; ViewGroups are recursed into but keep their own backgrounds. The time check
	 * runs on every recursive entry, so a deep tree stops partway once 8 seconds have passed.
	 */
	private void releaseViews(final ViewGroup layout) {
		// give up releasing once more than 8 seconds have passed since onDestroy began
		if ((SystemClock.elapsedRealtime() - destroyStartTime) > 8000) {
			return;
		}
		if (layout == null) {
			return;
		}

		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			View child = layout.getChildAt(i);

			if (child instanceof ViewGroup) {
				releaseViews((ViewGroup) child);
			} else {
				// A null child is skipped so the walk goes on with its siblings.
				if (child == null) continue;
				try {
					if (child instanceof ImageView) {
						try {
							((ImageView) child).setImageResource(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Exceptions are caught per child, so one failing view does not stop the rest
					// of the release.
					child.setBackgroundResource(0);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping queued messages and nulling the static field stops later 1018 or 1042 messages
		// from acting on this finished screen.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		try{			
			if(dialog!=null&&dialog.isShowing()){
				GameData.dismissDialogSafely(dialog);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		try {
			// Timestamp must be set before the walk starts, or the 8-second cut-off would be
			// measured from 0 and the walk would return at once.
			destroyStartTime = SystemClock.elapsedRealtime();

			releaseViews((FrameLayout) findViewById(R.id.main_frame));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Publishing the handler here lets code that holds the GameData singleton send 1018 and
		// 1042 messages to this screen while it is in front.
		gameData.handler = handler;
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen with the same slide-out as the close icon.
		finish();
		overridePendingTransition(R.anim.none,R.anim.to_lefttoright);
	}
	@Override
	public void onClick(View v) {

		// One-second debounce for every view registered with this listener; each accepted tap
		// updates lastClickTime even if nothing below handles it.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();


		if(v==closeGame){

			v.startAnimation(buttonClick);
			soundManager.playClick();
			finish();
			overridePendingTransition(R.anim.none,R.anim.to_lefttoright);

		}
		
	}

	/**
	 * Scans from the highest stake down and returns the first one whose triple is strictly below
	 * the stored chips; with [500,1000,1500,2000] and 6000 chips, 2000*3 = 6000 is not below, so
	 * 1500 is returned. Chips are re-read from PreferenceManager on each step rather than taken
	 * from gameData.playerChips.
	 */
	private static int pickAffordableStake(int[] stakeLevels) {
		int val = stakeLevels[0];
		for (int i = stakeLevels.length - 1; i >= 0; i--) {
			if (PreferenceManager.getChips() > (stakeLevels[i] * 3)) {
				return stakeLevels[i];
			}
		}
		// If no stake qualifies, the lowest one is returned, so the result is never outside the
		// array.
		return val;
	}
}
