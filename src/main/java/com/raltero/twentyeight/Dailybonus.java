/*
 * Shows a seven-day daily bonus screen and grants the current day's chips when the collect button
 * is tapped. onCreate binds seven parallel arrays of day views and sizes them through layoutViews.
 * It then works out the streak day from the stored collection day and count, and refreshDayViews
 * marks the past, current and next days. onResume reloads the chip total into the shared GameData
 * instance, which the collect counter uses as its ceiling. A collect tap saves the advanced day
 * count and collection day, plays particle effects and steps the chip figure up on a Timer; after
 * 1.5 seconds it posts message 2049 with the bonus to DashBoard.handler and closes, and onDestroy
 * cancels the timer and animations.
 */
package com.raltero.twentyeight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

/**
 * Both bottom buttons register this activity as their click listener, but onClick acts only when
 * the clicked view is collectButton.
 */
public class Dailybonus extends Activity implements View.OnClickListener
{

    /**
     * Chip amounts for the current streak day, parsed in onCreate from bonusChips and
     * videoBonusChips at todayIndex; todayBonus also sets the counter step and ceiling in onClick.
     */
    private long videoBonus, todayBonus;
    /**
     * Running figure shown on chipButton; it is written on the Timer thread and read in the UI
     * runnable, which is why it is volatile.
     */
    volatile long displayedBonus;
    /**
     * Both hold the same 0-based streak day after onCreate, in the range 0 to 6; currentDay bounds
     * the loops and todayIndex picks the highlighted views and reward amounts.
     */
    int currentDay, todayIndex;

    FontLoader fontLoader;
    Animation shakeAnimation;
    SoundManager soundManager;
    private Handler handler;
    /**
     * Starts as an unscheduled Timer; onClick cancels and replaces it before scheduling the
     * counter, and onDestroy cancels whichever one is current.
     */
    Timer timer = new Timer();

    /**
     * Our Views' Content and templates
     * */
    LinearLayout rewardLayouts[] = new LinearLayout[7];
    /**
     * Each of these seven-slot arrays is indexed by streak day 0 to 6 and filled in onCreate from
     * the matching numbered view ids, so index i in every array belongs to the same day card.
     */
    FrameLayout innerFrames[] = new FrameLayout[7];
    TextView congratsTexts[] = new TextView[7];
    ImageView mainChipImages[] = new ImageView[7];
    TextView chipTexts[] = new TextView[7];
    ImageView chipImages[] = new ImageView[7];
    ImageView todayImages[] = new ImageView[7];
    TextView dayTexts[] = new TextView[7];
    TextView todayTexts[] = new TextView[7];
    private Animation chipAnimation;
    TextView titleText, youWinTitleText, youWinChipsText, chipText, orText;
    TextView collectChipsText, collectChipsVideoText;

    ImageView titleLine;
    Button chipButton;

    LinearLayout youWinLayout, mainCenterLayout;

    Button collectButton, videoButton;
    ImageView chipsImage, chipsVideoImage;

    /**
     * Shared singleton; this screen reads dayOfYear and chips from it and writes dayIndex, so
     * other screens see the advanced day.
     */
    GameData sessionState = GameData.getInstance();

    /**
     * Reward per streak day, index 0 for the first day; the two tables and the view arrays must
     * all stay at seven entries, since the loops and lookups index them together.
     */
    String bonusChips[] = {"100", "250", "500", "1000", "1500", "2000", "2500"};
    String videoBonusChips[] = {"200", "500", "1000", "2000", "3000", "4000", "5000"};

    /**
     * Static holder for the application context, set in onCreate; it holds the application context
     * and not this Activity.
     */
    public static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailybonus2);
        // Keeps the display awake while this window is shown, so the counter and particle effects
        // are not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // One FontLoader serves every typeface set below; its typeface field is applied with bold
        // or italic styles per view.
        fontLoader = new FontLoader(getAssets());
        // Loaded once and started only on today's chip image in refreshDayViews; onClick and
        // onDestroy detect it through getAnimation to stop it.
        chipAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.freechipanim22);

        // Played on chipButton after a collect tap and cleared by the 1500 ms runnable before the
        // screen closes.
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);

        soundManager = SoundManager.getInstance(getApplicationContext());

        mainCenterLayout = (LinearLayout) findViewById(R.id.lnMaincenter);
        rewardLayouts[0] = (LinearLayout) findViewById(R.id.lnfrmreward1);
        rewardLayouts[1] = (LinearLayout) findViewById(R.id.lnfrmreward2);
        rewardLayouts[2] = (LinearLayout) findViewById(R.id.lnfrmreward3);
        rewardLayouts[3] = (LinearLayout) findViewById(R.id.lnfrmreward4);
        rewardLayouts[4] = (LinearLayout) findViewById(R.id.lnfrmreward5);
        rewardLayouts[5] = (LinearLayout) findViewById(R.id.lnfrmreward6);
        rewardLayouts[6] = (LinearLayout) findViewById(R.id.lnfrmreward7);

        for (int i = 0; i < todayTexts.length; i++) {
            // Ids are looked up by name, todaytxt1 to todaytxt7, so the layout must define all
            // seven or the slot stays null and the later loops fail.
            todayTexts[i] = (TextView) findViewById(getResources().getIdentifier("todaytxt" + (i + 1), "id", getPackageName()));
        }

        innerFrames[0] = (FrameLayout) findViewById(R.id.frmInner1);
        innerFrames[1] = (FrameLayout) findViewById(R.id.frmInner2);
        innerFrames[2] = (FrameLayout) findViewById(R.id.frmInner3);
        innerFrames[3] = (FrameLayout) findViewById(R.id.frmInner4);
        innerFrames[4] = (FrameLayout) findViewById(R.id.frmInner5);
        innerFrames[5] = (FrameLayout) findViewById(R.id.frmInner6);
        innerFrames[6] = (FrameLayout) findViewById(R.id.frmInner7);

        congratsTexts[0] = (TextView) findViewById(R.id.tvCongras1);
        congratsTexts[1] = (TextView) findViewById(R.id.tvCongras2);
        congratsTexts[2] = (TextView) findViewById(R.id.tvCongras3);
        congratsTexts[3] = (TextView) findViewById(R.id.tvCongras4);
        congratsTexts[4] = (TextView) findViewById(R.id.tvCongras5);
        congratsTexts[5] = (TextView) findViewById(R.id.tvCongras6);
        congratsTexts[6] = (TextView) findViewById(R.id.tvCongras7);

        chipTexts[0] = (TextView) findViewById(R.id.tvinnerchip1);
        chipTexts[1] = (TextView) findViewById(R.id.tvinnerchip2);
        chipTexts[2] = (TextView) findViewById(R.id.tvinnerchip3);
        chipTexts[3] = (TextView) findViewById(R.id.tvinnerchip4);
        chipTexts[4] = (TextView) findViewById(R.id.tvinnerchip5);
        chipTexts[5] = (TextView) findViewById(R.id.tvinnerchip6);
        chipTexts[6] = (TextView) findViewById(R.id.tvinnerchip7);

        chipImages[0] = (ImageView) findViewById(R.id.ivmiddlechip1);
        chipImages[1] = (ImageView) findViewById(R.id.ivmiddlechip2);
        chipImages[2] = (ImageView) findViewById(R.id.ivmiddlechip3);
        chipImages[3] = (ImageView) findViewById(R.id.ivmiddlechip4);
        chipImages[4] = (ImageView) findViewById(R.id.ivmiddlechip5);
        chipImages[5] = (ImageView) findViewById(R.id.ivmiddlechip6);
        chipImages[6] = (ImageView) findViewById(R.id.ivmiddlechip7);

        mainChipImages[0] = (ImageView) findViewById(R.id.ivmiddlemain1);
        mainChipImages[1] = (ImageView) findViewById(R.id.ivmiddlemain2);
        mainChipImages[2] = (ImageView) findViewById(R.id.ivmiddlemain3);
        mainChipImages[3] = (ImageView) findViewById(R.id.ivmiddlemain4);
        mainChipImages[4] = (ImageView) findViewById(R.id.ivmiddlemain5);
        mainChipImages[5] = (ImageView) findViewById(R.id.ivmiddlemain6);
        mainChipImages[6] = (ImageView) findViewById(R.id.ivmiddlemain7);

        todayImages[0] = (ImageView) findViewById(R.id.ivtoday1);
        todayImages[1] = (ImageView) findViewById(R.id.ivtoday2);
        todayImages[2] = (ImageView) findViewById(R.id.ivtoday3);
        todayImages[3] = (ImageView) findViewById(R.id.ivtoday4);
        todayImages[4] = (ImageView) findViewById(R.id.ivtoday5);
        todayImages[5] = (ImageView) findViewById(R.id.ivtoday6);
        todayImages[6] = (ImageView) findViewById(R.id.ivtoday7);

        dayTexts[0] = (TextView) findViewById(R.id.tvday1);
        dayTexts[1] = (TextView) findViewById(R.id.tvday2);
        dayTexts[2] = (TextView) findViewById(R.id.tvday3);
        dayTexts[3] = (TextView) findViewById(R.id.tvday4);
        dayTexts[4] = (TextView) findViewById(R.id.tvday5);
        dayTexts[5] = (TextView) findViewById(R.id.tvday6);
        dayTexts[6] = (TextView) findViewById(R.id.tvday7);

        titleText = (TextView) findViewById(R.id.tvTittle);
        // Sizes are passed in raw pixels, so the scaled value from GameData is used as is, without
        // a further density conversion.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(38));
        titleText.setTypeface(fontLoader.typeface);
        titleLine = (ImageView) findViewById(R.id.ivlinetittle);

        // bonusChips.length is 7, matching the view arrays, so every day card gets its font, its
        // chip label such as "500 Chips", and hidden congrats, today-marker and day-number views.
        for (int i = 0; i < bonusChips.length; i++) {
            dayTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(28));
            dayTexts[i].setTypeface(fontLoader.typeface, Typeface.BOLD_ITALIC);
            congratsTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(18));
            congratsTexts[i].setTypeface(fontLoader.typeface, Typeface.BOLD_ITALIC);
            // Hidden here; refreshDayViews shows the congrats text only for today's card.
            congratsTexts[i].setVisibility(View.INVISIBLE);

            chipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(20));
            chipTexts[i].setTypeface(fontLoader.typeface);
            chipTexts[i].setText(bonusChips[i] + " Chips");

            todayImages[i].setVisibility(View.INVISIBLE);
            dayTexts[i].setVisibility(View.GONE);
        }

        chipButton = (Button) findViewById(R.id.btnchip);
        chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(25));
        chipButton.setTypeface(fontLoader.typeface);

        /**
         * Bottom Container
         */
        youWinLayout = (LinearLayout) findViewById(R.id.lnYouWin);

        youWinTitleText = (TextView) findViewById(R.id.tvyouwintittle);
        youWinTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(28));
        youWinTitleText.setTypeface(fontLoader.typeface);

        for (int i = 0; i < todayTexts.length; i++) {
            todayTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(18));
            todayTexts[i].setTypeface(fontLoader.typeface, Typeface.BOLD_ITALIC);
        }

        youWinChipsText = (TextView) findViewById(R.id.tvyouwinchip);
        youWinChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(28));
        youWinChipsText.setTypeface(fontLoader.typeface, Typeface.BOLD);

        chipText = (TextView) findViewById(R.id.tvchiptext);
        chipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(28));
        chipText.setTypeface(fontLoader.typeface);

        collectButton = (Button) findViewById(R.id.btncollect);
        collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(25));
        collectButton.setTypeface(fontLoader.typeface);
        // Only the collect button's clicks lead to a reward in onClick.
        collectButton.setOnClickListener(this);

        orText = (TextView) findViewById(R.id.tvortext);
        orText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(28));
        orText.setTypeface(fontLoader.typeface);

        videoButton = (Button) findViewById(R.id.btnvideo);
        videoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(25));
        videoButton.setTypeface(fontLoader.typeface);
        videoButton.setOnClickListener(this);

        collectChipsText = (TextView) findViewById(R.id.tvcollectChips);
        collectChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(28));
        collectChipsText.setTypeface(fontLoader.typeface, Typeface.BOLD);
        collectChipsVideoText = (TextView) findViewById(R.id.tvcollectChipsVideo);
        collectChipsVideoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.scaleWidthCopy(28));
        collectChipsVideoText.setTypeface(fontLoader.typeface, Typeface.BOLD);

        chipsImage = (ImageView) findViewById(R.id.imgChips);
        chipsVideoImage = (ImageView) findViewById(R.id.imgChipsVideo);

        //-----------layout--------------
        layoutViews();

        // Created on the main thread during onCreate, so the runnable posted from onClick runs on
        // the UI thread; the callback itself handles no messages.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                return false;
            }
        });

        // Day-of-year saved by the last collect tap, written by setDbCollectDay in onClick.
        int prevDate = PreferenceManager.getDbCollectDay();

        appContext = getApplicationContext();

        // A stored value of 0 skips the streak check, so the saved count is used unchanged.
        if (prevDate != 0) {
            // Streak check. dayOfYear is compared with the stored collection day. A difference of
            // exactly 1 means yesterday, so the streak continues: prevDate 120 with dayOfYear 121
            // keeps it, while prevDate 120 with dayOfYear 123 resets it. The two exclusions let a
            // year wrap count as consecutive, going from 365 or 366 to 1.
            if (prevDate != 0 && (sessionState.dayOfYear - prevDate != 1) && (!(sessionState.dayOfYear == 1 && prevDate == 365)) && (!(sessionState.dayOfYear == 1 && prevDate == 366))) {
                // last collection was not on the previous day: restart the streak
                sessionState.dayIndex = 0;
                // The reset is saved at once, so the getDbCount read just below returns 0 and the
                // screen starts at day one.
                PreferenceManager.setDbCount(sessionState.dayIndex);
            }
        }

        currentDay = PreferenceManager.getDbCount();
        // A stored count of 7 would run past the seven-entry tables, so it is held at the last
        // day: the screen shows day seven again and dayIndex is set to 6, which a collect tap
        // wraps back to 0.
        if (currentDay == 7) {
            currentDay = 6;
            sessionState.dayIndex = currentDay;
        }

        // todayIndex must be final before the table lookups and refreshDayViews, which both index
        // with it.
        todayIndex = currentDay;
        // The reward tables are strings, so they are parsed here. Day index 2 gives todayBonus 500
        // and videoBonus 1000.
        todayBonus = Long.valueOf(bonusChips[todayIndex]);
        videoBonus = Long.valueOf(videoBonusChips[todayIndex]);

        // Runs last in onCreate because it needs todayIndex, currentDay and every view array to be
        // filled.
        refreshDayViews();
    }

    @Override
    protected void onDestroy() {
        // Tears down only what this screen set up: backgrounds, running animations and the counter
        // timer.
        super.onDestroy();

        for (int i = 0; i < 7; i++) {
            // Resource id 0 removes the background drawable from each day's views.
            chipImages[i].setBackgroundResource(0);
            todayImages[i].setBackgroundResource(0);
            mainChipImages[i].setBackgroundResource(0);
            chipTexts[i].setBackgroundResource(0);
        }
        titleLine.setBackgroundResource(0);
        chipButton.setBackgroundResource(0);
        collectButton.setBackgroundResource(0);

        // todayIndex still holds the value from onCreate, so this stops the pulse if no collect
        // tap cleared it first.
        if (chipImages[todayIndex].getAnimation() != null) {
            chipImages[todayIndex].clearAnimation();
        }

        if (chipButton.getAnimation() != null) {
            chipButton.clearAnimation();
        }
        // Cancelling the timer stops further counter ticks, which would otherwise keep posting
        // text updates to this finished activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Adjusts the LayoutParams objects the inflated views already hold; since this runs in
     * onCreate before the first layout pass, the new sizes and margins take effect when the views
     * are first measured. Each cast must match the parent container type in the dailybonus2
     * layout, or it throws ClassCastException.
     */
    @SuppressLint("WrongViewCast")
    private void layoutViews() {
        FrameLayout.LayoutParams lp;
        LinearLayout.LayoutParams linecparams;
        LinearLayout.LayoutParams lp1;

        /* The Main Layout */

        lp = (FrameLayout.LayoutParams) findViewById(R.id.linearMAin).getLayoutParams();
        // Sizes and margins are given as design values and converted by GameData's scale helpers,
        // height values through scaleHeight and width values through scaleWidthCopy.
        lp.topMargin = GameData.scaleHeight(80);

        /* The Center layout */

        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnMaincenter).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(30);

        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnMaincenter2).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(30);

        // Each inner frame is centred in its day column and pushed down by the same scaled margin.
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner1).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(10);
        lp1.gravity = Gravity.CENTER;

        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner2).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(10);
        lp1.gravity = Gravity.CENTER;

        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner3).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(10);
        lp1.gravity = Gravity.CENTER;

        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner4).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(10);
        lp1.gravity = Gravity.CENTER;

        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner5).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(10);
        lp1.gravity = Gravity.CENTER;

        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner6).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(10);
        lp1.gravity = Gravity.CENTER;

        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner7).getLayoutParams();
        lp1.topMargin = GameData.scaleHeight(10);
        lp1.gravity = Gravity.CENTER;

        // The same scaled left gap goes before each of the seven day columns.
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward1).getLayoutParams();
        lp1.leftMargin = GameData.scaleWidthCopy(20);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward2).getLayoutParams();
        lp1.leftMargin = GameData.scaleWidthCopy(20);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward3).getLayoutParams();
        lp1.leftMargin = GameData.scaleWidthCopy(20);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward4).getLayoutParams();
        lp1.leftMargin = GameData.scaleWidthCopy(20);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward5).getLayoutParams();
        lp1.leftMargin = GameData.scaleWidthCopy(20);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward6).getLayoutParams();
        lp1.leftMargin = GameData.scaleWidthCopy(20);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward7).getLayoutParams();
        lp1.leftMargin = GameData.scaleWidthCopy(20);

        // Reward backgrounds differ slightly per card: 179 wide for day one, 177 for days two to
        // six, and 162 by 186 for day seven.
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain1).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(179);
        lp.height = GameData.scaleHeight(187);
        lp.topMargin = GameData.scaleHeight(10);

        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain2).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(177);
        lp.height = GameData.scaleHeight(187);
        lp.topMargin = GameData.scaleHeight(10);


        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain3).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(177);
        lp.height = GameData.scaleHeight(187);
        lp.topMargin = GameData.scaleHeight(10);


        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain4).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(177);
        lp.height = GameData.scaleHeight(187);
        lp.topMargin = GameData.scaleHeight(10);

        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain5).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(177);
        lp.height = GameData.scaleHeight(187);
        lp.topMargin = GameData.scaleHeight(10);

        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain6).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(177);
        lp.height = GameData.scaleHeight(187);
        lp.topMargin = GameData.scaleHeight(10);

        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain7).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(162);
        lp.height = GameData.scaleHeight(186);
        lp.topMargin = GameData.scaleHeight(10);


        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.tvday1).getLayoutParams();
        lp1.width = GameData.scaleWidthCopy(142);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.tvday2).getLayoutParams();
        lp1.width = GameData.scaleWidthCopy(142);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.tvday3).getLayoutParams();
        lp1.width = GameData.scaleWidthCopy(142);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.tvday4).getLayoutParams();
        lp1.width = GameData.scaleWidthCopy(142);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.tvday5).getLayoutParams();
        lp1.width = GameData.scaleWidthCopy(142);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.tvday6).getLayoutParams();
        lp1.width = GameData.scaleWidthCopy(142);
        lp1 = (LinearLayout.LayoutParams) findViewById(R.id.tvday7).getLayoutParams();
        lp1.width = GameData.scaleWidthCopy(142);

        // Congrats labels sit 120 scaled units down inside their frame, below the chip image; only
        // day two uses a left margin of 3 rather than 4.
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras1).getLayoutParams();
        lp.topMargin = GameData.scaleHeight(120);
        lp.leftMargin = GameData.scaleWidthCopy(4);
        lp.width = GameData.scaleWidthCopy(142);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras2).getLayoutParams();
        lp.topMargin = GameData.scaleHeight(120);
        lp.leftMargin = GameData.scaleWidthCopy(3);
        lp.width = GameData.scaleWidthCopy(142);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras3).getLayoutParams();
        lp.topMargin = GameData.scaleHeight(120);
        lp.leftMargin = GameData.scaleWidthCopy(4);
        lp.width = GameData.scaleWidthCopy(142);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras4).getLayoutParams();
        lp.topMargin = GameData.scaleHeight(120);
        lp.leftMargin = GameData.scaleWidthCopy(4);
        lp.width = GameData.scaleWidthCopy(142);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras5).getLayoutParams();
        lp.topMargin = GameData.scaleHeight(120);
        lp.leftMargin = GameData.scaleWidthCopy(4);
        lp.width = GameData.scaleWidthCopy(142);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras6).getLayoutParams();
        lp.topMargin = GameData.scaleHeight(120);
        lp.leftMargin = GameData.scaleWidthCopy(4);
        lp.width = GameData.scaleWidthCopy(142);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras7).getLayoutParams();
        lp.topMargin = GameData.scaleHeight(120);
        lp.leftMargin = GameData.scaleWidthCopy(4);
        lp.width = GameData.scaleWidthCopy(142);

        // The Today, Tomorrow and Collected labels share one top margin and the same 142 width as
        // the day texts.
        for (int i = 0; i < todayTexts.length; i++) {
            lp = (FrameLayout.LayoutParams) todayTexts[i].getLayoutParams();
            lp.topMargin = GameData.scaleHeight(15);
            lp.width = GameData.scaleWidthCopy(142);
        }
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip1).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(130);
        lp.height = GameData.scaleHeight(76);
        lp.leftMargin = GameData.scaleWidthCopy(5);
        lp.topMargin = GameData.scaleHeight(50);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip2).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(130);
        lp.height = GameData.scaleHeight(76);
        lp.leftMargin = GameData.scaleWidthCopy(10);
        lp.topMargin = GameData.scaleHeight(50);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip3).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(130);
        lp.height = GameData.scaleHeight(76);
        lp.leftMargin = GameData.scaleWidthCopy(10);
        lp.topMargin = GameData.scaleHeight(50);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip4).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(130);
        lp.height = GameData.scaleHeight(76);
        lp.leftMargin = GameData.scaleWidthCopy(10);
        lp.topMargin = GameData.scaleHeight(50);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip5).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(130);
        lp.height = GameData.scaleHeight(76);
        lp.leftMargin = GameData.scaleWidthCopy(10);
        lp.topMargin = GameData.scaleHeight(50);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip6).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(130);
        lp.height = GameData.scaleHeight(76);
        lp.leftMargin = GameData.scaleWidthCopy(10);
        lp.topMargin = GameData.scaleHeight(50);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip7).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(130);
        lp.height = GameData.scaleHeight(76);
        lp.leftMargin = GameData.scaleWidthCopy(10);
        lp.topMargin = GameData.scaleHeight(50);

        // Gravity BOTTOM with a bottom margin pins each chip label near the lower edge of its
        // frame rather than at the top.
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip1).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(126);
        lp.height = GameData.scaleHeight(29);
        lp.leftMargin = GameData.scaleWidthCopy(11);

        lp.bottomMargin = GameData.scaleHeight(10);
        lp.gravity = Gravity.BOTTOM;
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip2).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(126);
        lp.height = GameData.scaleHeight(29);
        lp.leftMargin = GameData.scaleWidthCopy(13);

        lp.bottomMargin = GameData.scaleHeight(10);
        lp.gravity = Gravity.BOTTOM;
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip3).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(126);
        lp.height = GameData.scaleHeight(29);
        lp.leftMargin = GameData.scaleWidthCopy(13);

        lp.bottomMargin = GameData.scaleHeight(10);
        lp.gravity = Gravity.BOTTOM;
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip4).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(126);
        lp.height = GameData.scaleHeight(29);

        lp.leftMargin = GameData.scaleWidthCopy(13);

        lp.bottomMargin = GameData.scaleHeight(10);
        lp.gravity = Gravity.BOTTOM;
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip5).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(126);
        lp.height = GameData.scaleHeight(29);
        lp.leftMargin = GameData.scaleWidthCopy(13);
        lp.bottomMargin = GameData.scaleHeight(10);
        lp.gravity = Gravity.BOTTOM;
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip6).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(126);
        lp.height = GameData.scaleHeight(29);
        lp.leftMargin = GameData.scaleWidthCopy(13);
        lp.bottomMargin = GameData.scaleHeight(10);
        lp.gravity = Gravity.BOTTOM;
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip7).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(126);
        lp.height = GameData.scaleHeight(29);
        lp.leftMargin = GameData.scaleWidthCopy(13);
        lp.bottomMargin = GameData.scaleHeight(10);
        lp.gravity = Gravity.BOTTOM;
        // Height is scaled with the width helper as well, so the today marker stays square at 57
        // by 57 whatever the screen ratio.
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday1).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(57);
        lp.height = GameData.scaleWidthCopy(57);
        lp.topMargin = GameData.scaleHeight(11);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday2).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(57);
        lp.height = GameData.scaleWidthCopy(57);
        lp.topMargin = GameData.scaleHeight(11);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday3).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(57);
        lp.height = GameData.scaleWidthCopy(57);
        lp.topMargin = GameData.scaleHeight(11);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday4).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(57);
        lp.height = GameData.scaleWidthCopy(57);
        lp.topMargin = GameData.scaleHeight(11);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday5).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(57);
        lp.height = GameData.scaleWidthCopy(57);
        lp.topMargin = GameData.scaleHeight(11);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday6).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(57);
        lp.height = GameData.scaleWidthCopy(57);
        lp.topMargin = GameData.scaleHeight(11);
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday7).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(57);
        lp.height = GameData.scaleWidthCopy(57);
        lp.topMargin = GameData.scaleHeight(11);

        // Title size is left to its content, since its text size was already scaled in onCreate.
        lp = (FrameLayout.LayoutParams) findViewById(R.id.tvTittle).getLayoutParams();
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp = (FrameLayout.LayoutParams) findViewById(R.id.ivlinetittle).getLayoutParams();
        lp.topMargin = GameData.scaleHeight(75);
        lp.width = GameData.scaleWidthCopy(850);
        lp.height = GameData.scaleHeight(3);

        lp = (FrameLayout.LayoutParams) findViewById(R.id.btnchip).getLayoutParams();
        lp.width = GameData.scaleWidthCopy(230);
        lp.height = GameData.scaleHeight(70);
        lp.topMargin = GameData.scaleHeight(25);
        lp.leftMargin = GameData.scaleWidthCopy(15);

        lp = (FrameLayout.LayoutParams) findViewById(R.id.lnYouWin).getLayoutParams();
        lp.bottomMargin = GameData.scaleHeight(90);

        // lp keeps the linearbottom params until its bottom margin is set further down; the lines
        // between use linecparams, so this reference is not overwritten.
        lp = (FrameLayout.LayoutParams) findViewById(R.id.linearbottom).getLayoutParams();

        /**
         * Collect Button
         */

        linecparams = (LinearLayout.LayoutParams) findViewById(R.id.btncollect).getLayoutParams();
        // The collect and video buttons are spaced apart by a right margin on one and a left
        // margin on the other, each 50 scaled units.
        linecparams.height = GameData.scaleHeight(60);
        linecparams.width = GameData.scaleWidthCopy(195);
        linecparams.rightMargin = GameData.scaleWidthCopy(50);


        /**
         * Collect with Video Button
         */

        linecparams = (LinearLayout.LayoutParams) findViewById(R.id.btnvideo).getLayoutParams();
        linecparams.height = GameData.scaleHeight(70);
        linecparams.width = GameData.scaleWidthCopy(230);
        linecparams.leftMargin = GameData.scaleWidthCopy(50);


        // Applies to linearbottom, whose params are still held in lp from above.
        lp.bottomMargin = GameData.scaleHeight(20);

        lp = (FrameLayout.LayoutParams) findViewById(R.id.linearChips).getLayoutParams();
        lp.bottomMargin = GameData.scaleHeight(90);

        linecparams = (LinearLayout.LayoutParams) findViewById(R.id.imgChips).getLayoutParams();
        linecparams.height = GameData.scaleHeight(23);
        linecparams.width = GameData.scaleWidthCopy(20);

        linecparams = (LinearLayout.LayoutParams) findViewById(R.id.imgChipsVideo).getLayoutParams();
        linecparams.height = GameData.scaleHeight(23);
        linecparams.width = GameData.scaleWidthCopy(20);
        // The video chip icon is pushed 290 scaled units right, so it lines up under the video
        // button rather than beside the plain chips icon.
        linecparams.leftMargin = GameData.scaleWidthCopy(290);

    }


    /**
     * Fills the bottom amounts for todayIndex and then styles cards 0 to currentDay; later cards
     * keep the hidden state set in onCreate. For example, with currentDay 2, cards 0 and 1 read
     * Collected at 0.6 alpha, card 2 reads Today with its chip pulsing, and card 3 reads Tomorrow.
     */
    private void refreshDayViews() {

        // The leading space separates the amount from the text or icon before it in the layout.
        youWinChipsText.setText(" " + bonusChips[todayIndex]);
        collectChipsText.setText(" " + bonusChips[todayIndex]);
        collectChipsVideoText.setText(" " + videoBonusChips[todayIndex]);

        // Because todayIndex equals currentDay, only the last pass of this loop takes the today
        // branch; every earlier pass marks a collected day.
        for (int i = 0; i <= currentDay; i++) {
            if (i == todayIndex) {
                todayImages[i].setVisibility(View.VISIBLE);
                chipImages[i].startAnimation(chipAnimation);

                congratsTexts[i].setVisibility(View.VISIBLE);
                todayTexts[i].setVisibility(View.VISIBLE);
                todayTexts[i].setText("Today");
                // On day seven, index 6, there is no next slot, so the Tomorrow label wraps to the
                // first card, which matches the day count returning to 0 after collection.
                if (currentDay != 6) {
                    todayTexts[i + 1].setText("Tomorrow");
                    todayTexts[i + 1].setVisibility(View.VISIBLE);
                } else {
                    todayTexts[0].setText("Tomorrow");
                    todayTexts[0].setVisibility(View.VISIBLE);
                }
                mainChipImages[i].setBackgroundResource(R.drawable.dailyrewardbk);

                chipTexts[i].setBackgroundResource(R.drawable.d_bkgchips_select);
            } else {
                mainChipImages[i].setBackgroundResource(R.drawable.dailyrewardbk);
                todayTexts[i].setText("Collected");
                // Dims the whole column of past days so today's card stands out.
                rewardLayouts[i].setAlpha((float) 0.6);

                chipTexts[i].setBackgroundResource(R.drawable.d_bkgchips_select);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The whole reward sequence runs once per tap, and the button is disabled before anything
        // else.
        if (v == collectButton) {
            // One collection per opening: a second tap would send 2049 again and credit twice.
            collectButton.setEnabled(false);

            // Today's chip is hidden only while its pulse animation is still attached.
            if (chipImages[todayIndex].getAnimation() != null) {
                chipImages[todayIndex].clearAnimation();
                chipImages[todayIndex].setVisibility(View.INVISIBLE);
            }

            // A one-shot burst of four dust particles comes from today's chip at the moment it
            // disappears.
            new ParticleSystem(this, 4, R.drawable.dust)
                    .setSpeedByComponentsRange(-0.025f, 0.025f, -0.06f, -0.08f)                    .setAcceleration(0.00001f, 30)
                    .setInitialRotationRange()                    .addModifier(new AlphaModifier())
                    .addModifier(new ScaleModifier(0.5f, 1.5f, 1250))
                    .oneShot(chipImages[todayIndex], 4);

            // The 150 ms delay lets the dust burst start before the coin bursts and the shake on
            // the chip total begin.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chipButton.startAnimation(shakeAnimation);
                            // One coin burst is fired per streak day up to today, all from today's
                            // chip image, so day three gives three bursts of ten coins.
                            for (int i = 0; i <= currentDay; i++) {

                                ParticleSystem coinBurst = new ParticleSystem(Dailybonus.this, 10, R.drawable.coin_icon)
                                        .setSpeedByComponentsRange(-0.2f, 0.2f, -0.2f, 0.04f)                                        .setAcceleration(0.00006f, 90)
                                        .setInitialRotationRange();
                                coinBurst.setRotationSpeed();
                                coinBurst.setFadeOut(250, new LinearInterpolator());


                                coinBurst.addModifier(new ScaleModifier(0f, 0.75f, 750))
                                        .oneShot(chipImages[todayIndex], 10);
                            }
                        }
                    });
                }
            }, 150);

            // The sound plays at the same time as the dust burst, before any saving is done.
            soundManager.playSound();
            // Advances the shared streak index and wraps after the seventh day: 6 becomes 7 and
            // then 0, so the next opening starts a new week.
            sessionState.dayIndex++;
            if (sessionState.dayIndex > 6)
                sessionState.dayIndex = 0;

            PreferenceManager.setDbCount(sessionState.dayIndex);
            // Chip total read before the counter starts; displayedBonus counts up from this value.
            long startChips = PreferenceManager.getChips();
            // step is how far the chip counter climbs each timer tick, a quarter of today's
            // bonus. For example, 1000 gives 250 per tick, so the count reaches the full bonus in
            // four ticks, about 400 ms after the 300 ms start delay.
            long step = todayBonus / 4;

            PreferenceManager.setDbCount(sessionState.dayIndex);
            // The current dayOfYear is stored as the last collection day. The check in onCreate
            // compares against it on the next launch.
            PreferenceManager.setDbCollectDay(sessionState.dayOfYear);
            DashBoard.syncInBackground();

            // These saves all happen on the tap itself, before the counter animation and the 1500
            // ms close, so leaving the screen early does not undo them.
            PreferenceManager.markDbCollected();
            PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            PreferenceManager.resetPendingChips();

            // The counter starts from the stored total read above and is then raised by step on
            // each tick.
            displayedBonus = startChips;
            new StringBuilder("MSG Show Message Timer => 2 ").append(displayedBonus);
            // Any earlier counter timer is cancelled first, so two timers never step
            // displayedBonus.
            if (timer != null) {
                timer.cancel();
            }
            // A fresh Timer is needed because a cancelled Timer cannot schedule new tasks.
            timer = new Timer();
            try {
                // First tick after 300 ms, then one every 100 ms. With 5000 chips and a 250 bonus,
                // step is 62 through integer division, so the button shows 5000, 5062, 5124, 5186,
                // 5248 and then 5250 once the figure passes the ceiling.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // While the running figure is at or below the session chip total
                                // with today's bonus, the counting value is shown. Once it passes
                                // that total, the total is shown, so the display never overshoots.
                                if (displayedBonus <= sessionState.chips + todayBonus) {
                                    chipButton.setText("" + PreferenceManager.formatChips(displayedBonus));
                                } else {
                                    chipButton.setText("" + PreferenceManager.formatChips(sessionState.chips + todayBonus));
                                }
                            }
                        });
                        // The increment happens on the Timer thread after the UI update is posted,
                        // so the posted runnable may read the new value rather than the one from
                        // this tick.
                        displayedBonus = displayedBonus + step;
                    }
                }, 300, 100);

            } catch (Exception e) {
                e.printStackTrace();
                chipButton.setVisibility(View.GONE);
                chipButton.setText("");
                if (timer != null) {
                    timer.cancel();
                }
            }
            // After 1.5 seconds the shake is stopped, the bonus is handed to the dashboard and the
            // activity finishes; onDestroy then cancels the counter timer.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the shake first stops a half-finished animation from being left on
                    // the button when the screen closes.
                    if (chipButton.getAnimation() != null) {
                        chipButton.clearAnimation();
                    }
                    // The message is sent only when DashBoard.handler exists; otherwise the screen
                    // still closes, with the day count and dates already saved.
                    if (DashBoard.handler != null) {
                        Message msg = new Message();
                        msg.what = 2049;
                        // Table values top out at 2500, so narrowing the long to int keeps the
                        // full amount.
                        msg.arg1 = (int) todayBonus;
                        DashBoard.handler.sendMessage(msg);
                    }
                    finish();
                }
            }, 1500);

        }
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the chip button shows the stored total
        // before any tap.
        super.onResume();
        // The chip count is reloaded from preferences on every resume. The counter in onClick adds
        // today's bonus to this session value for its upper bound.
        sessionState.chips = PreferenceManager.getChips();
        // The display is reloaded from preferences directly, and formatChips decides how the total
        // is written on the button.
        chipButton.setText("" + PreferenceManager.formatChips(PreferenceManager.getChips()));
    }
}
