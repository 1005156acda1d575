/*
 * Shows either a scrolling list of game rules or a table of the current table's settings, chosen
 * by the boolean "DATA" extra of the launching intent. onCreate looks up the views and sizes each
 * one from GameData.screenWidth and screenHeight against a 1280x720 reference, so the layout
 * scales with the screen. It also builds a Handler, and onResume stores it in the shared GameData,
 * so message 1072 sent through GameData can hide the request popup. The popup's accept and close
 * buttons are routed through onClick, while the title close button and Back both finish the
 * activity with a slide transition.
 */
package com.raltero.twentyeight;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import com.raltero.twentyeight.ScoreCardView;

public class HelpInfo extends FragmentActivity implements OnClickListener {

	FrameLayout mainBgFrame;
	TextView title;
	ImageView close;
	ScoreCardView scoreCard;
 
	ImageView line;
	ListView listView;
	LinearLayout infoLinear;
	ScrollView infoScroll;
	/**
	 * Parallel arrays of eight entries: index i holds the views with ids l, lb, d and pd followed
	 * by i+1, all filled by the loop in onCreate.
	 */
	LinearLayout rows[] = new LinearLayout[8];
	TextView labels[] = new TextView[8];
	TextView details[] = new TextView[8];
	TextView pointDetails[] = new TextView[8];
	/**
	 * Set in onCreate from the "DATA" extra; true shows the table rows, false shows the help list.
	 */
	boolean tableMode = false;
	GameData gameData = GameData.getInstance();

	// Request handling
	String pendingText = "";
	LinearLayout requestFrame;
	TextView requestText;
	ImageView closeRequest;
	ImageView acceptRequest;
	Animation slideInRight;
	Animation slideInLeft;

	Handler handler;

	// Font loader
	FontLoader fontLoader;
	
	/**
	 * Fifteen rule lines, shown one per row by HelpAdapter when the activity is not in table mode.
	 */
	String[] helpLines = new String[] { 
			"MINDI is a team game, It requires 2 teams (2 person in each team) to start new game. The person who seat on your opposite side will become your team member (Partner).",
			"The game will be played with standard two 52 card deck.", 
			"Out of 104 cards we have removed 52 cards (8 cards of 2, 3, 4, 5, 6, 7 and 4 cards of 8).", 
			"The playing 52 cards are 4 cards of 8 and 8 cards of 9, 10, J, Q, K & A.",
			"On game startup, All player will get 13 cards. The winner of the turn selection round will hide one card as Suprem color card.",
			"Everybody will play one card when their turn comes. The person who played highest card will win that hand and will take turn 1st on next round.",
			"If there are two Ace (or King/Queen/Jack) in played trick then person who played last Ace will win that Hand.",
			"While playing trick everybody must have to follow the same suit.",
			"If you don't have card of the playing suit & Suprem color is not declared, The winner of turn selection round will open Suprem color card and everyone will know about Suprem color SIGN.",
			"In case of Katte HUKAM, User will be able to declare HUKAM of their choice when he/she is out of current suite being played.",
			"The person who called open Suprem color card must have to play any Suprem color card in that trick. Person can play any card in case of No Suprem color card.",
			"Suprem color Card: You can use Suprem color card when you don't have a card of playing suit. Suprem color card have a more weightage then any other card. If two or more Suprem color card played on same trick then person who played Highest Suprem color card will win that hand.",
			"If you don't have card of the playing suit & also you don't have Suprem color card then you can complete your turn by playing any card.",
			"Mindi(10 of any suit) is the most important card of this game. At the end of the game team with highest Mindi will win the game.Team with all Mindi have getting double chips and opponent double pay for no Mindi.In case of Tie (if both team have same number of Mindi) winning hands will be counted.", 
			"Always keep your eyes on MINDI which can makes you winner of the game." };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AssetManager am = getAssets();
		fontLoader = new FontLoader(am);

		scoreCard = ScoreCardView.getInstance(getApplicationContext());

		title = (TextView) findViewById(R.id.title);
		close = (ImageView) findViewById(R.id.close);
		
		line = (ImageView) findViewById(R.id.line);
		listView = (ListView) findViewById(R.id.list_view);
		infoLinear = (LinearLayout) findViewById(R.id.info_linear);
		infoScroll = (ScrollView) findViewById(R.id.info_scroll);
		mainBgFrame = (FrameLayout) findViewById(R.id.mainbgframe);
		
		// Ids are found by name, so the layout must contain l1..l8, lb1..lb8, d1..d8 and pd1..pd8.
		// A missing id makes findViewById return null for that slot, and the later sizing and font
		// loops would then throw.
		for (int i = 0; i < rows.length; i++) {
			rows[i] = (LinearLayout) findViewById(getResources()
					.getIdentifier("l" + (i + 1), "id", getPackageName()));
			labels[i] = (TextView) findViewById(getResources().getIdentifier(
					"lb" + (i + 1), "id", getPackageName()));
			details[i] = (TextView) findViewById(getResources().getIdentifier(
					"d" + (i + 1), "id", getPackageName()));
			pointDetails[i] = (TextView) findViewById(getResources()
					.getIdentifier("pd" + (i + 1), "id", getPackageName()));
		}
		// applyLayout reads close, title, line, listView, infoLinear, infoScroll and the row
		// arrays, so it must run after all of them are looked up above.
		applyLayout();
		// Request handling
		requestFrame = (LinearLayout) findViewById(R.id.request_frame);
		requestText = (TextView) findViewById(R.id.request_text);
		closeRequest = (ImageView) findViewById(R.id.close_request);
		acceptRequest = (ImageView) findViewById(R.id.accept_request);

		requestFrame.setVisibility(View.GONE);

		slideInRight = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_right);
		slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_left);

		acceptRequest.setOnClickListener(this);
		closeRequest.setOnClickListener(this);

		int h1, w1, imgW, imgH;
		
		w1 = (84 * GameData.screenWidth) / 1280;
		h1 = (w1 * 83) / 84;

		imgW = (int) (w1 * 1.0f);
		imgH = (int) (h1 * 1.0f);

		LayoutParams fbP = new LinearLayout.LayoutParams(imgW, imgH);

		FrameLayout.LayoutParams c = new FrameLayout.LayoutParams(imgW, imgH);
		c.topMargin = h1 / 17;

		// On a 1920-wide screen w1 = 347*1920/1280 = 520 and h1 = 520*66/347 = 98. After the 1.2
		// factor the popup is 624 by 117, placed 75 px from the left and, at 1080 high, 154 px
		// from the top.
		w1 = (347 * GameData.screenWidth) / 1280;
		h1 = (w1 * 66) / 347;

		double x = w1;
		double y = h1;
		x *= 1.2;
		y *= 1.2;
		
		FrameLayout.LayoutParams requestFP = new FrameLayout.LayoutParams((int) x, (int) y, Gravity.TOP | Gravity.LEFT);
		requestFP.topMargin = (int) (GameData.screenHeight * 103) / 720;
		requestFP.leftMargin = (int) (GameData.screenWidth * 50) / 1280;
		requestFrame.setLayoutParams(requestFP);

		// The accept and close icons are square. At 1920 wide w1 = 60, the icons are 72 by 72, and
		// accept sits w1/4 = 15 px right of close.
		w1 = (40 * GameData.screenWidth) / 1280;
		h1 = (w1 * 40) / 40;
		
		x = w1;
		y = h1;
		x *= 1.2;
		y *= 1.2;
		
		LinearLayout.LayoutParams closeIcons = new LinearLayout.LayoutParams((int) x, (int) y);
		closeRequest.setLayoutParams(closeIcons);
		LinearLayout.LayoutParams acceptIcons = new LinearLayout.LayoutParams((int) x, (int) y);
		acceptIcons.leftMargin = w1/4;
		acceptRequest.setLayoutParams(acceptIcons);

		// Unlike Back, this button also dismisses the shared score card before finishing.
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scoreCard.dismiss();
				finish();
				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			}
		});
		
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(40));
		title.setTypeface(fontLoader.typeface);
		
			for (int i = 0; i < rows.length; i++) {
				labels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(35));
				details[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(35));
				pointDetails[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(38));
				labels[i].setTypeface(fontLoader.typeface);
				details[i].setTypeface(fontLoader.typeface);
				pointDetails[i].setTypeface(fontLoader.typeface);
			}
	
		requestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(18));
		requestText.setTypeface(fontLoader.typeface);

		// Raises the popup above its sibling views so it draws over the list or table when shown.
		requestFrame.bringToFront();

		// Returning false lets Handler.handleMessage run after this callback as well. Code 1055 is
		// accepted but does nothing, and 1072 hides the popup only if it is currently visible.
		handler = new Handler(new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1055:
					break;
				case 1072:
					// Hide the request popup if it is showing
					if (requestFrame.getVisibility() == View.VISIBLE) {
						requestFrame.setVisibility(View.GONE);
						requestFrame.startAnimation(slideInLeft);
					}
					break;
				}
				return false;
			}
		});

		// getExtras() must be non-null, so the launching intent has to carry at least one extra. A
		// missing "DATA" key reads as false and selects help mode.
		tableMode = getIntent().getExtras().getBoolean("DATA");
		
		if (tableMode) {
			// Missing int extras read as 0. For the two String extras, String.valueOf turns a
			// missing value into the text "null".
			int deck = getIntent().getExtras().getInt("Deck");
			int boot = getIntent().getExtras().getInt("Boot");
			
			int speed = getIntent().getExtras().getInt("Speed");
			String deal = getIntent().getExtras().getString("Category");
			String score = getIntent().getExtras().getString("Mode");
			int team = getIntent().getExtras().getInt("Player");
			title.setText("Table Information");
			listView.setVisibility(View.GONE);
			infoLinear.setVisibility(View.VISIBLE);
			
			// Row mapping: 0 is the boot amount formatted by PreferenceManager, 1 is the
			// difficulty (hidden), 2 is the "Player" value, 3 is the deck, 4 is "Category", 5 is
			// "Mode", 6 is the points sentence and 7 is a fixed Mindi note.
			details[0].setText( ""+ PreferenceManager.formatNumber("" + boot));
			details[1].setText("" + gameData.difficulty);
			details[1].setVisibility(View.GONE);
			details[2].setText(String.valueOf(team));
			
			details[3].setText(String.valueOf(deck));
			details[4].setText(String.valueOf(deal));
			details[5].setText(String.valueOf(score));
			
			String tableInfo = "Complete the game and get " + gameData.completePoints + " point. " + "Win the game and get " + gameData.bonusPoints + " bonus point.";
			
			details[6].setText(tableInfo);
			details[7].setText("In case team with all Mindi have getting double chips and opponent double pay for no Mindi.");
		} else {
			title.setText("Help");
			listView.setAdapter(new HelpAdapter(helpLines));
			listView.setVisibility(View.VISIBLE);
			infoLinear.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Every size is scaled from the 1280x720 reference. For example, on a 1920x1080 screen the
	 * close button is 126 by 124 with a 27 px right margin and a 21 px top margin, and the title
	 * sits 64 px from the top.
	 */
	private void applyLayout(){
		int sideMargin = (int)(GameData.screenWidth * 18) / 1280;
		int w = (int)(GameData.screenWidth * 84) / 1280;
		int h = (int) ( w * 83 / 84);
		
		FrameLayout.LayoutParams closeIn = new FrameLayout.LayoutParams(w, h, Gravity.RIGHT | Gravity.TOP);
		closeIn.rightMargin = sideMargin;
		int topMargin = (int)(GameData.screenHeight * 14) / 720;
		closeIn.topMargin = topMargin;
		close.setLayoutParams(closeIn);
		
		topMargin = (int)(GameData.screenHeight * 43) / 720;
		FrameLayout.LayoutParams ttl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER);
		ttl.topMargin = topMargin;
		title.setLayoutParams(ttl);
		
		// The separator line is 850/1280 of the width with an 850:8 aspect. At 1920 wide that is
		// 1275 by 12, placed 135 px down at 1080 high.
		int leftRightPad = (int) (GameData.screenWidth * 850) / 1280;
		int h1 = (int) (leftRightPad * 8) / 850;
		FrameLayout.LayoutParams titleLayout = new FrameLayout.LayoutParams(leftRightPad, h1, Gravity.TOP | Gravity.CENTER);
		int off = (int) ( GameData.screenHeight * 90) / 720;
		titleLayout.topMargin = off;
		
		line.setLayoutParams(titleLayout);

		// scroll text
		int fW = (int) (GameData.screenWidth * 1000) / 1280;
		int fH = (int) (GameData.screenHeight * 535) / 720;
		int fHeight = 0;
		off = (int) (GameData.screenHeight * 140) / 720;
		FrameLayout.LayoutParams scrTexts = new FrameLayout.LayoutParams(fW, fH, Gravity.TOP | Gravity.CENTER);
		scrTexts.topMargin = off;
		listView.setLayoutParams(scrTexts);

		fHeight = (int) (GameData.screenHeight * 30) / 720;
		listView.setDividerHeight(fHeight);

		// The table container is slightly narrower than the help list: 1425 px at 1920 wide,
		// starting 207 px down.
		int xW = (int) (GameData.screenWidth * 950) / 1280;
		off = (int) (GameData.screenHeight * 138) / 720;
		FrameLayout.LayoutParams tableInfoLinear = new FrameLayout.LayoutParams(xW,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		tableInfoLinear.topMargin = off;
		infoLinear.setLayoutParams(tableInfoLinear);		

		LinearLayout.LayoutParams scroll = new LinearLayout.LayoutParams(xW, LinearLayout.LayoutParams.WRAP_CONTENT );
		off = (int) (GameData.screenHeight * 15) / 720;
		scroll.bottomMargin = off;

		infoScroll.setLayoutParams(scroll);

		off = (int) (GameData.screenHeight * 70) / 720;
		// One LayoutParams object is shared by rows 0 to 4, giving each a fixed height of 70/720
		// of the screen (105 px at 1080). The last three rows use wrap_content because their
		// detail text can run to several lines.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, off);
		for (int i = 0; i < rows.length - 3; i++) {
			rows[i].setLayoutParams(layoutParam);
		}
		
		LinearLayout.LayoutParams layoutpD = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutpD.topMargin = (int)(GameData.screenHeight * 12) / 720;
		// Rows 6 and 7 get a top margin of 12/720 of the height (18 px at 1080). Row 5 gets no
		// margin.
		rows[rows.length - 2].setLayoutParams(layoutpD);
		
		LinearLayout.LayoutParams layoutpA = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rows[rows.length - 3].setLayoutParams(layoutpA);
		
		LinearLayout.LayoutParams layoutpF = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutpF.topMargin = (int)(GameData.screenHeight * 12) / 720;
		rows[rows.length - 1].setLayoutParams(layoutpF);

		off = (int) (GameData.screenWidth * 300) / 1280;
		// A new params object is used for the labels so that the shared row params above stay
		// unchanged. Each label gets a fixed 300/1280 width (450 px at 1920), which lines up the
		// detail column.
		layoutParam = new LinearLayout.LayoutParams(off, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < rows.length; i++) {
			labels[i].setLayoutParams(layoutParam);
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

	}

	@Override
	public void onClick(View v) {
		// Accept and close behave the same here: each dismisses the score card and hides the popup
		// with the slide animation.
		if (v == acceptRequest) {
			scoreCard.dismiss();
			requestFrame.setVisibility(View.GONE);
			requestFrame.startAnimation(slideInLeft);
		} else if (v == closeRequest) {
			scoreCard.dismiss();
			requestFrame.setVisibility(View.GONE);
			requestFrame.startAnimation(slideInLeft);
		}
	}

	/**
	 * Clears the drawables on the background, icons and popup so their bitmaps are no longer held
	 * by these views. The try block keeps a failure there from stopping the rest, and System.gc
	 * only requests a collection.
	 */
	public void onDestroy() {
		super.onDestroy();
		try {
			mainBgFrame.setBackgroundResource(0);
			close.setImageResource(0);
			line.setBackgroundResource(0);
			requestFrame.setBackgroundResource(0);
			closeRequest.setImageResource(0);
			acceptRequest.setImageResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 System.gc();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			gameData.handler = handler;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches a row's views in its tag, so recycled rows skip the findViewById calls.
	 */
	final class ViewHolder {
		ImageView dots;
		TextView text;
	}

	final class HelpAdapter extends BaseAdapter {

		String[] items;
		

		/**
		 * Keeps its own copy of the array, so replacing an element of the passed array later does
		 * not change the rows shown.
		 */
		public HelpAdapter(String[] items) {
			this.items = new String[items.length];
			this.items = items.clone();
			
		}

		public final int getCount() {
			return items.length;
		}

		/**
		 * Returns the position itself, the same value as getItemId, not the rule text.
		 */
		public final Object getItem(int pos) {
			return pos;
		}

		public final long getItemId(int pos) {
			return pos;
		}

		public final View getView(int pos, View v, ViewGroup p) {
			ViewHolder vh;

			// A row is inflated and sized only when the list has no recycled view to pass in.
			// Recycled rows already carry their sizes and font, so only their text is reset below.
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.text_list, p, false);
				vh = new ViewHolder();
				vh.dots = (ImageView) v.findViewById(R.id.dots);
				vh.text = (TextView) v.findViewById(R.id.text);

				// The bullet is 19/1280 of the width with a 19:21 aspect. At 1920 wide that is 28
				// by 30, with a 28 px right margin and a top margin of half its height (15 px),
				// which lines it up with the first text line.
				int w = (int) (GameData.screenWidth * 19) / 1280;
				int h = (w * 21) / 19;
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(w, h);
				layout.rightMargin = w;
				h = h / 2;
				layout.topMargin = h;

				vh.dots.setLayoutParams(layout);

				vh.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthFloat(35));
				vh.text.setTypeface(fontLoader.typeface);

				v.setTag(vh);
			} else {
				vh = (ViewHolder) v.getTag();
			}

			vh.text.setText("" + items[pos]);

			return v;
		}
	}

}
