/*
 * Plays a round of 28 on the device against three computer seats. Each step goes either through
 * handler as a numbered message for PlayingMessageHandler, or onto uiHandler, usually delayed. A
 * round goes startRound, beginRound, collectBootValue and deal(0); then bidTurn and placeBid until
 * endBidding, pickTrump and deal(1). After that each card passes through playTurn, computerMove or
 * playUserCard, recordPlay and advanceTurn, until endRound after the eighth trick. The static
 * current lets the static helpers reach the live table, and trick is the one SessionFlags that
 * every CardChooser of the round reads.
 */
package com.raltero.twentyeight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltero.trick.CardChooser;
import com.raltero.trick.SessionFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.FlipImageView;
import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

/**
 * The game table: one round of 28 at a time, the user at the bottom (seat 1) and three computer
 * players at seats 2 (left), 3 (top) and 4 (right); seats 1 and 3 play against 2 and 4. The round
 * runs as the messages that PlayingMessageHandler reads, posted to handler, and as steps posted to
 * uiHandler.
 */
public class Playing extends Activity implements View.OnClickListener {

	/**
	 * Both run on the main looper. handler passes the table's messages to PlayingMessageHandler,
	 * and uiHandler carries the timed steps of the round, which cancelTimers drops all at once.
	 */
	static Handler handler;
	static Handler uiHandler;
	static boolean bringToFront;
	static boolean overlayInFront;
	static boolean overlayMode;
	/** The table the static helpers act on. */
	private static Playing current;
	/** When set (by tests), the next rounds deal these 32 codes in order instead of a shuffled deck. */
	static String[] fixedDeck;

	/**
	 * TurnCountdown divides the time left by this value for its ring: 15 s left of 30 gives 0.5.
	 */
	static final int TURN_SECONDS = 30;
	/**
	 * Chips credited by each magic box collection, and the seconds sent with them in message 1035.
	 */
	static final int MAGIC_BOX_CHIPS = 500;
	static final int MAGIC_BOX_SECONDS = 600;

	/** The hands of the four seats: own is the user's (seat 1), then seats 2, 3 and 4. */
	static final class Hands {
		/**
		 * deal adds cards here only for seats 2 to 4. The user's four cards of each deal go out in
		 * message 1016 instead.
		 */
		final ArrayList<String> own = new ArrayList<String>();
		final ArrayList<String> second = new ArrayList<String>();
		final ArrayList<String> third = new ArrayList<String>();
		final ArrayList<String> fourth = new ArrayList<String>();
	}

	/** What a server session would hold; offline it only keeps the flags the handler sets. */
	static final class Session {
		String uin = "";
		String tableId = "";
		String tableMode = "";
		String roundId = "";
		String seatInfo = "";
		String bootInfo = "";
		String teamInfo = "";
		String playerInfo = "";
		String senderKey = "sender";
		String messageKey = "message";
		boolean rejoinPending;
		boolean disconnected;
		boolean tableClosed;
	}

	/** The state of the round: its phase, the seat that leads first and the seats yet to play. */
	static final class GameState {
		/**
		 * Phases set in this class: 0 before the deal, 2 bidding, 3 trump choice, 4 second deal, 1
		 * tricks, 5 round ended.
		 */
		int state;
		/**
		 * Seat after the dealer; it bids first.
		 */
		int firstSeatIndex;
		/**
		 * Seats still to play in the current trick, in order from its leader; recordPlay removes
		 * each one as it plays.
		 */
		final ArrayList<Integer> pendingSeats = new ArrayList<Integer>();
	}

	/** A computer seat's card on its way to the table. */
	static final class Move {
		final int seat;
		/**
		 * Position of the card in the seat's hand when it was chosen; completePending removes the
		 * card by this position.
		 */
		final int index;
		final String card;

		Move(int seat, int index, String card) {
			this.seat = seat;
			this.index = index;
			this.card = card;
		}
	}

	/** The sound of the trump card turning over: the table's effect tone (silent with sound off). */
	static final class FlipSound {
		void start() {
			SoundManager.playEffect();
		}
	}

	/** The turn countdown of the seat to play; it only shows the time, nothing is played for the seat. */
	final class TurnCountdown extends CountDownTimer {
		/**
		 * Ticks every second over millis; every TurnCountdown built in this class is given
		 * TURN_SECONDS.
		 */
		TurnCountdown(long millis) {
			super(millis, 1000L);
		}

		@Override
		public void onTick(long millisLeft) {
			// Whole seconds, rounded down: 29 500 ms left shows 29.
			countdownValue = (int) (millisLeft / 1000L);
			countdownText.setText("" + countdownValue);
			// currentSeat 0, before any turn, falls back to the first ring. The fraction is the
			// time left over the full turn: 15 000 ms gives 0.5.
			timerViews[currentSeat == 0 ? 0 : currentSeat - 1].setProgress(millisLeft / (TURN_SECONDS * 1000.0F));
		}

		@Override
		public void onFinish() {
			countdownValue = 0;
			countdownText.setText("0");
		}

		void cancelTimer() {
			cancel();
			// Hiding the panel as well makes the number vanish, which a plain cancel() would not
			// do.
			countdownPanel.setVisibility(View.GONE);
		}
	}

	// The 32 cards: suit letter K, L, S or F and the face rank 7..14; cardDrawables is parallel.
	final String[] cardCodes = {"K7", "K8", "K9", "K10", "K11", "K12", "K13", "K14",
			"L7", "L8", "L9", "L10", "L11", "L12", "L13", "L14",
			"S7", "S8", "S9", "S10", "S11", "S12", "S13", "S14",
			"F7", "F8", "F9", "F10", "F11", "F12", "F13", "F14"};
	final int[] cardDrawables = {R.drawable.card_k7, R.drawable.card_k8, R.drawable.card_k9,
			R.drawable.card_k10, R.drawable.card_k11, R.drawable.card_k12, R.drawable.card_k13,
			R.drawable.card_k14, R.drawable.card_l7, R.drawable.card_l8, R.drawable.card_l9,
			R.drawable.card_l10, R.drawable.card_l11, R.drawable.card_l12, R.drawable.card_l13,
			R.drawable.card_l14, R.drawable.card_s7, R.drawable.card_s8, R.drawable.card_s9,
			R.drawable.card_s10, R.drawable.card_s11, R.drawable.card_s12, R.drawable.card_s13,
			R.drawable.card_s14, R.drawable.card_f7, R.drawable.card_f8, R.drawable.card_f9,
			R.drawable.card_f10, R.drawable.card_f11, R.drawable.card_f12, R.drawable.card_f13,
			R.drawable.card_f14};

	final Hands hands = new Hands();
	final Session session = new Session();
	final GameState gameState = new GameState();
	final ArrayList<HashMap<String, String>> chatList = new ArrayList<HashMap<String, String>>();
	/**
	 * openTrump refills this with the trump card alone.
	 */
	final ArrayList<String> selectedCards = new ArrayList<String>();
	/**
	 * The computer card between computerMove and completePending; clearRoundState drops it.
	 */
	Move pendingMove;

	GameData gameData;
	SoundManager soundPlayer;
	FontLoader fontHolder;
	FlipSound flipSound;
	/**
	 * Dims the cards in showHand that may not be played now.
	 */
	ColorFilter cardFilter;
	Animation fadeAnimation;
	Animation magicBoxAnimation;
	Timer magicBoxTimer;
	/**
	 * Runs HideCardsTask on its own thread; it is cancelled only in onDestroy.
	 */
	Timer trickTimer;
	TurnCountdown countdownTimer;

	// Seats: the user is seat 1 at the bottom, then left, top and right.
	int mySeat = 1;
	int bottomSeat = 1;
	int leftSeat = 2;
	int topSeat = 3;
	int rightSeat = 4;
	/**
	 * Indexed by seat minus one: seat 2 is "West".
	 */
	final String[] seatNames = new String[4];
	/** The dealer; the 1017 branch moves it on one seat before each round, so seat 1 deals first. */
	int dealerSeat = 4;
	/**
	 * Copy of dealerSeat taken in beginRound; setSeatDealer marks this seat with " (D)".
	 */
	int dealerIndex;
	/**
	 * Seat whose bid or card is awaited; onClick accepts a user bid only when this is mySeat.
	 */
	int currentSeat;
	int activeSeat;
	int countdownValue;
	int playedSeat = -1;
	String playedCard;
	String profileId = "";
	String tableName;

	/**
	 * Seconds added to the pause before beginRound: turnTime 2 waits 2300 ms.
	 */
	int turnTime;
	/**
	 * Stake per seat, taken from the user's chips by collectBootValue each round.
	 */
	long bootValue;
	long chips;
	/**
	 * Four boots; endRound pays half of it to the user when his team wins, then sets it to 0.
	 */
	float pot;
	int pointValue;
	int dealCount;

	boolean dealStopped;
	/**
	 * Set on the user's first bid or pass tap so that a second tap in the same turn is ignored;
	 * bidTurn clears it.
	 */
	boolean bidLocked;
	boolean playStarted;
	boolean turnReady;
	boolean trumpPending;
	boolean myCardShown;
	boolean disconnected;
	boolean tableClosed;
	boolean inBackground;
	boolean canCollect;
	boolean firstMagicDetail = true;
	boolean magicBoxReady;
	boolean magicBoxAnimated;
	/**
	 * openTrump clears it so the user cannot play or ask again while the trump is being shown.
	 */
	boolean canTouch = true;
	boolean roundOver;
	boolean resultShown;
	boolean resultSkipped;
	boolean winnerOpened;
	/**
	 * True from playTurn on the user's seat until a card is played or clearTurnState runs;
	 * showHand dims illegal cards only while it holds.
	 */
	boolean userTurn;
	/**
	 * Makes bidTurn send 1013 on the user's first bid turn of a round and 1008 on later ones.
	 */
	boolean userBidShown;

	// The bidding, the trump and the tricks of the round.
	String[] deck;
	/**
	 * Indexed by seat 1 to 4, with slot 0 unused: 0 means no bid yet, -1 a pass, and any other
	 * value is the amount bid.
	 */
	final int[] bids = new int[5];
	/**
	 * Seats out of the bidding; placeBid skips them when it looks for the next bidder.
	 */
	final boolean[] passed = new boolean[5];
	/**
	 * 0 before any bid; placeBid sets it to 14 when all four seats pass.
	 */
	int highestBid;
	/**
	 * 0 until the first bid; it then names the seat holding highestBid.
	 */
	int bidder;
	/**
	 * The value the Bid button sends; bidTurn sets it to the lowest allowed bid and the option
	 * taps change it.
	 */
	int selectedBid;
	/**
	 * Set to "" again in beginRound, so drawableOf shows the card back until a trump is picked.
	 */
	String trumpCard = "";
	/**
	 * The bidder's suit; computerMove hands it to trick only once the trump is open.
	 */
	String trumpSuit = "N";
	/**
	 * beginRound passes this one object to every CardChooser, so the choosers see the cards and
	 * suits that computerMove and recordPlay write into it.
	 */
	final SessionFlags trick = new SessionFlags();
	/**
	 * The seat of each card in trick.playedCards, in the same order; advanceTurn turns the winning
	 * position into a seat with it.
	 */
	final ArrayList<Integer> trickSeats = new ArrayList<Integer>();
	/**
	 * Indexed by seat with slot 0 unused; beginRound rebuilds all four.
	 */
	final CardChooser[] choosers = new CardChooser[5];
	int tricksDone;
	/**
	 * Indexed by team(): slot 1 is seats 1 and 3, shown as "Us", and slot 0 is seats 2 and 4,
	 * shown as "Them".
	 */
	final int[] teamPoints = new int[2];
	/**
	 * seatPoints and seatHands are indexed by seat: card points won and tricks won this round.
	 */
	final int[] seatPoints = new int[5];
	final int[] seatHands = new int[5];

	// ShowTrumpRunnable: the trump card's way to the table and back to the bidder.
	int targetSeat;
	int trumpRule;
	/**
	 * openTrump fills seatA to seatD with the asking seat and the three after it in turn, then
	 * takes their centres and the moving card's origin before ShowTrumpRunnable runs.
	 */
	int seatA;
	int seatB;
	int seatC;
	int seatD;
	float seatAX;
	float seatAY;
	float seatBX;
	float seatBY;
	float seatCX;
	float seatCY;
	float seatDX;
	float seatDY;
	float originX;
	float originY;
	float dragOffsetX;

	// Views
	FrameLayout gameView;
	View boardView;
	View overlayView;
	View messageBox;
	TextView messageText;
	TextView maintenanceText;
	TextView infoPanel;
	TextView hintView;
	ImageView logoView;
	View bannerView;
	View bannerTop;
	View bannerShown;
	View bannerHidden;
	TextView bannerText;
	TextView chipsText;
	TextView totalChipsText;
	TextView scoreText;
	TextView pointsBar;
	TextView pointsBarTop;
	Button playButton;
	Button helpButton;
	Button infoButton;
	View resultPanel;
	View resultLayout;
	TextView resultText;

	ImageView playerView1;
	ImageView playerView2;
	ImageView playerView3;
	ImageView playerView4;
	TextView bottomNameText;
	TextView leftNameText;
	TextView topNameText;
	TextView rightNameText;
	TextView bottomInfo;
	TextView leftInfo;
	TextView topInfo;
	TextView rightInfo;
	View bottomFrame;
	View leftFrame;
	View topFrame;
	View rightFrame;
	View dealerIconBottom;
	View dealerIconLeft;
	View dealerIconTop;
	View dealerIconRight;
	TextView dealerBanner;
	View dealerBadge;
	TurnTimerView timerView1;
	TurnTimerView timerView2;
	TurnTimerView timerView3;
	TurnTimerView timerView4;
	TurnTimerView[] timerViews;
	TextView bidView1;
	TextView bidView2;
	TextView bidView3;
	TextView bidView4;
	TextView[] bidViews;
	ImageView slotView1;
	ImageView slotView2;
	ImageView slotView3;
	ImageView slotView4;
	View[] seatHighlights;
	View[] seatBadges;
	TextView[] seatLabels;
	TextView[] seatValues;
	View[] seatIcons;
	View badgeOne_fourth;
	View badgeTwo_third;
	View badgeThree;
	View badgeFour;
	View panelOne;
	View panelTwo;
	View panelThree;

	View countdownPanel;
	TextView countdownText;
	TextView nameText;

	View handLayout;
	FrameLayout[] handCards;
	ImageView[] cardImages;
	ImageView cardSlotOne;
	ImageView cardSlotTwo;
	ImageView cardSlotThree;
	ImageView cardSlotFour;
	ImageView playerViewA;
	ImageView playerViewB;
	ImageView playerViewC;
	View[] cardViews;
	ImageView backCard;
	ImageView dealCardView;
	ImageView dealDeckView;

	View trumpLayout;
	ImageView trumpImage;
	FlipImageView flipImage;
	ImageView cardImage;
	ImageView tableCard;
	View tableCardShadow;
	ImageView flyingCard;
	View flyingCardShadow;
	ImageView movingCard;
	Button revealButton;
	View revealLayout;
	TextView revealTitle;
	ImageView revealCard1;
	ImageView revealCard2;
	ImageView revealCard3;
	ImageView revealCard4;

	View bidLayout;
	TextView bidTitle;
	TextView bidOption1;
	TextView bidOption2;
	TextView bidOption3;
	TextView bidOption4;
	TextView bidValueText;
	Button passButton;
	Button bidButton;
	TextView bidLabel1;
	TextView bidLabel2;
	TextView bidLabel3;
	TextView bidLabel4;

	View magicBoxLayout;
	ImageView magicBoxIcon;
	TextView magicBoxText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing);
		// current is set before any static helper below runs, since they all act on it.
		current = this;
		gameData = GameData.getInstance();
		// Long.parseLong throws NumberFormatException when bootValueKey is not a whole number,
		// which ends onCreate.
		bootValue = Long.parseLong(gameData.bootValueKey);
		pointValue = (int) bootValue;
		tableName = gameData.tableName;
		soundPlayer = SoundManager.getInstance(getApplicationContext());
		chips = PreferenceManager.getChips();
		fontHolder = new FontLoader(getAssets());
		flipSound = new FlipSound();
		cardFilter = new PorterDuffColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
		fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
		fadeAnimation.setDuration(300L);
		magicBoxAnimation = AnimationUtils.loadAnimation(this, R.anim.magic_box_shake);
		// Every view field used below is null until findViews has run.
		findViews();

		seatNames[0] = PreferenceManager.getUserName();
		seatNames[1] = "West";
		seatNames[2] = "North";
		seatNames[3] = "East";
		bottomNameText.setText(seatNames[0]);
		leftNameText.setText(seatNames[1]);
		topNameText.setText(seatNames[2]);
		rightNameText.setText(seatNames[3]);
		// Only seats 2 to 4 get avatars from GameData.avatarIds; seat 1 keeps the layout's image.
		playerView2.setImageResource(GameData.avatarIds[0]);
		playerView3.setImageResource(GameData.avatarIds[1]);
		playerView4.setImageResource(GameData.avatarIds[2]);
		bannerText.setText(tableName + "   Boot " + PreferenceManager.formatChips(bootValue));
		countdownTimer = new TurnCountdown(TURN_SECONDS * 1000L);
		trickTimer = new Timer();

		// handler must exist before the sendToTable call at the end of onCreate.
		handler = new Handler(Looper.getMainLooper(), new PlayingMessageHandler(this));
		uiHandler = new Handler(Looper.getMainLooper());
		// These runnables are run directly, not posted, so the table is drawn before the first
		// message is handled.
		new ShowBannerRunnable(this).run();
		new ResetRoundRunnable(this).run();
		new ShowSeatInfoRunnable(this).run();
		refreshTable();

		// The logo grows from half size to full size around its centre over one second.
		ScaleAnimation logoAnimation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		logoAnimation.setDuration(1000L);
		logoAnimation.setAnimationListener(new ResetLogoListener(this));
		logoView.startAnimation(logoAnimation);

		// The first round starts as Winner's Continue starts the next: with message 1017.
		sendToTable(1017, data("time", 1500));
	}

	private void findViews() {
		gameView = (FrameLayout) findViewById(R.id.gameView);
		boardView = findViewById(R.id.boardView);
		overlayView = findViewById(R.id.overlayView);
		messageBox = findViewById(R.id.messageBox);
		messageText = (TextView) findViewById(R.id.messageText);
		maintenanceText = (TextView) findViewById(R.id.maintenanceText);
		infoPanel = (TextView) findViewById(R.id.infoPanel);
		hintView = (TextView) findViewById(R.id.hintView);
		logoView = (ImageView) findViewById(R.id.logoView);
		bannerView = findViewById(R.id.bannerView);
		bannerTop = findViewById(R.id.bannerTop);
		bannerShown = findViewById(R.id.bannerShown);
		bannerHidden = findViewById(R.id.bannerHidden);
		bannerText = (TextView) findViewById(R.id.bannerText);
		chipsText = (TextView) findViewById(R.id.chipsText);
		totalChipsText = (TextView) findViewById(R.id.totalChipsText);
		scoreText = (TextView) findViewById(R.id.scoreText);
		pointsBar = (TextView) findViewById(R.id.pointsBar);
		pointsBarTop = (TextView) findViewById(R.id.pointsBarTop);
		playButton = (Button) findViewById(R.id.playButton);
		helpButton = (Button) findViewById(R.id.helpButton);
		infoButton = (Button) findViewById(R.id.infoButton);
		resultPanel = findViewById(R.id.resultLayout);
		resultLayout = resultPanel;
		resultText = (TextView) findViewById(R.id.resultText);

		playerView1 = (ImageView) findViewById(R.id.playerView1);
		playerView2 = (ImageView) findViewById(R.id.playerView2);
		playerView3 = (ImageView) findViewById(R.id.playerView3);
		playerView4 = (ImageView) findViewById(R.id.playerView4);
		bottomNameText = (TextView) findViewById(R.id.bottomNameText);
		leftNameText = (TextView) findViewById(R.id.leftNameText);
		topNameText = (TextView) findViewById(R.id.topNameText);
		rightNameText = (TextView) findViewById(R.id.rightNameText);
		bottomInfo = (TextView) findViewById(R.id.bottomInfo);
		leftInfo = (TextView) findViewById(R.id.leftInfo);
		topInfo = (TextView) findViewById(R.id.topInfo);
		rightInfo = (TextView) findViewById(R.id.rightInfo);
		bottomFrame = findViewById(R.id.bottomFrame);
		leftFrame = findViewById(R.id.leftFrame);
		topFrame = findViewById(R.id.topFrame);
		rightFrame = findViewById(R.id.rightFrame);
		dealerIconBottom = findViewById(R.id.dealerIconBottom);
		dealerIconLeft = findViewById(R.id.dealerIconLeft);
		dealerIconTop = findViewById(R.id.dealerIconTop);
		dealerIconRight = findViewById(R.id.dealerIconRight);
		dealerBanner = (TextView) findViewById(R.id.dealerBanner);
		dealerBadge = findViewById(R.id.dealerBadge);
		timerView1 = (TurnTimerView) findViewById(R.id.timerView1);
		timerView2 = (TurnTimerView) findViewById(R.id.timerView2);
		timerView3 = (TurnTimerView) findViewById(R.id.timerView3);
		timerView4 = (TurnTimerView) findViewById(R.id.timerView4);
		timerViews = new TurnTimerView[] {timerView1, timerView2, timerView3, timerView4};
		bidView1 = (TextView) findViewById(R.id.bidView1);
		bidView2 = (TextView) findViewById(R.id.bidView2);
		bidView3 = (TextView) findViewById(R.id.bidView3);
		bidView4 = (TextView) findViewById(R.id.bidView4);
		bidViews = new TextView[] {bidView1, bidView2, bidView3, bidView4};
		slotView1 = (ImageView) findViewById(R.id.slotView1);
		slotView2 = (ImageView) findViewById(R.id.slotView2);
		slotView3 = (ImageView) findViewById(R.id.slotView3);
		slotView4 = (ImageView) findViewById(R.id.slotView4);
		seatHighlights = new View[] {findViewById(R.id.seatHighlight1), findViewById(R.id.seatHighlight2),
				findViewById(R.id.seatHighlight3), findViewById(R.id.seatHighlight4)};
		seatBadges = new View[] {findViewById(R.id.seatBadge1), findViewById(R.id.seatBadge2),
				findViewById(R.id.seatBadge3), findViewById(R.id.seatBadge4)};
		seatLabels = new TextView[] {(TextView) findViewById(R.id.seatLabel1), (TextView) findViewById(R.id.seatLabel2),
				(TextView) findViewById(R.id.seatLabel3), (TextView) findViewById(R.id.seatLabel4)};
		seatValues = new TextView[] {(TextView) findViewById(R.id.seatValue1), (TextView) findViewById(R.id.seatValue2),
				(TextView) findViewById(R.id.seatValue3), (TextView) findViewById(R.id.seatValue4)};
		seatIcons = new View[] {findViewById(R.id.seatIcon1), findViewById(R.id.seatIcon2),
				findViewById(R.id.seatIcon3), findViewById(R.id.seatIcon4)};
		badgeOne_fourth = findViewById(R.id.badgeOne_fourth);
		badgeTwo_third = findViewById(R.id.badgeTwo_third);
		badgeThree = findViewById(R.id.badgeThree);
		badgeFour = findViewById(R.id.badgeFour);
		panelOne = findViewById(R.id.panelOne);
		panelTwo = findViewById(R.id.panelTwo);
		panelThree = findViewById(R.id.panelThree);

		countdownPanel = findViewById(R.id.countdownPanel);
		countdownText = (TextView) findViewById(R.id.countdownText);
		nameText = (TextView) findViewById(R.id.nameText);

		handLayout = findViewById(R.id.handLayout);
		handCards = new FrameLayout[8];
		cardImages = new ImageView[8];
		// The eight hand slots are found by name, handCard1 to handCard8 and cardImage1 to
		// cardImage8, and each slot reports its taps to onClick.
		for (int i = 0; i < 8; i++) {
			handCards[i] = (FrameLayout) findViewById(getResources().getIdentifier("handCard" + (i + 1), "id", getPackageName()));
			cardImages[i] = (ImageView) findViewById(getResources().getIdentifier("cardImage" + (i + 1), "id", getPackageName()));
			handCards[i].setOnClickListener(this);
		}
		cardSlotOne = (ImageView) findViewById(R.id.cardSlotOne);
		cardSlotTwo = (ImageView) findViewById(R.id.cardSlotTwo);
		cardSlotThree = (ImageView) findViewById(R.id.cardSlotThree);
		cardSlotFour = (ImageView) findViewById(R.id.cardSlotFour);
		// The cards the computer seats play land on their slots of the trick.
		playerViewA = cardSlotTwo;
		playerViewB = cardSlotThree;
		playerViewC = cardSlotFour;
		// Indexed by seat minus one, so cardSlotOne holds the user's card of the trick.
		cardViews = new View[] {cardSlotOne, cardSlotTwo, cardSlotThree, cardSlotFour};
		backCard = (ImageView) findViewById(R.id.backCard);
		dealCardView = (ImageView) findViewById(R.id.dealCardView);
		dealDeckView = (ImageView) findViewById(R.id.dealDeckView);

		trumpLayout = findViewById(R.id.trumpLayout);
		trumpImage = (ImageView) findViewById(R.id.trumpImage);
		flipImage = (FlipImageView) findViewById(R.id.flipImage);
		cardImage = (ImageView) findViewById(R.id.cardImage);
		tableCard = (ImageView) findViewById(R.id.tableCard);
		tableCardShadow = findViewById(R.id.tableCardShadow);
		flyingCard = (ImageView) findViewById(R.id.flyingCard);
		flyingCardShadow = findViewById(R.id.flyingCardShadow);
		movingCard = (ImageView) findViewById(R.id.movingCard);
		revealButton = (Button) findViewById(R.id.revealButton);
		revealLayout = findViewById(R.id.revealLayout);
		revealTitle = (TextView) findViewById(R.id.revealTitle);
		revealCard1 = (ImageView) findViewById(R.id.revealCard1);
		revealCard2 = (ImageView) findViewById(R.id.revealCard2);
		revealCard3 = (ImageView) findViewById(R.id.revealCard3);
		revealCard4 = (ImageView) findViewById(R.id.revealCard4);

		bidLayout = findViewById(R.id.bidLayout);
		bidTitle = (TextView) findViewById(R.id.bidTitle);
		bidOption1 = (TextView) findViewById(R.id.bidOption1);
		bidOption2 = (TextView) findViewById(R.id.bidOption2);
		bidOption3 = (TextView) findViewById(R.id.bidOption3);
		bidOption4 = (TextView) findViewById(R.id.bidOption4);
		bidValueText = (TextView) findViewById(R.id.bidValueText);
		passButton = (Button) findViewById(R.id.passButton);
		bidButton = (Button) findViewById(R.id.bidButton);
		bidLabel1 = (TextView) findViewById(R.id.bidLabel1);
		bidLabel2 = (TextView) findViewById(R.id.bidLabel2);
		bidLabel3 = (TextView) findViewById(R.id.bidLabel3);
		bidLabel4 = (TextView) findViewById(R.id.bidLabel4);

		magicBoxLayout = findViewById(R.id.magicBoxLayout);
		magicBoxIcon = (ImageView) findViewById(R.id.magicBoxIcon);
		magicBoxText = (TextView) findViewById(R.id.magicBoxText);

		// Each view listed here reports to this activity's onClick; the hand slots were registered
		// in the loop above.
		View[] clickable = {playButton, helpButton, infoButton, revealButton, revealCard1, revealCard2, revealCard3, revealCard4,
				bidOption1, bidOption2, bidOption3, bidOption4, passButton, bidButton, magicBoxLayout};
		for (View view : clickable) {
			view.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the table comes to the front, GameData's handler is pointed at this table's
		// handler.
		gameData.handler = handler;
		inBackground = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// getGameOn reads this flag.
		inBackground = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer Playing may already have replaced current. Only the current table stops the
		// timers and clears the statics, so an older one that closes late leaves the newer table
		// running.
		if (current == this) {
			cancelTimers();
			// A cancelled java.util.Timer takes no more tasks, so no HideCardsTask runs after
			// this.
			trickTimer.cancel();
			current = null;
			handler = null;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key sends the same 2009 as the play button.
		sendToTable(2009, null);
	}

	/** Whether the table is in front. */
	boolean getGameOn() {
		return !inBackground;
	}

	@Override
	public void onClick(View view) {
		if (view == playButton) {
			sendToTable(2009, null);
		} else if (view == helpButton || view == infoButton) {
			// HelpInfo shows the help list, or with "DATA" true this table's details.
			Intent intent = new Intent(this, HelpInfo.class).putExtra("DATA", view == infoButton)
					.putExtra("Boot", (int) bootValue).putExtra("Player", 4).putExtra("Deck", 32)
					.putExtra("Speed", TURN_SECONDS).putExtra("Category", tableName).putExtra("Mode", "28");
			startActivity(intent);
		} else if (view == magicBoxLayout) {
			collectMagicBox();
		} else if (view == bidOption1 || view == bidOption2 || view == bidOption3 || view == bidOption4) {
			// Each option's text is a bid value that bidTurn wrote, for example "16".
			selectedBid = Integer.parseInt(((TextView) view).getText().toString());
			bidValueText.setText("" + selectedBid);
		} else if (view == bidButton || view == passButton) {
			// Taken once per user turn and only while bidding; bidLocked blocks a second tap
			// before placeBid has posted the next turn.
			if (!bidLocked && currentSeat == mySeat && gameState.state == 2) {
				bidLocked = true;
				passButton.setVisibility(View.GONE);
				bidButton.setVisibility(View.GONE);
				// Bid sends selectedBid and Pass sends 0. placeBid counts any value not above
				// highestBid as a pass.
				placeBid(mySeat, view == bidButton ? selectedBid : 0);
			}
		} else if (view == revealCard1 || view == revealCard2 || view == revealCard3 || view == revealCard4) {
			// The four reveal cards map to hands.own positions 0 to 3, the user's four cards of
			// the first deal.
			if (gameState.state == 3 && bidder == mySeat) {
				int index = view == revealCard1 ? 0 : view == revealCard2 ? 1 : view == revealCard3 ? 2 : 3;
				revealLayout.setVisibility(View.GONE);
				revealTitle.setVisibility(View.GONE);
				pickTrump(mySeat, hands.own.get(index));
				showHand();
			}
		} else if (view == revealButton) {
			// The button works only on the user's turn, while canTouch holds and while the user
			// holds none of the led suit with the trump still hidden.
			if (userTurn && canTouch && canAskTrump(mySeat)) {
				revealButton.setVisibility(View.GONE);
				openTrump(mySeat);
			}
		} else {
			for (int i = 0; i < handCards.length; i++) {
				if (view == handCards[i]) {
					playUserCard(i);
				}
			}
		}
	}

	// The rules of 28

	/** The next seat in turn: 1, 2, 3, 4, then 1 again. */
	static int nextSeat(int seat) {
		// 4 % 4 + 1 gives 1, so seat 4 passes the turn to seat 1.
		return seat % 4 + 1;
	}

	/** The team of a seat: seats 1 and 3 are team 1, seats 2 and 4 team 0. */
	static int team(int seat) {
		return seat % 2;
	}

	/** J 3, 9 2, A 1, 10 1, the rest nothing: 28 in the pack. */
	static int points(String card) {
		int rank = SessionFlags.getRank(card);
		return rank == 11 ? 3 : rank == 9 ? 2 : (rank == 14 || rank == 10) ? 1 : 0;
	}

	static int points(ArrayList<String> cards) {
		int total = 0;
		for (String card : cards) {
			total += points(card);
		}
		return total;
	}

	/** A card may be played when it follows the led suit, or when the hand holds none of it. */
	static boolean isLegal(ArrayList<String> hand, String card, String leadSuit) {
		// "N" means nothing has been led yet, so any card is legal. With a K lead, a hand of L11
		// and K7 may only play K7, while a hand of L11 and S7 may play either.
		return leadSuit.equals("N") || SessionFlags.getSuit(card).equals(leadSuit)
				|| !SessionFlags.hasSuit(hand, leadSuit);
	}

	/**
	 * Place in the trick of the card that takes it: the highest trump once the trump is open, else
	 * the highest card of the led suit.
	 */
	static int trickWinner(ArrayList<String> cards, String trump, boolean opened) {
		// While the trump is hidden the suit is "N", so no card counts as trump and only the led
		// suit can win. K10, K11, L11 with L open gives 2; with the trump hidden it gives 1.
		SessionFlags flags = new SessionFlags();
		flags.trumpSuit = opened ? trump : "N";
		flags.playedCards.addAll(cards);
		return flags.getWinningIndex();
	}

	/** The bidder's team wins when its points reach the bid. */
	static boolean bidReached(int teamPoints, int bid) {
		// A tie counts as made: a bid of 16 with 16 points is reached.
		return teamPoints >= bid;
	}

	/**
	 * The highest bid a computer seat makes on its first four cards, 0 to pass: with 3 points or
	 * more, 12 plus the points plus the length of its longest suit.
	 */
	static int bidLimit(ArrayList<String> four) {
		// K11, K9, L14, S7 make 6 points with a longest suit of 2, so 12 + 6 + 2 = 20. Fewer than
		// 3 points, such as four sevens and eights, gives 0.
		int points = points(four);
		if (points < 3) {
			return 0;
		}
		int longest = 0;
		for (String card : four) {
			int count = 0;
			for (String other : four) {
				if (SessionFlags.getSuit(other).equals(SessionFlags.getSuit(card))) {
					count++;
				}
			}
			longest = Math.max(longest, count);
		}
		return Math.min(28, 12 + points + longest);
	}

	/** The trump card a computer bidder lays down: the lowest card of its longest, then strongest, suit. */
	static String chooseTrumpCard(ArrayList<String> four) {
		String best = null;
		int bestCount = 0;
		int bestPoints = -1;
		for (String card : four) {
			String suit = SessionFlags.getSuit(card);
			int count = 0;
			int suitPoints = 0;
			for (String other : four) {
				if (SessionFlags.getSuit(other).equals(suit)) {
					count++;
					suitPoints += SessionFlags.strength(other);
				}
			}
			// A tie in length goes to the greater summed strength. For K11, K7, L9, L10: K sums 8
			// + 1 = 9 and L sums 7 + 5 = 12, so L wins and the card laid down is L10.
			if (count > bestCount || (count == bestCount && suitPoints > bestPoints)) {
				best = suit;
				bestCount = count;
				bestPoints = suitPoints;
			}
		}
		return SessionFlags.getLowestOfSuit(four, best);
	}

	// Helpers of the table

	ArrayList<String> handOf(int seat) {
		// Any seat other than 1 to 3 gets hands.fourth.
		return seat == 1 ? hands.own : seat == 2 ? hands.second : seat == 3 ? hands.third : hands.fourth;
	}

	/** The face-down trump card lies at its bidder's slot; slotView4 is the user's (see 1020). */
	ImageView slotOf(int seat) {
		return seat == 1 ? slotView4 : seat == 2 ? slotView1 : seat == 3 ? slotView2 : slotView3;
	}

	ImageView trickSlotOf(int seat) {
		// Seat 1 maps to cardSlotOne and seat 4 to cardSlotFour.
		return (ImageView) cardViews[seat - 1];
	}

	int drawableOf(String card) {
		// A linear search of the parallel arrays; a code that is not found, such as an empty
		// trumpCard, shows the card back.
		for (int i = 0; i < cardCodes.length; i++) {
			if (cardCodes[i].equals(card)) {
				return cardDrawables[i];
			}
		}
		return R.drawable.back_card;
	}

	String leadSuit() {
		// "N" while the trick is empty, which isLegal and canAskTrump read as no lead.
		return trick.playedCards.isEmpty() ? "N" : SessionFlags.getSuit(trick.playedCards.get(0));
	}

	float getCenterX(View view) {
		// Centre in the parent's coordinates; before layout the width and height are 0, so this
		// gives the plain position.
		return view.getX() + view.getWidth() / 2.0F;
	}

	float getCenterY(View view) {
		return view.getY() + view.getHeight() / 2.0F;
	}

	View seatView(int seat) {
		return seat == 1 ? playerView1 : seat == 2 ? playerView2 : seat == 3 ? playerView3 : playerView4;
	}

	static JSONObject data(String key, Object value) {
		try {
			// Builds {"data": {key: value}}. JSONException is rethrown unchecked, so callers need
			// no try block.
			return new JSONObject().put("data", new JSONObject().put(key, value));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	void sendToTable(int what, Object obj) {
		// The message is queued on the main looper and handled after the current step returns, not
		// during this call.
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	// The members the handler and the helper classes call

	static void cancelTimers() {
		// Does nothing once no table is alive.
		if (current == null) {
			return;
		}
		current.countdownTimer.cancelTimer();
		if (current.magicBoxTimer != null) {
			current.magicBoxTimer.cancel();
			current.magicBoxTimer = null;
		}
		// Drops every step still waiting on uiHandler, such as bids, moves and next turns, along
		// with the timers.
		uiHandler.removeCallbacksAndMessages(null);
	}

	/** Ends the turn shown: its countdown, timer ring and highlight. */
	static void clearTurnState() {
		if (current == null) {
			return;
		}
		current.countdownTimer.cancelTimer();
		// Hand taps are ignored from here until playTurn gives the user a turn again.
		current.userTurn = false;
		for (int i = 0; i < 4; i++) {
			current.timerViews[i].setVisibility(View.GONE);
			current.seatHighlights[i].setVisibility(View.GONE);
		}
	}

	/** Stops what the round still has pending once it is over. */
	static void clearRoundState() {
		if (current == null) {
			return;
		}
		clearTurnState();
		// The computer card waiting to be animated is forgotten, along with the user's hint and
		// the reveal button.
		current.pendingMove = null;
		current.hintView.setVisibility(View.GONE);
		current.revealButton.setVisibility(View.GONE);
		SessionFlags.isOpenHukamRound = false;
	}

	static void highlightSeat(Playing playing, int seat) {
		for (int i = 0; i < 4; i++) {
			// A seat outside 1 to 4, such as 0, hides every highlight.
			playing.seatHighlights[i].setVisibility(i == seat - 1 ? View.VISIBLE : View.GONE);
		}
	}

	static void showSeatName(Playing playing, int seat) {
		playing.currentSeat = seat;
		playing.countdownValue = TURN_SECONDS;
		// currentSeat and the full count are set before ShowSeatNameRunnable draws them.
		new ShowSeatNameRunnable(playing).run();
	}

	/** Starts the countdown ring of the seat to play; mode 1 restarts the turn's full time. */
	static void showSeatTimer(Playing playing, int seat, int mode) {
		// The previous seat's countdown is stopped first so that it does not keep ticking into
		// this turn.
		playing.countdownTimer.cancel();
		for (int i = 0; i < 4; i++) {
			playing.timerViews[i].setVisibility(i == seat - 1 ? View.VISIBLE : View.GONE);
		}
		playing.timerViews[seat - 1].setForegroundColor(Color.parseColor("#00FF00"));
		playing.timerViews[seat - 1].setProgress(1.0F);
		// Both paths start a full TURN_SECONDS count, because CountDownTimer.start always begins
		// from its whole length; mode 1 also builds a new timer object.
		if (mode == 1) {
			playing.countdownTimer = playing.new TurnCountdown(TURN_SECONDS * 1000L);
		}
		playing.countdownTimer.start();
	}

	/** Shows a seat's name with " (D)" when it deals; mode 1 also shows the user's chips under it. */
	static void setSeatDealer(Playing playing, int seat, int mode) {
		TextView[] names = {playing.bottomNameText, playing.leftNameText, playing.topNameText, playing.rightNameText};
		// dealerIndex, not dealerSeat, decides the mark: with dealerIndex 2, seat 2 shows "West
		// (D)".
		names[seat - 1].setText(playing.seatNames[seat - 1] + (seat == playing.dealerIndex ? " (D)" : ""));
		if (mode == 1 && seat == playing.mySeat) {
			playing.bottomInfo.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
		}
	}

	/** Clears the table of the last round: tricks, trump, bids, points. */
	static void resetRoundUi(Playing playing) {
		for (int i = 0; i < 4; i++) {
			playing.cardViews[i].setVisibility(View.INVISIBLE);
			playing.bidViews[i].setVisibility(View.INVISIBLE);
			playing.seatLabels[i].setText("");
			playing.seatValues[i].setText("");
		}
		playing.panelOne.setVisibility(View.VISIBLE);
		playing.panelTwo.setVisibility(View.VISIBLE);
		playing.panelThree.setVisibility(View.VISIBLE);
		playing.trumpLayout.setVisibility(View.INVISIBLE);
		playing.revealLayout.setVisibility(View.GONE);
		playing.revealButton.setVisibility(View.GONE);
		playing.tableCard.setVisibility(View.INVISIBLE);
		playing.tableCardShadow.setVisibility(View.INVISIBLE);
		playing.pointsBar.setText("Us 0");
		playing.pointsBarTop.setText("Them 0");
	}

	/** The first trick of the round, led by the given seat. */
	static void startRoundForSeat(Playing playing, int seat) {
		// State 1 is set before playTurn so that taps and checks see the trick phase.
		playing.setGameState(1);
		playing.playTurn(seat);
	}

	/** Shows the trump: face down until it is opened, then face up. */
	static void updateTrumpUi(Playing playing) {
		playing.trumpLayout.setVisibility(View.VISIBLE);
		// trumpOpened is the static flag in SessionFlags, shared by every table and chooser.
		if (SessionFlags.trumpOpened) {
			playing.flyingCardShadow.setVisibility(View.INVISIBLE);
			playing.trumpImage.setImageResource(playing.drawableOf(playing.trumpCard));
			playing.cardImage.setVisibility(View.VISIBLE);
			// For example "Bid 16 by West, trump K" once the trump is open, and only "Bid 16 by
			// West" before.
			playing.infoPanel.setText("Bid " + playing.highestBid + " by " + playing.seatNames[playing.bidder - 1]
					+ ", trump " + playing.trumpSuit);
		} else {
			playing.trumpImage.setImageResource(R.drawable.back_card);
			playing.cardImage.setVisibility(View.INVISIBLE);
			playing.infoPanel.setText("Bid " + playing.highestBid + " by " + playing.seatNames[playing.bidder - 1]);
		}
		playing.infoPanel.setVisibility(View.VISIBLE);
	}

	/** The trick's cards have faded: the table is clear for the next lead. */
	static void hideFirstCard(Playing playing) {
		// Hides the four winner badges that advanceTurn shows after each trick.
		playing.badgeOne_fourth.setVisibility(View.INVISIBLE);
		playing.badgeTwo_third.setVisibility(View.INVISIBLE);
		playing.badgeThree.setVisibility(View.INVISIBLE);
		playing.badgeFour.setVisibility(View.INVISIBLE);
	}

	void setGameState(int state) {
		gameState.state = state;
	}

	/** Shows the stake, the pot and the user's chips. */
	void refreshTable() {
		chips = PreferenceManager.getChips();
		totalChipsText.setText(PreferenceManager.formatChips(chips));
		// Shows the four stakes together: a boot of 100 shows 400.
		scoreText.setText(" " + PreferenceManager.formatChips(((long) pointValue) * 4));
		bottomInfo.setText(PreferenceManager.formatChips(chips));
	}

	/** Only a server sends the player info (1084); offline the seats keep theirs. */
	void refreshPlayerInfo() {
		refreshTable();
	}

	/** Only a server sends 1029; there is no response to handle offline. */
	void handleResponse(String response) {
	}

	void prepareMessage() {
		messageBox.setVisibility(View.VISIBLE);
	}

	void showAlert(String title, String message, String button) {
		Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert1);
		// Not cancelable, so only the button, through DismissClickListener, closes it.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.title)).setText(title);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		Button ok = (Button) dialog.findViewById(R.id.button1);
		ok.setText(button);
		ok.setOnClickListener(new DismissClickListener(this, dialog));
		dialog.show();
	}

	/** Clears the trick from the table (not the hands). */
	void resetTableCards() {
		for (View view : cardViews) {
			view.setVisibility(View.INVISIBLE);
		}
		backCard.setVisibility(View.GONE);
		movingCard.setVisibility(View.GONE);
		flyingCard.setVisibility(View.INVISIBLE);
		flyingCardShadow.setVisibility(View.INVISIBLE);
	}

	/** Hides every seat's turn ring and highlight; a seat number highlights that seat. */
	void resetTurnIndicator(int seat) {
		for (int i = 0; i < 4; i++) {
			timerViews[i].setVisibility(View.GONE);
		}
		highlightSeat(this, seat);
	}

	void hideBidPanel() {
		bidLayout.setVisibility(View.GONE);
		bidTitle.setVisibility(View.GONE);
		bidOption1.setVisibility(View.GONE);
		bidOption2.setVisibility(View.GONE);
		bidOption3.setVisibility(View.GONE);
		bidOption4.setVisibility(View.GONE);
		bidValueText.setVisibility(View.GONE);
		passButton.setVisibility(View.GONE);
		bidButton.setVisibility(View.GONE);
		bidLabel1.setVisibility(View.GONE);
		bidLabel2.setVisibility(View.GONE);
		bidLabel3.setVisibility(View.GONE);
		bidLabel4.setVisibility(View.GONE);
	}

	/** Shows the user's hand: a card per slot, dimmed when it may not be played now. */
	void showHand() {
		// Loops over all eight slots: with seven cards left, slot 8 is hidden.
		for (int i = 0; i < handCards.length; i++) {
			if (i < hands.own.size()) {
				handCards[i].setVisibility(View.VISIBLE);
				cardImages[i].setImageResource(drawableOf(hands.own.get(i)));
				// Cards that may not be played are dimmed only during the user's turn; otherwise
				// every card is shown plainly.
				if (userTurn && !isLegal(hands.own, hands.own.get(i), leadSuit())) {
					cardImages[i].setColorFilter(cardFilter);
				} else {
					cardImages[i].clearColorFilter();
				}
			} else {
				handCards[i].setVisibility(View.GONE);
			}
		}
	}

	void updateTable() {
		showHand();
		// Slot 1 is the user's team.
		pointsBar.setText("Us " + teamPoints[1]);
		pointsBarTop.setText("Them " + teamPoints[0]);
	}

	// Round start: dealer, boot, deal

	/** Called by the 1017 branch; the round begins once the branch has moved the dealer on. */
	void startRound() {
		setGameState(0);
		roundOver = false;
		resultShown = false;
		winnerOpened = false;
		// Waits turnTime seconds plus 300 ms before dealing: turnTime 0 waits 300 ms.
		uiHandler.postDelayed(this::beginRound, turnTime * 1000L + 300L);
	}

	void beginRound() {
		dealerIndex = dealerSeat;
		// The seat after the dealer bids first: dealer 4 gives seat 1.
		gameState.firstSeatIndex = nextSeat(dealerSeat);
		gameState.pendingSeats.clear();
		for (int i = 1; i <= 4; i++) {
			bids[i] = 0;
			passed[i] = false;
			seatPoints[i] = 0;
			seatHands[i] = 0;
			// Every seat gets a new chooser built on the shared trick, so no choice carries over
			// from the last round.
			choosers[i] = new CardChooser(trick);
			choosers[i].setAllFlags();
		}
		teamPoints[0] = 0;
		teamPoints[1] = 0;
		highestBid = 0;
		bidder = 0;
		tricksDone = 0;
		userBidShown = false;
		trumpCard = "";
		trumpSuit = "N";
		trick.playedCards.clear();
		trick.roundCards.clear();
		trickSeats.clear();
		// Both flags are static, so they are cleared here or they would carry over into the new
		// round.
		SessionFlags.trumpOpened = false;
		SessionFlags.isOpenHukamRound = false;
		if (fixedDeck != null) {
			// Cloned so that the deck dealt from is a separate array from fixedDeck, which the
			// next round deals again.
			deck = fixedDeck.clone();
		} else {
			ArrayList<String> shuffled = new ArrayList<String>();
			Collections.addAll(shuffled, cardCodes);
			Collections.shuffle(shuffled);
			deck = shuffled.toArray(new String[0]);
		}
		// The table is reset only after the round state above has been cleared, so the runnables
		// draw the empty round.
		new ResetRoundRunnable(this).run();
		new ShowSeatInfoRunnable(this).run();
		new ShowDealerIconRunnable(this).run();
		dealerBanner.setText("Dealer: " + seatNames[dealerSeat - 1]);
		dealerBanner.setVisibility(View.VISIBLE);
		dealerBadge.setVisibility(View.VISIBLE);
		try {
			// bv is the stake per seat and tbv the four stakes together, sent as message 1048.
			JSONObject boot = data("bv", bootValue);
			boot.getJSONObject("data").put("tbv", bootValue * 4);
			sendToTable(1048, boot);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Every seat pays the boot into the pot; the user's is taken from the chips. Then the deal. */
	void collectBootValue() {
		// Only the user's chips go down here; the computer seats' boots exist only in pot.
		PreferenceManager.setChips(PreferenceManager.getChips() - bootValue);
		chips = PreferenceManager.getChips();
		pointValue = (int) bootValue;
		// For example a boot of 100 makes a pot of 400.
		pot = bootValue * 4;
		refreshTable();
		uiHandler.post(new UpdateScoreRunnable(this));
		uiHandler.postDelayed(() -> deal(0), 600L);
	}

	/** Deals four cards to each seat: part 0 before the bidding, part 1 after the trump is chosen. */
	void deal(int part) {
		JSONArray own = new JSONArray();
		for (int seat = 1; seat <= 4; seat++) {
			for (int i = 0; i < 4; i++) {
				// Each deal uses 16 cards, four per seat in seat order. Part 1, seat 3, i 0 reads
				// deck[16 + 8 + 0] = deck[24].
				String card = deck[part * 16 + (seat - 1) * 4 + i];
				if (seat == mySeat) {
					own.put(card);
				} else {
					handOf(seat).add(card);
				}
			}
		}
		startDealAnimation(part);
		// The user's four cards are not added here; they go out only in message 1016.
		sendToTable(1016, data("card", own));
		// afterDeal runs 2600 ms later, after the deal animation.
		uiHandler.postDelayed(() -> afterDeal(part), 2600L);
	}

	/** A card flies from the deck 16 times: shrinking on the first deal, straight on the second. */
	void startDealAnimation(int part) {
		dealCount = 0;
		dealStopped = false;
		messageText.setText("Dealing");
		messageText.setVisibility(View.VISIBLE);
		dealDeckView.setVisibility(View.VISIBLE);
		dealCardView.setVisibility(View.VISIBLE);
		// The first deal's card moves 200 px down while shrinking to 60% in 150 ms; the second
		// deal's card only moves.
		if (part == 0) {
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(new TranslateAnimation(0.0F, 0.0F, 0.0F, 200.0F));
			set.addAnimation(new ScaleAnimation(1.0F, 0.6F, 1.0F, 0.6F));
			set.setDuration(150L);
			set.setAnimationListener(new TableSetAnimationListener(this, set));
			dealCardView.startAnimation(set);
		} else {
			TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, 0.0F, 200.0F);
			translate.setDuration(150L);
			translate.setAnimationListener(new TableTranslateAnimationListener(this, translate));
			dealCardView.startAnimation(translate);
		}
	}

	/** Ends the deal animation and shows the hand. */
	void stopDealing() {
		// The flag is set before the animation is cleared, so a deal listener that fires now can
		// see that the deal is over.
		dealStopped = true;
		if (dealCardView.getAnimation() != null) {
			dealCardView.clearAnimation();
		}
		dealCardView.setVisibility(View.GONE);
		dealDeckView.setVisibility(View.GONE);
		showHand();
	}

	void afterDeal(int part) {
		stopDealing();
		messageText.setVisibility(View.GONE);
		// After the first deal the bidding starts; after the second the first trick starts.
		if (part == 0) {
			setGameState(2);
			uiHandler.postDelayed(() -> bidTurn(gameState.firstSeatIndex), 500L);
		} else {
			setGameState(1);
			uiHandler.postDelayed(new StartRoundRunnable(this), 500L);
		}
	}

	// Bidding

	void bidTurn(int seat) {
		currentSeat = seat;
		new ShowSeatTimerRunnable(this).run();
		if (seat == mySeat) {
			// The first bid is at least 14, and later bids must go one higher. Options are capped
			// at 28: a highest bid of 26 offers 27, 28, 28, 28.
			int lowest = highestBid == 0 ? 14 : highestBid + 1;
			TextView[] options = {bidOption1, bidOption2, bidOption3, bidOption4};
			for (int i = 0; i < 4; i++) {
				options[i].setText("" + Math.min(28, lowest + i));
			}
			selectedBid = lowest;
			bidValueText.setText("" + selectedBid);
			bidTitle.setText("Your bid");
			updateBidLabels();
			bidLocked = false;
			sendToTable(userBidShown ? 1008 : 1013, null);
			userBidShown = true;
		} else {
			// A computer seat bids after 800 ms.
			uiHandler.postDelayed(() -> computerBid(seat), 800L);
		}
	}

	void computerBid(int seat) {
		ArrayList<String> hand = handOf(seat);
		int next = highestBid == 0 ? 14 : highestBid + 1;
		// Only the lowest allowed bid is ever made. With a limit of 20, a highest bid of 19 leads
		// to 20; a highest bid of 20 needs 21, so the seat passes.
		placeBid(seat, next <= bidLimit(hand) ? next : 0);
	}

	/** A bid (0 to pass) of the seat in turn; the bidding ends when one bidder is left. */
	void placeBid(int seat, int value) {
		countdownTimer.cancelTimer();
		// Any value not above highestBid, including 0, is a pass; the seat then stays out for the
		// rest of the bidding.
		if (value > highestBid) {
			highestBid = value;
			bidder = seat;
			bids[seat] = value;
			bidViews[seat - 1].setText("" + value);
		} else {
			passed[seat] = true;
			bids[seat] = -1;
			bidViews[seat - 1].setText("Pass");
		}
		bidViews[seat - 1].setVisibility(View.VISIBLE);
		updateBidLabels();
		int left = 0;
		for (int i = 1; i <= 4; i++) {
			if (!passed[i]) {
				left++;
			}
		}
		// With all four passed, the dealer is made bidder at 14.
		if (left == 0) {
			// Nobody bid: the dealer plays the lowest bid.
			bidder = dealerSeat;
			highestBid = 14;
			bids[dealerSeat] = 14;
			bidViews[dealerSeat - 1].setText("14");
		}
		// The bidding ends when all seats pass, when someone bids 28, or when the only seat still
		// in holds the top bid. If seat 1 bids 14 and seats 2, 3 and 4 pass, left is 1 and bidder
		// 1 has not passed, so it ends.
		if (left == 0 || highestBid == 28 || (left == 1 && bidder != 0 && !passed[bidder])) {
			uiHandler.postDelayed(this::endBidding, 600L);
			return;
		}
		int next = nextSeat(seat);
		// At least one seat is still in here, since left 0 has already returned, so this loop
		// ends.
		while (passed[next]) {
			next = nextSeat(next);
		}
		final int following = next;
		uiHandler.postDelayed(() -> bidTurn(following), 600L);
	}

	void updateBidLabels() {
		TextView[] labels = {bidLabel1, bidLabel2, bidLabel3, bidLabel4};
		for (int i = 0; i < 4; i++) {
			int bid = bids[i + 1];
			// 0 shows "-", -1 shows "Pass", and anything else shows the bid.
			labels[i].setText(seatNames[i] + ": " + (bid == 0 ? "-" : bid < 0 ? "Pass" : "" + bid));
		}
	}

	void endBidding() {
		clearTurnState();
		sendToTable(1012, null);
		// bidder is at least 1 here, because placeBid names the dealer when nobody bid.
		seatBadges[bidder - 1].setVisibility(View.VISIBLE);
		setGameState(3);
		sendToTable(3001, data("seat", bidder));
		// A user bidder picks through the reveal cards in onClick instead, while the state is 3.
		if (bidder != mySeat) {
			uiHandler.postDelayed(() -> pickTrump(bidder, chooseTrumpCard(handOf(bidder))), 800L);
		}
	}

	/** The bidder lays the trump card face down at his slot; then the second deal. */
	void pickTrump(int seat, String card) {
		trumpCard = card;
		trumpSuit = SessionFlags.getSuit(card);
		// The bidder holds three cards until the second deal brings him to seven; the eighth is
		// the face-down trump.
		handOf(seat).remove(card);
		slotOf(seat).setImageResource(R.drawable.back_card);
		slotOf(seat).setVisibility(View.VISIBLE);
		uiHandler.post(new UpdateTrumpRunnable(this));
		// State 4 covers the second deal.
		setGameState(4);
		uiHandler.postDelayed(() -> deal(1), 800L);
	}

	// Tricks

	/** Whether the seat may ask to open the trump: it cannot follow suit and the trump is hidden. */
	boolean canAskTrump(int seat) {
		// With K led and the trump hidden, a hand with no K may ask; once the trump is open,
		// nobody may ask.
		return !SessionFlags.trumpOpened && !trick.playedCards.isEmpty()
				&& !SessionFlags.hasSuit(handOf(seat), leadSuit());
	}

	void playTurn(int seat) {
		currentSeat = seat;
		if (trick.playedCards.isEmpty()) {
			gameState.pendingSeats.clear();
			// A new trick lists its seats from the leader around: leader 3 gives 3, 4, 1, 2.
			for (int i = 0, next = seat; i < 4; i++, next = nextSeat(next)) {
				gameState.pendingSeats.add(next);
			}
		}
		new ShowSeatTimerRunnable(this).run();
		// Only the bidder can run out of cards with the trump hidden, because it lies face down.
		// It is opened, goes back to his hand, and the turn is tried again 600 ms later.
		if (handOf(seat).isEmpty() && seat == bidder && !SessionFlags.trumpOpened) {
			// The bidder's last card is the trump card: it is shown and goes back to his hand.
			SessionFlags.trumpOpened = true;
			SendTransferCard(seat);
			uiHandler.post(new UpdateTrumpRunnable(this));
			uiHandler.postDelayed(() -> playTurn(seat), 600L);
			return;
		}
		if (seat == mySeat) {
			userTurn = true;
			myCardShown = false;
			hintView.setText("Your turn");
			hintView.setVisibility(View.VISIBLE);
			revealButton.setVisibility(canAskTrump(seat) ? View.VISIBLE : View.GONE);
			showHand();
		} else if (canAskTrump(seat)) {
			openTrump(seat);
			// After opening the trump the computer waits 1600 ms rather than 700 ms, leaving time
			// for the trump to be shown.
			uiHandler.postDelayed(() -> computerMove(seat), 1600L);
		} else {
			uiHandler.postDelayed(() -> computerMove(seat), 700L);
		}
	}

	/** The seat asks to open the trump: ShowTrumpRunnable shows it and sends it back to the bidder. */
	void openTrump(int seat) {
		// Stays set until recordPlay clears it with the next card played.
		SessionFlags.isOpenHukamRound = true;
		canTouch = false;
		// Both trumpRule and targetSeat name the bidder as the one the trump card goes back to.
		trumpRule = bidder;
		targetSeat = bidder;
		seatA = seat;
		seatB = nextSeat(seatA);
		seatC = nextSeat(seatB);
		seatD = nextSeat(seatC);
		// Centres are taken at the moment of asking; ShowTrumpRunnable moves the card between
		// them.
		seatAX = getCenterX(seatView(seatA));
		seatAY = getCenterY(seatView(seatA));
		seatBX = getCenterX(seatView(seatB));
		seatBY = getCenterY(seatView(seatB));
		seatCX = getCenterX(seatView(seatC));
		seatCY = getCenterY(seatView(seatC));
		seatDX = getCenterX(seatView(seatD));
		seatDY = getCenterY(seatView(seatD));
		originX = getCenterX(movingCard);
		originY = getCenterY(movingCard);
		movingCard.setVisibility(View.VISIBLE);
		tableCard.setImageResource(drawableOf(trumpCard));
		flyingCard.setImageResource(drawableOf(trumpCard));
		selectedCards.clear();
		selectedCards.add(trumpCard);
		new ShowCardFlipRunnable(this).run();
		uiHandler.postDelayed(new FlipRunnable(this), 200L);
		new ShowTrumpRunnable(this).run();
		// The trump layout is redrawn face up 1100 ms later, after the flip.
		uiHandler.postDelayed(new UpdateTrumpRunnable(this), 1100L);
		if (seat == bidder) {
			// ShowTrumpRunnable sends no transfer when the bidder opens: his card comes back at once.
			SendTransferCard(seat);
		}
	}

	/** The trump card goes back to the bidder's hand (1020). */
	void SendTransferCard(int seat) {
		// The face-down card leaves the bidder's slot.
		slotOf(seat).setVisibility(View.GONE);
		// A computer bidder gets the card back into his hand here; the user's comes only through
		// message 1020.
		if (seat != mySeat) {
			handOf(seat).add(trumpCard);
		}
		try {
			JSONObject transfer = data("hseat", seat);
			transfer.getJSONObject("data").put("card", trumpCard);
			sendToTable(1020, transfer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		uiHandler.post(this::showHand);
	}

	/** A computer seat picks its card through CardChooser, from the cards it may play. */
	void computerMove(int seat) {
		ArrayList<String> hand = handOf(seat);
		// While the trump is hidden the choosers see "N", so they cannot treat any suit as trump.
		trick.trumpSuit = SessionFlags.trumpOpened ? trumpSuit : "N";
		trick.leadSuit = leadSuit();
		// Only the bidder knows the trump card, so the others get "".
		trick.referenceCard = seat == bidder ? trumpCard : "";
		CardChooser chooser = choosers[seat];
		String card;
		// The chooser method is picked by how many cards the trick already holds.
		if (trick.playedCards.isEmpty()) {
			card = chooser.chooseCard(hand);
		} else if (trick.playedCards.size() == 1) {
			card = chooser.getSecondTurnCard(hand);
		} else if (trick.playedCards.size() == 2) {
			card = chooser.getThirdTurnCard(hand);
		} else {
			card = chooser.getFourthTurnCard(hand);
		}
		// A card that is null, not in the hand or illegal is replaced: the lowest of the led suit,
		// or the lowest card when the hand has none of it.
		if (card == null || !hand.contains(card) || !isLegal(hand, card, leadSuit())) {
			card = SessionFlags.hasSuit(hand, leadSuit()) ? SessionFlags.getLowestOfSuit(hand, leadSuit())
					: SessionFlags.getLowestCard(hand);
		}
		pendingMove = new Move(seat, hand.indexOf(card), card);
		uiHandler.post(new AnimatePendingMoveRunnable(this));
	}

	/** The back of the computer's card flies from its seat to the trick. */
	void animatePendingMove() {
		Move move = pendingMove;
		ImageView target = trickSlotOf(move.seat);
		target.setImageResource(drawableOf(move.card));
		View seat = seatView(move.seat);
		// The animation starts offset by the distance from the seat to the slot and ends at zero,
		// so the card back flies from the seat onto the slot.
		TranslateAnimation animation = new TranslateAnimation(getCenterX(seat) - getCenterX(target), 0.0F,
				getCenterY(seat) - getCenterY(target), 0.0F);
		animation.setDuration(400L);
		// Seat 2 gets PlayerAFadeListener, seat 3 PlayerBFadeListener, and every other seat
		// PlayerCFadeListener.
		animation.setAnimationListener(move.seat == 2 ? new PlayerAFadeListener(this)
				: move.seat == 3 ? new PlayerBFadeListener(this) : new PlayerCFadeListener(this));
		backCard.setVisibility(View.VISIBLE);
		backCard.startAnimation(animation);
		// Runs after 450 ms, just after the 400 ms flight.
		uiHandler.postDelayed(new CompletePendingMoveRunnable(this), 450L);
	}

	void completePending(int index) {
		Move move = pendingMove;
		// pendingMove is cleared before the card is recorded, so the next computer seat can set
		// its own.
		pendingMove = null;
		backCard.setVisibility(View.GONE);
		trickSlotOf(move.seat).setVisibility(View.VISIBLE);
		// Removes by position, so index must still be where the card sits in the hand.
		handOf(move.seat).remove(index);
		recordPlay(move.seat, move.card);
	}

	/** The user taps a card of his hand: only a legal card is played. */
	void playUserCard(int index) {
		// Taps are ignored outside the user's turn, while the trump is being shown, and on empty
		// slots.
		if (!userTurn || !canTouch || index >= hands.own.size()) {
			return;
		}
		String card = hands.own.get(index);
		// An illegal card does nothing; the user may tap again.
		if (!isLegal(hands.own, card, leadSuit())) {
			return;
		}
		userTurn = false;
		hintView.setVisibility(View.GONE);
		revealButton.setVisibility(View.GONE);
		recordPlay(mySeat, card);
		uiHandler.post(this::showHand);
	}

	/** The user's card moves from the hand to his place in the trick. */
	void animateUserCard(int index) {
		// Reads hands.own at index, so it must run while the card is still at that position.
		cardSlotOne.setImageResource(drawableOf(hands.own.get(index)));
		cardSlotOne.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(getCenterX(handCards[index]) - getCenterX(cardSlotOne), 0.0F,
				getCenterY(handCards[index]) - getCenterY(cardSlotOne), 0.0F);
		animation.setDuration(300L);
		cardSlotOne.startAnimation(animation);
	}

	void recordPlay(int seat, String card) {
		clearTurnState();
		trick.playedCards.add(card);
		trickSeats.add(seat);
		// Integer.valueOf makes this remove(Object), which removes the seat itself; remove(int)
		// would remove the entry at that position.
		gameState.pendingSeats.remove(Integer.valueOf(seat));
		// Asking to open the trump lasts only until the next card is played.
		SessionFlags.isOpenHukamRound = false;
		try {
			JSONObject played = data("seat", seat);
			played.getJSONObject("data").put("card", card);
			sendToTable(1019, played);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// AdvanceTurnRunnable runs 700 ms later, leaving the card on the table in view.
		uiHandler.postDelayed(new AdvanceTurnRunnable(this), 700L);
	}

	/** Next seat of the trick, or the trick goes to its winner, who leads the next one. */
	void advanceTurn() {
		if (trick.playedCards.size() < 4) {
			// The next seat after the one that played last.
			playTurn(nextSeat(trickSeats.get(trickSeats.size() - 1)));
			return;
		}
		// trickWinner gives a place in the trick and trickSeats turns it into a seat. The trump
		// counts for all four cards if it is open when the fourth card is played.
		int winner = trickSeats.get(trickWinner(trick.playedCards, trumpSuit, SessionFlags.trumpOpened));
		int won = points(trick.playedCards);
		// The trick's points go to the winner's team: J, 9, A and 10 of K in one trick give 7.
		teamPoints[team(winner)] += won;
		seatPoints[winner] += won;
		seatHands[winner]++;
		seatLabels[winner - 1].setText("Hands " + seatHands[winner]);
		seatLabels[winner - 1].setVisibility(View.VISIBLE);
		seatValues[winner - 1].setText(seatPoints[winner] + " pts");
		seatValues[winner - 1].setVisibility(View.VISIBLE);
		seatIcons[winner - 1].setVisibility(View.VISIBLE);
		View[] badges = {badgeOne_fourth, badgeTwo_third, badgeThree, badgeFour};
		badges[winner - 1].setVisibility(View.VISIBLE);
		// Finished cards move to roundCards, which the choosers read through trick, and the trick
		// is emptied for the next lead.
		trick.roundCards.addAll(trick.playedCards);
		trick.playedCards.clear();
		trickSeats.clear();
		tricksDone++;
		updateTable();
		for (int i = 0; i < cardViews.length; i++) {
			AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
			fade.setDuration(500L);
			fade.setAnimationListener(new CardFadeListener(this, i));
			cardViews[i].startAnimation(fade);
		}
		// HideCardsTask runs on the timer's thread 600 ms later, after the 500 ms fades.
		trickTimer.schedule(new HideCardsTask(this), 600L);
		checkRound();
		if (roundOver) {
			uiHandler.postDelayed(this::endRound, 1000L);
		} else {
			// The winner of the trick leads the next one.
			uiHandler.postDelayed(() -> playTurn(winner), 1000L);
		}
	}

	void checkRound() {
		// Each seat holds eight cards, since 32 / 4 = 8, so the round ends after eight tricks.
		roundOver = tricksDone >= 8;
	}

	// End of the round

	void endRound() {
		// State 5 makes a second call do nothing, so the chips are paid only once.
		if (gameState.state == 5) {
			return;
		}
		setGameState(5);
		int bidTeam = team(bidder);
		boolean made = bidReached(teamPoints[bidTeam], highestBid);
		// The defending team wins whenever the bid is missed.
		int winTeam = made ? bidTeam : 1 - bidTeam;
		boolean userWon = team(mySeat) == winTeam;
		// Half the pot: a boot of 100 pays 200. Only the user's stored chips change.
		long share = (long) (pot / 2);
		if (userWon) {
			PreferenceManager.setChips(PreferenceManager.getChips() + share);
			PreferenceManager.setGamesWon(PreferenceManager.getGamesWon() + 1);
			if (share > PreferenceManager.getBiggestWin()) {
				PreferenceManager.setBiggestWin(share);
			}
		}
		PreferenceManager.setGamesPlayed(PreferenceManager.getGamesPlayed() + 1);
		chips = PreferenceManager.getChips();
		resultText.setText(seatNames[bidder - 1] + " bid " + highestBid + " and made " + teamPoints[bidTeam]
				+ (made ? ": bid reached. " : ": bid missed. ") + (userWon ? "You win " + share : "You lose"));
		resultLayout.setVisibility(View.VISIBLE);
		refreshTable();
		try {
			JSONObject result = new JSONObject();
			result.put("time", 10000);
			result.put("bidder", bidder);
			result.put("bid", highestBid);
			JSONArray winners = new JSONArray();
			JSONArray losers = new JSONArray();
			for (int seat = 1; seat <= 4; seat++) {
				JSONObject user = new JSONObject();
				user.put("s_no", seat);
				user.put("name", seatNames[seat - 1]);
				// seat - 2 with a floor of 0: seats 1 and 2 give 0, seat 3 gives 1, seat 4 gives
				// 2.
				user.put("pp", seat - 2 < 0 ? 0 : seat - 2);
				user.put("isRobot", seat != mySeat);
				user.put("chips", "" + (team(seat) == winTeam ? share : 0));
				user.put("cnt", "" + seatHands[seat]);
				(team(seat) == winTeam ? winners : losers).put(user);
			}
			result.put("W", new JSONObject().put("users", winners));
			result.put("L", new JSONObject().put("users", losers));
			// pot is zeroed before Winner opens, so a second payout finds nothing.
			pot = 0.0F;
			uiHandler.post(new ShowOverlayRunnable(this));
			// The overlay is shown first and ShowWinnerRunnable 1500 ms later, with the result
			// wrapped as {"data": result}.
			uiHandler.postDelayed(new ShowWinnerRunnable(this, new JSONObject().put("data", result)), 1500L);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Winner has opened: the table waits for its Continue (1017) or Exit (2009). */
	void finishRound() {
		resultLayout.setVisibility(View.GONE);
		trumpLayout.setVisibility(View.INVISIBLE);
		infoPanel.setVisibility(View.INVISIBLE);
		for (View badge : seatBadges) {
			badge.setVisibility(View.GONE);
		}
		for (int i = 1; i <= 4; i++) {
			// All four hands are emptied, including the user's, ready for the next deal.
			handOf(i).clear();
		}
	}

	// Magic box

	void startMagicBoxTimer() {
		if (magicBoxTimer != null) {
			// An older timer is stopped first so that two do not tick at once.
			magicBoxTimer.cancel();
		}
		magicBoxTimer = new Timer();
		// The first tick comes after one second and then every second.
		magicBoxTimer.scheduleAtFixedRate(new MagicBoxTimerTask(this), 1000L, 1000L);
	}

	/** "Collect Chips": the box's chips are credited and its countdown restarts (1035). */
	void collectMagicBox() {
		// A tap does nothing until canCollect is set again.
		if (!canCollect) {
			return;
		}
		canCollect = false;
		magicBoxReady = false;
		magicBoxAnimated = false;
		if (magicBoxIcon.getAnimation() != null) {
			magicBoxIcon.clearAnimation();
		}
		// The box's chips are credited at once; message 1035 carries the amount and the next
		// countdown of 600 seconds.
		PreferenceManager.setChips(PreferenceManager.getChips() + MAGIC_BOX_CHIPS);
		try {
			JSONObject box = new JSONObject();
			box.put("err", false);
			box.put("data", new JSONObject().put("chips", MAGIC_BOX_CHIPS).put("time", MAGIC_BOX_SECONDS));
			sendToTable(1035, box);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		uiHandler.post(new UpdateScoreRunnable(this));
	}
}
