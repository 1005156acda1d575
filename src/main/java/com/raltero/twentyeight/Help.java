/*
 * Runs a seven-page swipeable help screen. onCreate sizes the fixed parts (close button, title,
 * pager, dot row) from the screen size held in GameData and installs HelpPageAdapter. It keeps the
 * dot row and the previous/next arrows in step with the selected page through updatePageIndicator.
 * The adapter inflates one layout per page and resizes that page's views in code, scaling sizes
 * and margins from a 1280×720 design to the real screen with integer arithmetic. Arrow clicks move
 * the pager one page; the close button finishes the activity, and back is ignored when the
 * launching intent set FirstLaunch to true. The last page's play button, when the stored chip
 * count is at least 500, writes a boot value and table name into the shared GameData and starts
 * Playing.
 */
package com.raltero.twentyeight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import utils.CircularImageView;
import utils.FontLoader;
import utils.GameData;
import utils.PreferenceManager;
import utils.SoundManager;

/**
 * The activity itself listens only to the two arrow views; the close button and the play button on
 * the last page use their own anonymous listeners, so onClick needs to tell only the two arrows
 * apart.
 */
public class Help extends Activity implements OnClickListener {

	/**
	 * Shows the seven pages built by HelpPageAdapter; its current item is the position that
	 * updatePageIndicator and the arrow handlers read and change.
	 */
	ViewPager viewPager;

	/**
	 * previousFrame and nextFrame are shown and hidden together with their arrows, so an arrow and
	 * the frame around it are always visible or gone as a pair; background only has its drawable
	 * cleared in onDestroy.
	 */
	FrameLayout background, previousFrame, nextFrame;

	/**
	 * closeButton stays visible on every page, while previousArrow and nextArrow are toggled by
	 * page position.
	 */
	ImageView closeButton, previousArrow, nextArrow;

	TextView titleView;

	/**
	 * Created in onCreate before the adapter is set; every page block in the adapter reads
	 * fontLoader.font, so pages must not be built before this field is assigned.
	 */
	FontLoader fontLoader;

	/**
	 * The frame that wraps the pager, sized to most of the screen width and centred.
	 */
	FrameLayout pageFrame;
	/**
	 * The thin strip under the title, sized in onCreate to a 683:5 aspect ratio.
	 */
	ImageView titleBackground;
	/**
	 * One indicator per page, indexed by pager position 0 to 6; the length of 7 must match
	 * getCount, or some page would have no blue dot.
	 */
	ImageView[] dots = new ImageView[7];
	LinearLayout helpLayout;
	/**
	 * Shared singleton; the screen sizes used for scaling come from it, and the play button writes
	 * the chosen boot value and table name into it for the next screen.
	 */
	GameData gameData = GameData.getInstance();
	/**
	 * Assigned in onCreate and used by the arrow, close and play handlers, so those handlers rely
	 * on onCreate having run first.
	 */
	SoundManager soundPlayer;
	/**
	 * Stays false unless the launching intent carries a FirstLaunch extra set to true; when true,
	 * the back key is disabled.
	 */
	boolean firstLaunch = false;

	@Override
	public void onBackPressed() {
		// With firstLaunch set, back does nothing, so the user can leave only through the close
		// button or the play button.
		if (!firstLaunch) {
			finish();
		}
	}

	/**
	 * Recolours the dots and sets arrow visibility for the given page. For position 3, dot 3 turns
	 * blue, the other six black, and both arrows show; for 0 only the next arrow shows; for 6 only
	 * the previous arrow shows. The visibility settings do not depend on i, so every pass sets the
	 * same values.
	 */
	private void updatePageIndicator(int position) {

		for (int i = 0; i < dots.length; i++) {
			// When i equals position, dots[position] and dots[i] are the same view, so exactly one
			// dot gets the blue drawable as long as position is within 0 to 6.
			if (i == position)
				dots[position]
						.setBackgroundResource(R.drawable.help_dot_blue);
			else
				dots[i].setBackgroundResource(R.drawable.help_dot_black);

			closeButton.setVisibility(View.VISIBLE);

			// Index 6 is the last page, where the next arrow and its frame are removed from layout
			// with GONE.
			if (position == dots.length - 1) {
				nextArrow.setVisibility(View.GONE);
				nextFrame.setVisibility(View.GONE);
			} else {
				nextArrow.setVisibility(View.VISIBLE);
				nextFrame.setVisibility(View.VISIBLE);
			}

			// On the first page the previous arrow and its frame are removed, so onClick cannot be
			// asked to go below page 0 in normal use.
			if (position == 0) {
				previousArrow.setVisibility(View.GONE);
				previousFrame.setVisibility(View.GONE);
			} else {
				previousArrow.setVisibility(View.VISIBLE);
				previousFrame.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns bootValues[0] on every path. The loop runs exactly once, with i = 0. The chip check only
	 * decides whether the same value is assigned again before the break.
	 */
	private static int selectBootValue(int[] bootValues) {

		int maxBootValue = bootValues[0];

		// i starts at 0, passes the i >= 0 test once, then becomes -1 and ends the loop, which
		// fits the single pass described above.
		for (int i = 0; i >= 0; --i) {
			long myAmount = PreferenceManager.getChips();
			// bootValues[0] * 3 is int arithmetic and is widened only for the comparison. With the
			// only caller's array {500} the threshold is 1500: 2000 chips reassign 500 and break,
			// 800 chips do not, and both return 500.
			if (myAmount > (bootValues[0] * 3)) {
				maxBootValue = bootValues[0];
				break;
			}
		}

		return maxBootValue;
	}

	/**
	 * Builds a looping pulse on the view. The view scales to 1.05 over 1000 ms, then snaps to 1.1
	 * over 10 ms. Each of these runs twice because of repeat count 1 with reverse mode. The whole
	 * set restarts when the short pulse ends, while the view is still in a window.
	 */
	private void startPulseAnimation(final View view) {
		// Only an end value is given for scaleX and scaleY, so the animation runs from whatever
		// scale the view has when its start values are taken to 1.05.
		ObjectAnimator growAnimator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.05F }), PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.05F }) });
		// Captures the view's current scaleX and scaleY now as the start values for the grow
		// animation.
		growAnimator.setupStartValues();
		// duration, repeat count and repeat mode
		growAnimator.setDuration(1000L);
		growAnimator.setRepeatCount(1);
		growAnimator.setRepeatMode(ObjectAnimator.REVERSE);

		// Same pattern as the grow animator but targets 1.1, so the button jumps past its pulsed
		// size.
		ObjectAnimator popAnimator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.1F }), PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.1F }) });
		popAnimator.setupStartValues();
		// Ten milliseconds forward and ten back, so one full cycle of the set lasts about 2000 ms
		// for the grow part plus 20 ms for the pop.
		popAnimator.setDuration(10L);
		popAnimator.setRepeatCount(1);
		popAnimator.setRepeatMode(ObjectAnimator.REVERSE);

		// Declared final so the listener added below can restart the same set from inside its
		// callback.
		final AnimatorSet animatorSet = new AnimatorSet();
		AnimatorSet.Builder builder = animatorSet.play(growAnimator);
		// the short pulse plays after the long one
		builder.before(popAnimator);
		// The listener is attached after start, which still works because the pop animator can end
		// only after the grow animator's 2000 ms have run.
		animatorSet.start();

		// restart the whole set each time the short pulse ends
		popAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public final void onAnimationStart(Animator animation) {
			}

			@Override
			public final void onAnimationEnd(Animator animation) {
				// The end callback restarts the set. This is what makes the pulse loop, until the
				// page is removed or the screen is closed.
				if (view.getWindowToken() != null) {
					animatorSet.start();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, so only the two arrows fields reach these branches; each
		// step plays a click before moving the pager.
		if (v == previousArrow) {
			soundPlayer.playClick();
			// The previous arrow is hidden on page 0, so in normal use the target index stays at 0
			// or above.
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		}

		if (v == nextArrow) {
			soundPlayer.playClick();
			// The next arrow is hidden on page 6, so in normal use the target index stays at 6 or
			// below.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any findViewById call below, or every lookup would
		// return null.
		setContentView(R.layout.help_main);
		// The row that holds the seven indicator dots, placed later at the bottom centre of its
		// parent.
		helpLayout = (LinearLayout) findViewById(R.id.help_lin2);
		titleView = (TextView) findViewById(R.id.activity_help_ctitle);
		fontLoader = new FontLoader(getAssets());
		closeButton = (ImageView) findViewById(R.id.activity_help_closebtn);
		previousArrow = (ImageView) findViewById(R.id.previousarrow);
		nextArrow = (ImageView) findViewById(R.id.nextarrow);
		nextFrame = (FrameLayout) findViewById(R.id.narrowframe);
		previousFrame = (FrameLayout) findViewById(R.id.parrowframe);
		// Both arrows are routed to this activity's onClick.
		previousArrow.setOnClickListener(this);
		nextArrow.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.activity_help_pager);
		background = (FrameLayout) findViewById(R.id.help_bk);
		// The seven dot ids are stored in page order, so dots[i] is the indicator for pager
		// position i.
		dots[0] = (ImageView) findViewById(R.id.help_dot_1);
		dots[1] = (ImageView) findViewById(R.id.help_dot_2);
		dots[2] = (ImageView) findViewById(R.id.help_dot_3);
		dots[3] = (ImageView) findViewById(R.id.help_dot_4);
		dots[4] = (ImageView) findViewById(R.id.help_dot_5);
		dots[5] = (ImageView) findViewById(R.id.help_dot_6);
		dots[6] = (ImageView) findViewById(R.id.help_dot_7);
		titleBackground = (ImageView) findViewById(R.id.help_title_back);
		pageFrame = (FrameLayout) findViewById(R.id.help_frm1);

		// Close button size from the 1280-wide design: on a 1920×1080 screen, 87*1920/1280 = 130
		// wide and 130*85/87 = 127 high, evaluated left to right with integer division.
		// gameData.screenWidth and GameData.screenWidth name the same static field.
		FrameLayout.LayoutParams mFrameParams = new FrameLayout.LayoutParams(87 * gameData.screenWidth / 1280, 87 * gameData.screenWidth / 1280 * 85 / 87, Gravity.TOP | Gravity.RIGHT);
		// Right margin 18*1920/1280 = 27 and top margin 12*1080/720 = 18 on a 1920×1080 screen.
		mFrameParams.rightMargin = 18 * GameData.screenWidth / 1280;
		mFrameParams.topMargin = 12 * GameData.screenHeight / 720;
		closeButton.setLayoutParams(mFrameParams);

		// The title is as wide as its text and 85*1080/720 = 127 high on a 1080-high screen.
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 85 * gameData.screenHeight / 720);
		tParams.gravity = Gravity.CENTER_HORIZONTAL;
		titleView.setLayoutParams(tParams);
		titleView.setTypeface(fontLoader.font);
		// COMPLEX_UNIT_PX sets the size in raw pixels, so the system font scale does not change it
		// and the size tracks the screen width alone.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleWidthFloat(40));

		// The strip under the title is 683*1920/1280 = 1024 wide and 1024*5/683 = 7 high on a
		// 1920-wide screen.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(683 * GameData.screenWidth / 1280, 683 * GameData.screenWidth / 1280 * 5 / 683);
		titleBackground.setLayoutParams(lParams);

		// The page frame is 1150*1920/1280 = 1725 wide and centred; its top margin is 10*1920/720
		// = 26 on a 1920-wide screen.
		FrameLayout.LayoutParams pageFrameParams = new FrameLayout.LayoutParams(1150 * GameData.screenWidth / 1280, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		pageFrameParams.topMargin = 10 * GameData.screenWidth / 720;
		pageFrame.setLayoutParams(pageFrameParams);

		// The pager is 580*1080/720 = 870 high on a 1080-high screen.
		FrameLayout.LayoutParams vPagerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 580 * gameData.screenHeight / 720);
		viewPager.setLayoutParams(vPagerParams);

		// The dot row sits at the bottom centre; its bottom margin is 10*1920/720 = 26 on a
		// 1920-wide screen.
		FrameLayout.LayoutParams dotRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dotRowParams.bottomMargin = 10 * GameData.screenWidth / 720;
		helpLayout.setLayoutParams(dotRowParams);

		// The shared sound player is fetched with the application context rather than this
		// activity.
		soundPlayer = SoundManager.getInstance(this.getApplicationContext());

		closeButton.setVisibility(View.VISIBLE);
		// The close button finishes even when firstLaunch is set, so it is the way out that back
		// does not give.
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				soundPlayer.playClick();
				finish();
			}

		});

		// The extra is read only when present; a present extra holding false leaves firstLaunch
		// false, the same as no extra.
		if (getIntent().hasExtra("FirstLaunch"))
			firstLaunch = getIntent().getExtras().getBoolean("FirstLaunch");

		// The page change listener is attached only after the adapter, so the first page's dots
		// and arrows are set here directly.
		updatePageIndicator(0);

		// The adapter is installed after fontLoader and soundPlayer are assigned, because building
		// a page reads the font and the last page's button uses the sound player.
		viewPager.setAdapter(new HelpPageAdapter());
		// Runs for swipes and for arrow clicks alike, since both change the pager's selected item.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				updatePageIndicator(position);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// super.onDestroy runs first, then the two backgrounds are removed.
		super.onDestroy();
		try {
			// Resource id 0 removes the view's background drawable; any exception here is only
			// printed, so clean-up cannot stop the activity from being destroyed.
			background.setBackgroundResource(0);
			closeButton.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * performClick runs this activity's onClick with nextArrow, so this path plays the click and
	 * advances exactly as tapping the arrow does. The public method with a single View parameter
	 * has the shape a layout's onClick attribute expects.
	 */
	public void narrowframe(View v) {
		nextArrow.performClick();
	}

	/**
	 * Same as narrowframe for the previous arrow: performClick reaches onClick, which plays the
	 * click and goes back one page.
	 */
	public void parrowframe(View v) {
		previousArrow.performClick();
	}

	/**
	 * An inner class, so page building can read the activity's fontLoader, gameData and
	 * soundPlayer and use Help.this as a context.
	 */
	final class HelpPageAdapter extends PagerAdapter {

		// scales a value designed for a 1280 px wide screen
		private int scaleWidth(int value) {
			// Integer scaling truncates: on a 1920-wide screen scaleWidth(28) = 42 and
			// scaleWidth(25) = 37, since 37.5 is cut down.
			return value * GameData.screenWidth / 1280;
		}

		// scales a value designed for a 720 px high screen
		private int scaleHeight(int value) {
			// On a 1080-high screen scaleHeight(20) = 30 and scaleHeight(0) = 0.
			return value * GameData.screenHeight / 720;
		}

		@Override
		public int getCount() {
			// Must agree with the seven cases in instantiateItem and the seven dots; positions 0
			// to 6 are the only ones the pager will request.
			return 7;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the page detaches its views, so the last page's pulse stops restarting once
			// its button has no window token. ViewPager keeps the selected page and its
			// neighbours, one on each side by default, and calls this for pages farther away.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View content, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return content == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The inflater comes from the container's context, which is this activity.
			LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Stays as the fallback layout only for a position outside 0 to 6, and then none of
			// the tuning blocks below match it.
			int xmlID = R.layout.help;

			switch (position) {

			case 0:
				xmlID = R.layout.helpone;
				break;
			case 1:
				xmlID = R.layout.helptwo;
				break;

			case 2:
				xmlID = R.layout.helpthree;
				break;

			case 3:
				xmlID = R.layout.helpfour;
				break;

			case 4:
				xmlID = R.layout.helpfive;
				break;

			case 5:
				xmlID = R.layout.helpsix;
				break;

			case 6:
				xmlID = R.layout.helpseven;
				break;

			}

			// Inflated with no parent, so layout attributes on the XML root are not applied; the
			// views below replace their own layout params in code anyway.
			View view = inflater.inflate(xmlID, null);

			// Each block below is chosen by the inflated layout id; xmlID has one value, so only
			// one block runs per page.
			if (xmlID == R.layout.helpone) {

				// Ids are looked up inside this page's view, so the same id names used in several
				// page layouts resolve to the views of this page only.
				TextView txt1 = (TextView) view.findViewById(R.id.txt1);
				TextView txt2 = (TextView) view.findViewById(R.id.txt2);
				FrameLayout bottom_user_frame = (FrameLayout) view.findViewById(R.id.bottom_user_frame);
				CircularImageView bottom_user_image = (CircularImageView) view.findViewById(R.id.bottom_user_image);
				ImageView bottom_user_gift_icon = (ImageView) view.findViewById(R.id.bottom_user_gift_icon);
				TextView bottom_user_name = (TextView) view.findViewById(R.id.bottom_user_name);
				ImageView bottom_user_progress_ring = (ImageView) view.findViewById(R.id.bottom_user_progress_ring);

				FrameLayout top_user_frame = (FrameLayout) view.findViewById(R.id.top_user_frame);
				CircularImageView top_user_image = (CircularImageView) view.findViewById(R.id.top_user_image);
				ImageView top_user_gift_icon = (ImageView) view.findViewById(R.id.top_user_gift_icon);
				TextView top_user_name = (TextView) view.findViewById(R.id.top_user_name);
				ImageView top_user_progress_ring = (ImageView) view.findViewById(R.id.top_user_progress_ring);

				FrameLayout left_user_frame = (FrameLayout) view.findViewById(R.id.left_user_frame);
				CircularImageView left_user_image = (CircularImageView) view.findViewById(R.id.left_user_image);
				ImageView left_user_gift_icon = (ImageView) view.findViewById(R.id.left_user_gift_icon);
				TextView left_user_name = (TextView) view.findViewById(R.id.left_user_name);
				ImageView left_user_progress_ring = (ImageView) view.findViewById(R.id.left_user_progress_ring);

				FrameLayout right_user_frame = (FrameLayout) view.findViewById(R.id.right_user_frame);
				CircularImageView right_user_image = (CircularImageView) view.findViewById(R.id.right_user_image);
				ImageView right_user_gift_icon = (ImageView) view.findViewById(R.id.right_user_gift_icon);
				TextView right_user_name = (TextView) view.findViewById(R.id.right_user_name);
				ImageView right_user_progress_ring = (ImageView) view.findViewById(R.id.right_user_progress_ring);

				TextView vs = (TextView) view.findViewById(R.id.vs);
				TextView teamA = (TextView) view.findViewById(R.id.teamA);
				TextView teamB = (TextView) view.findViewById(R.id.teamB);

				ImageView line1 = (ImageView) view.findViewById(R.id.line1);
				ImageView line2 = (ImageView) view.findViewById(R.id.line2);
				ImageView cardcombo = (ImageView) view.findViewById(R.id.cardcombo);

				// Seat frame size for this page: 200*1920/1280 = 300 wide and 300*230/200 = 345
				// high on a 1920×1080 screen, at left 75 and top 150.
				FrameLayout.LayoutParams tparametersImage1 = new FrameLayout.LayoutParams(200 * GameData.screenWidth / 1280, 200 * GameData.screenWidth / 1280 * 230 / 200);
				tparametersImage1.leftMargin = 50 * GameData.screenWidth / 1280;
				tparametersImage1.topMargin = 100 * GameData.screenHeight / 720;
				bottom_user_frame.setLayoutParams(tparametersImage1);

				FrameLayout.LayoutParams tparametersImage2 = new FrameLayout.LayoutParams(200 * GameData.screenWidth / 1280, 200 * GameData.screenWidth / 1280 * 230 / 200);
				// Placed one frame width after the bottom frame: 75 + 300 = 375 on a 1920-wide
				// screen.
				tparametersImage2.leftMargin = (50 * GameData.screenWidth / 1280) + (200 * GameData.screenWidth / 1280);
				tparametersImage2.topMargin = 100 * GameData.screenHeight / 720;
				top_user_frame.setLayoutParams(tparametersImage2);

				FrameLayout.LayoutParams tparametersImage3 = new FrameLayout.LayoutParams(200 * GameData.screenWidth / 1280, 200 * GameData.screenWidth / 1280 * 230 / 200);
				// 300 + 300*2 = 900 on a 1920-wide screen, so this frame does not follow straight
				// on from the previous one, which ends at 675.
				tparametersImage3.leftMargin = (200 * GameData.screenWidth / 1280) + (200 * GameData.screenWidth / 1280 * 2);
				tparametersImage3.topMargin = 100 * GameData.screenHeight / 720;
				left_user_frame.setLayoutParams(tparametersImage3);

				FrameLayout.LayoutParams tparametersImage4 = new FrameLayout.LayoutParams(200 * GameData.screenWidth / 1280, 200 * GameData.screenWidth / 1280 * 230 / 200);
				// 300 + 300*3 = 1200 on a 1920-wide screen; this frame ends at 1500, inside the
				// 1725-wide page frame.
				tparametersImage4.leftMargin = (200 * GameData.screenWidth / 1280) + (200 * GameData.screenWidth / 1280 * 3);
				tparametersImage4.topMargin = 100 * GameData.screenHeight / 720;
				right_user_frame.setLayoutParams(tparametersImage4);

				// Ring size is 90% of the frame width, truncated at each step: (int)(300*0.9) =
				// 270 wide and (int)(270*0.9) = 243 high on a 1920-wide screen. One params object
				// is shared by all four rings, so changing it later moves all four.
				FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((int) ((200 * GameData.screenWidth / 1280) * .9f), (int) ((int) (200 * GameData.screenWidth / 1280 * .9f) * .9f), Gravity.CENTER);
				left_user_progress_ring.setLayoutParams(progressParams);
				top_user_progress_ring.setLayoutParams(progressParams);
				right_user_progress_ring.setLayoutParams(progressParams);
				bottom_user_progress_ring.setLayoutParams(progressParams);

				// Photo size is 89.8% of the ring width: (int)(270*0.898) = 242 wide and
				// (int)(242*0.898) = 217 high, centred inside each frame.
				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) ((int) ((200 * GameData.screenWidth / 1280) * .9f) * .898f), (int) ((int) ((int) ((200 * GameData.screenWidth / 1280) * .9f) * .898f) * .898f),
						Gravity.CENTER);
				left_user_image.setLayoutParams(imageParams);
				bottom_user_image.setLayoutParams(imageParams);
				top_user_image.setLayoutParams(imageParams);
				right_user_image.setLayoutParams(imageParams);

				FrameLayout.LayoutParams tparametersvs = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				// Twice the photo width plus 170 scaled: 242*2 + 255 = 739 from the left, and
				// 180*1080/720 = 270 from the top.
				tparametersvs.leftMargin = ((int) ((int) ((200 * GameData.screenWidth / 1280) * .9f) * .898f) * 2) + (170 * GameData.screenWidth / 1280);
				tparametersvs.topMargin = 180 * GameData.screenHeight / 720;
				vs.setLayoutParams(tparametersvs);

				vs.setTypeface(fontLoader.font);
				teamA.setTypeface(fontLoader.font);
				teamB.setTypeface(fontLoader.font);

				// Gift icon 64 wide and 64*47/43 = 69 high on a 1920-wide screen. The literal 05
				// has a leading zero, which Java reads as octal; it equals 5 here, but a digit 8
				// or 9 after a zero would not compile.
				FrameLayout.LayoutParams giftparams = new FrameLayout.LayoutParams(43 * GameData.screenWidth / 1280, 43 * GameData.screenWidth / 1280 * 47 / 43);
				giftparams.leftMargin = 05 * GameData.screenWidth / 1280;
				giftparams.topMargin = 80 * GameData.screenHeight / 720;

				bottom_user_gift_icon.setLayoutParams(giftparams);
				top_user_gift_icon.setLayoutParams(giftparams);
				left_user_gift_icon.setLayoutParams(giftparams);
				right_user_gift_icon.setLayoutParams(giftparams);

				// 28 design pixels become 42 on a 1920-wide screen for the vs, team and name
				// labels.
				vs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				teamA.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				teamB.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				top_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				bottom_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				left_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				right_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));

				FrameLayout.LayoutParams teamAparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				// Team labels sit at top 540 on a 1080-high screen, teamA at left 330 and teamB at
				// left 1155.
				teamAparams.leftMargin = 220 * GameData.screenWidth / 1280;
				teamAparams.topMargin = 360 * GameData.screenHeight / 720;
				teamA.setLayoutParams(teamAparams);

				FrameLayout.LayoutParams teamBparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamBparams.leftMargin = 770 * GameData.screenWidth / 1280;
				teamBparams.topMargin = 360 * GameData.screenHeight / 720;
				teamB.setLayoutParams(teamBparams);

				// Each line is 375 wide and 375*5/260 = 7 high on a 1920-wide screen, at top 502,
				// with line1 at left 195 and line2 at left 1005.
				FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				lParams.leftMargin = 130 * GameData.screenWidth / 1280;
				lParams.topMargin = 335 * GameData.screenHeight / 720;
				line1.setLayoutParams(lParams);

				FrameLayout.LayoutParams l2Params = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				l2Params.leftMargin = 670 * GameData.screenWidth / 1280;
				l2Params.topMargin = 335 * GameData.screenHeight / 720;
				line2.setLayoutParams(l2Params);

				// Replacing the params also replaces any gravity from the XML, so the image's
				// bottom-centre place is set here.
				FrameLayout.LayoutParams cardparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				cardcombo.setLayoutParams(cardparams);

				bottom_user_name.setTypeface(fontLoader.font);
				top_user_name.setTypeface(fontLoader.font);
				left_user_name.setTypeface(fontLoader.font);
				right_user_name.setTypeface(fontLoader.font);

				FrameLayout.LayoutParams txt1params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				// Top text at 30 px from the top and lower text at 400*1080/720 = 600 on a
				// 1080-high screen, both centred horizontally.
				txt1params.topMargin = scaleHeight(20);
				txt1.setLayoutParams(txt1params);

				FrameLayout.LayoutParams txt2params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				txt2params.topMargin = scaleHeight(400);
				txt2.setLayoutParams(txt2params);

				txt1.setTypeface(fontLoader.font);
				txt2.setTypeface(fontLoader.font);
				txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
			}

			// Same seat row as the first page, lifted near the top of the page, with smaller team
			// text and a single caption below.
			if (xmlID == R.layout.helptwo) {

				FrameLayout bottom_user_frame = (FrameLayout) view.findViewById(R.id.bottom_user_frame);
				CircularImageView bottom_user_image = (CircularImageView) view.findViewById(R.id.bottom_user_image);
				ImageView bottom_user_gift_icon = (ImageView) view.findViewById(R.id.bottom_user_gift_icon);
				TextView bottom_user_name = (TextView) view.findViewById(R.id.bottom_user_name);
				view.findViewById(R.id.bottom_user_prgoress);
				ImageView bottom_user_progress_ring = (ImageView) view.findViewById(R.id.bottom_user_progress_ring);

				view.findViewById(R.id.bottom_user_star);
				view.findViewById(R.id.bottom_user_boot_amount);
				view.findViewById(R.id.bottom_user_joker);
				view.findViewById(R.id.winner_anim_bottom);

				FrameLayout top_user_frame = (FrameLayout) view.findViewById(R.id.top_user_frame);
				CircularImageView top_user_image = (CircularImageView) view.findViewById(R.id.top_user_image);
				ImageView top_user_gift_icon = (ImageView) view.findViewById(R.id.top_user_gift_icon);
				TextView top_user_name = (TextView) view.findViewById(R.id.top_user_name);
				view.findViewById(R.id.top_user_progress);
				ImageView top_user_progress_ring = (ImageView) view.findViewById(R.id.top_user_progress_ring);

				view.findViewById(R.id.top_user_star);
				view.findViewById(R.id.top_user_boot_amount);
				view.findViewById(R.id.top_user_joker);
				view.findViewById(R.id.winner_anim_top);

				FrameLayout left_user_frame = (FrameLayout) view.findViewById(R.id.left_user_frame);
				CircularImageView left_user_image = (CircularImageView) view.findViewById(R.id.left_user_image);
				ImageView left_user_gift_icon = (ImageView) view.findViewById(R.id.left_user_gift_icon);
				TextView left_user_name = (TextView) view.findViewById(R.id.left_user_name);
				view.findViewById(R.id.left_user_prgoress);
				ImageView left_user_progress_ring = (ImageView) view.findViewById(R.id.left_user_progress_ring);

				view.findViewById(R.id.left_user_star);
				view.findViewById(R.id.left_user_boot_amount);
				view.findViewById(R.id.left_user_joker);
				view.findViewById(R.id.winner_anim_left);

				FrameLayout right_user_frame = (FrameLayout) view.findViewById(R.id.right_user_frame);
				CircularImageView right_user_image = (CircularImageView) view.findViewById(R.id.right_user_image);
				ImageView right_user_gift_icon = (ImageView) view.findViewById(R.id.right_user_gift_icon);
				TextView right_user_name = (TextView) view.findViewById(R.id.right_user_name);
				view.findViewById(R.id.right_user_prgoress);
				ImageView right_user_progress_ring = (ImageView) view.findViewById(R.id.right_user_progress_ring);

				view.findViewById(R.id.right_user_star);
				view.findViewById(R.id.right_user_boot_amount);
				view.findViewById(R.id.right_user_joker);
				view.findViewById(R.id.winner_anim_right);

				view.findViewById(R.id.bottom_user_deler_ic);
				view.findViewById(R.id.top_user_deler_ic);
				view.findViewById(R.id.left_user_deler_ic);
				view.findViewById(R.id.right_user_deler_ic);

				TextView vs = (TextView) view.findViewById(R.id.vs);
				TextView teamA = (TextView) view.findViewById(R.id.teamA);
				TextView teamB = (TextView) view.findViewById(R.id.teamB);

				ImageView line1 = (ImageView) view.findViewById(R.id.line1);
				ImageView line2 = (ImageView) view.findViewById(R.id.line2);
				ImageView cardcombo = (ImageView) view.findViewById(R.id.cardcombo);

				// Name labels get the shared font and 42 px text on a 1920-wide screen, as on the
				// first page.
				bottom_user_name.setTypeface(fontLoader.font);
				top_user_name.setTypeface(fontLoader.font);
				left_user_name.setTypeface(fontLoader.font);
				right_user_name.setTypeface(fontLoader.font);

				// top user name
				top_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				bottom_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				left_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				right_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));

				// 07 is an octal literal equal to 7, giving a top margin of 7*1080/720 = 10 on a
				// 1080-high screen for all four frames.
				FrameLayout.LayoutParams tparametersImage1 = new FrameLayout.LayoutParams(200 * GameData.screenWidth / 1280, 200 * GameData.screenWidth / 1280 * 230 / 200);
				tparametersImage1.leftMargin = 50 * GameData.screenWidth / 1280;
				tparametersImage1.topMargin = 07 * GameData.screenHeight / 720;
				bottom_user_frame.setLayoutParams(tparametersImage1);

				FrameLayout.LayoutParams tparametersImage2 = new FrameLayout.LayoutParams(200 * GameData.screenWidth / 1280, 200 * GameData.screenWidth / 1280 * 230 / 200);
				tparametersImage2.leftMargin = (50 * GameData.screenWidth / 1280) + (200 * GameData.screenWidth / 1280);
				tparametersImage2.topMargin = 07 * GameData.screenHeight / 720;
				top_user_frame.setLayoutParams(tparametersImage2);

				FrameLayout.LayoutParams tparametersImage3 = new FrameLayout.LayoutParams(200 * GameData.screenWidth / 1280, 200 * GameData.screenWidth / 1280 * 230 / 200);
				tparametersImage3.leftMargin = (200 * GameData.screenWidth / 1280) + (200 * GameData.screenWidth / 1280 * 2);
				tparametersImage3.topMargin = 07 * GameData.screenHeight / 720;
				left_user_frame.setLayoutParams(tparametersImage3);

				FrameLayout.LayoutParams tparametersImage4 = new FrameLayout.LayoutParams(200 * GameData.screenWidth / 1280, 200 * GameData.screenWidth / 1280 * 230 / 200);
				tparametersImage4.leftMargin = (200 * GameData.screenWidth / 1280) + (200 * GameData.screenWidth / 1280 * 3);
				tparametersImage4.topMargin = 07 * GameData.screenHeight / 720;
				right_user_frame.setLayoutParams(tparametersImage4);

				FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((int) ((200 * GameData.screenWidth / 1280) * .9f), (int) ((int) (200 * GameData.screenWidth / 1280 * .9f) * .9f), Gravity.CENTER);
				left_user_progress_ring.setLayoutParams(progressParams);
				top_user_progress_ring.setLayoutParams(progressParams);
				right_user_progress_ring.setLayoutParams(progressParams);
				bottom_user_progress_ring.setLayoutParams(progressParams);

				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) ((int) ((200 * GameData.screenWidth / 1280) * .9f) * .898f), (int) ((int) ((int) ((200 * GameData.screenWidth / 1280) * .9f) * .898f) * .898f),
						Gravity.CENTER);
				left_user_image.setLayoutParams(imageParams);
				bottom_user_image.setLayoutParams(imageParams);
				top_user_image.setLayoutParams(imageParams);
				right_user_image.setLayoutParams(imageParams);

				FrameLayout.LayoutParams tparametersvs = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				tparametersvs.leftMargin = ((int) ((int) ((200 * GameData.screenWidth / 1280) * .9f) * .898f) * 2) + (170 * GameData.screenWidth / 1280);
				// vs keeps the first page's left position, 739 on a 1920×1080 screen, but its top
				// is 95*1080/720 = 142.
				tparametersvs.topMargin = 95 * GameData.screenHeight / 720;
				vs.setLayoutParams(tparametersvs);

				vs.setTypeface(fontLoader.font);
				teamA.setTypeface(fontLoader.font);
				teamB.setTypeface(fontLoader.font);

				FrameLayout.LayoutParams giftparams = new FrameLayout.LayoutParams(43 * GameData.screenWidth / 1280, 43 * GameData.screenWidth / 1280 * 47 / 43);
				giftparams.leftMargin = 05 * GameData.screenWidth / 1280;
				giftparams.topMargin = 80 * GameData.screenHeight / 720;

				bottom_user_gift_icon.setLayoutParams(giftparams);
				top_user_gift_icon.setLayoutParams(giftparams);
				left_user_gift_icon.setLayoutParams(giftparams);
				right_user_gift_icon.setLayoutParams(giftparams);

				// 25 design pixels become 37 on a 1920-wide screen, after truncating 37.5.
				vs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(25));
				teamA.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(25));
				teamB.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(25));

				FrameLayout.LayoutParams teamAparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamAparams.leftMargin = 220 * GameData.screenWidth / 1280;
				// Team labels at top 250*1080/720 = 375 and lines at top 360, both higher than on
				// the first page.
				teamAparams.topMargin = 250 * GameData.screenHeight / 720;
				teamA.setLayoutParams(teamAparams);

				FrameLayout.LayoutParams teamBparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamBparams.leftMargin = 770 * GameData.screenWidth / 1280;
				teamBparams.topMargin = 250 * GameData.screenHeight / 720;
				teamB.setLayoutParams(teamBparams);

				FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				lParams.leftMargin = 130 * GameData.screenWidth / 1280;
				lParams.topMargin = 240 * GameData.screenHeight / 720;
				line1.setLayoutParams(lParams);

				FrameLayout.LayoutParams l2Params = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				l2Params.leftMargin = 670 * GameData.screenWidth / 1280;
				l2Params.topMargin = 240 * GameData.screenHeight / 720;
				line2.setLayoutParams(l2Params);

				FrameLayout.LayoutParams cardparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				cardcombo.setLayoutParams(cardparams);

				TextView txt1 = (TextView) view.findViewById(R.id.txt1);
				FrameLayout.LayoutParams txt1params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				// The caption sits at 280*1080/720 = 420 from the top, below the team labels.
				txt1params.topMargin = scaleHeight(280);
				txt1.setLayoutParams(txt1params);
				txt1.setTypeface(fontLoader.font);
				txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));

			}
			// Lays the four seats out around the table rather than in a row, and adds the bid
			// panel in the centre.
			if (xmlID == R.layout.helpthree) {

				TextView txt1 = (TextView) view.findViewById(R.id.txt1);
				FrameLayout.LayoutParams txt1params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				// scaleHeight(0) is 0, so the caption touches the top edge of the page.
				txt1params.topMargin = scaleHeight(0);
				txt1.setLayoutParams(txt1params);
				txt1.setTypeface(fontLoader.font);
				txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(25));

				FrameLayout bottom_user_frame = (FrameLayout) view.findViewById(R.id.bottom_user_frame);
				CircularImageView bottom_user_image = (CircularImageView) view.findViewById(R.id.bottom_user_image);
				ImageView bottom_user_gift_icon = (ImageView) view.findViewById(R.id.bottom_user_gift_icon);
				TextView bottom_user_name = (TextView) view.findViewById(R.id.bottom_user_name);
				view.findViewById(R.id.bottom_user_prgoress);
				ImageView bottom_user_progress_ring = (ImageView) view.findViewById(R.id.bottom_user_progress_ring);

				view.findViewById(R.id.bottom_user_star);
				view.findViewById(R.id.bottom_user_boot_amount);
				view.findViewById(R.id.bottom_user_joker);
				view.findViewById(R.id.winner_anim_bottom);

				FrameLayout top_user_frame = (FrameLayout) view.findViewById(R.id.top_user_frame);
				CircularImageView top_user_image = (CircularImageView) view.findViewById(R.id.top_user_image);
				ImageView top_user_gift_icon = (ImageView) view.findViewById(R.id.top_user_gift_icon);
				TextView top_user_name = (TextView) view.findViewById(R.id.top_user_name);
				view.findViewById(R.id.top_user_progress);
				ImageView top_user_progress_ring = (ImageView) view.findViewById(R.id.top_user_progress_ring);

				view.findViewById(R.id.top_user_star);
				view.findViewById(R.id.top_user_boot_amount);
				view.findViewById(R.id.top_user_joker);
				view.findViewById(R.id.winner_anim_top);

				FrameLayout left_user_frame = (FrameLayout) view.findViewById(R.id.left_user_frame);
				CircularImageView left_user_image = (CircularImageView) view.findViewById(R.id.left_user_image);
				ImageView left_user_gift_icon = (ImageView) view.findViewById(R.id.left_user_gift_icon);
				TextView left_user_name = (TextView) view.findViewById(R.id.left_user_name);
				view.findViewById(R.id.left_user_prgoress);
				ImageView left_user_progress_ring = (ImageView) view.findViewById(R.id.left_user_progress_ring);

				view.findViewById(R.id.left_user_star);
				view.findViewById(R.id.left_user_boot_amount);
				view.findViewById(R.id.left_user_joker);
				view.findViewById(R.id.winner_anim_left);

				FrameLayout right_user_frame = (FrameLayout) view.findViewById(R.id.right_user_frame);
				CircularImageView right_user_image = (CircularImageView) view.findViewById(R.id.right_user_image);
				ImageView right_user_gift_icon = (ImageView) view.findViewById(R.id.right_user_gift_icon);
				TextView right_user_name = (TextView) view.findViewById(R.id.right_user_name);
				view.findViewById(R.id.right_user_prgoress);
				ImageView right_user_progress_ring = (ImageView) view.findViewById(R.id.right_user_progress_ring);

				view.findViewById(R.id.right_user_star);
				view.findViewById(R.id.right_user_boot_amount);
				view.findViewById(R.id.right_user_joker);
				view.findViewById(R.id.winner_anim_right);

				view.findViewById(R.id.bottom_user_deler_ic);
				view.findViewById(R.id.top_user_deler_ic);
				view.findViewById(R.id.left_user_deler_ic);
				view.findViewById(R.id.right_user_deler_ic);

				TextView vs = (TextView) view.findViewById(R.id.vs);
				TextView teamA = (TextView) view.findViewById(R.id.teamA);
				TextView topbid = (TextView) view.findViewById(R.id.topbid);
				TextView teamB = (TextView) view.findViewById(R.id.teamB);

				ImageView line1 = (ImageView) view.findViewById(R.id.line1);
				ImageView line2 = (ImageView) view.findViewById(R.id.line2);
				ImageView cardcombo = (ImageView) view.findViewById(R.id.cardcombo);
				ImageView selectbiddis = (ImageView) view.findViewById(R.id.selectbiddis);
				ImageView bkgcardplaying = (ImageView) view.findViewById(R.id.bkgcardplaying);

				bottom_user_name.setTypeface(fontLoader.font);
				top_user_name.setTypeface(fontLoader.font);
				left_user_name.setTypeface(fontLoader.font);
				right_user_name.setTypeface(fontLoader.font);

				// Smaller frames from a 150 base: 225 wide and 225*180/150 = 270 high on a
				// 1920×1080 screen, with the bottom seat at left 75 and top 525.
				FrameLayout.LayoutParams tparametersImage1 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150);
				tparametersImage1.leftMargin = 50 * GameData.screenWidth / 1280;
				tparametersImage1.topMargin = 350 * GameData.screenHeight / 720;
				bottom_user_frame.setLayoutParams(tparametersImage1);

				FrameLayout.LayoutParams tparametersImage3 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150);
				tparametersImage3.leftMargin = (50 * GameData.screenWidth / 1280);
				// The left seat sits at left 75 and top 180 on a 1920×1080 screen.
				tparametersImage3.topMargin = 120 * GameData.screenHeight / 720;
				left_user_frame.setLayoutParams(tparametersImage3);

				// The top seat has no margins, so it is centred horizontally and touches the top
				// of the page.
				FrameLayout.LayoutParams tparametersImage2 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150, Gravity.CENTER_HORIZONTAL);
				top_user_frame.setLayoutParams(tparametersImage2);

				// Gravity.RIGHT puts this frame against the right edge; FrameLayout places
				// right-aligned children from the right margin, so the left margin set here does
				// not move it sideways.
				FrameLayout.LayoutParams tparametersImage4 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150, Gravity.RIGHT);
				tparametersImage4.leftMargin = (50 * GameData.screenWidth / 1280);
				tparametersImage4.topMargin = 120 * GameData.screenHeight / 720;
				right_user_frame.setLayoutParams(tparametersImage4);

				// Rings (int)(225*0.9) = 202 wide and (int)(202*0.9) = 181 high on a 1920-wide
				// screen.
				FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((int) ((150 * GameData.screenWidth / 1280) * .9f), (int) ((int) (150 * GameData.screenWidth / 1280 * .9f) * .9f), Gravity.CENTER);
				left_user_progress_ring.setLayoutParams(progressParams);
				top_user_progress_ring.setLayoutParams(progressParams);
				right_user_progress_ring.setLayoutParams(progressParams);
				bottom_user_progress_ring.setLayoutParams(progressParams);

				// Photos (int)(202*0.898) = 181 wide and (int)(181*0.898) = 162 high on a
				// 1920-wide screen.
				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f), (int) ((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f) * .898f),
						Gravity.CENTER);
				left_user_image.setLayoutParams(imageParams);
				bottom_user_image.setLayoutParams(imageParams);
				top_user_image.setLayoutParams(imageParams);
				right_user_image.setLayoutParams(imageParams);

				FrameLayout.LayoutParams tparametersvs = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				// vs at left 181*2 + 255 = 617 on a 1920-wide screen.
				tparametersvs.leftMargin = ((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f) * 2) + (170 * GameData.screenWidth / 1280);
				tparametersvs.topMargin = 95 * GameData.screenHeight / 720;
				vs.setLayoutParams(tparametersvs);

				vs.setTypeface(fontLoader.font);
				teamA.setTypeface(fontLoader.font);
				teamB.setTypeface(fontLoader.font);
				topbid.setTypeface(fontLoader.font);

				FrameLayout.LayoutParams giftparams = new FrameLayout.LayoutParams(43 * GameData.screenWidth / 1280, 43 * GameData.screenWidth / 1280 * 47 / 43);
				giftparams.leftMargin = 05 * GameData.screenWidth / 1280;
				giftparams.topMargin = 80 * GameData.screenHeight / 720;

				bottom_user_gift_icon.setLayoutParams(giftparams);
				top_user_gift_icon.setLayoutParams(giftparams);
				left_user_gift_icon.setLayoutParams(giftparams);
				right_user_gift_icon.setLayoutParams(giftparams);

				// These sizes scale with screen height, not width: 20 becomes 30 on a 1080-high
				// screen.
				vs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				teamA.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				teamB.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				topbid.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));

				FrameLayout.LayoutParams teamAparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamAparams.leftMargin = 220 * GameData.screenWidth / 1280;
				teamAparams.topMargin = 230 * GameData.screenHeight / 720;
				teamA.setLayoutParams(teamAparams);

				FrameLayout.LayoutParams teamBparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamBparams.leftMargin = 770 * GameData.screenWidth / 1280;
				teamBparams.topMargin = 230 * GameData.screenHeight / 720;
				teamB.setLayoutParams(teamBparams);

				// FrameLayout adds the top margin and subtracts the bottom margin from a centred
				// child's position, so this bottom margin of 135 on a 1080-high screen lifts the
				// label 135 px above centre.
				FrameLayout.LayoutParams topbidps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				topbidps.bottomMargin = 90 * GameData.screenHeight / 720;
				topbid.setLayoutParams(topbidps);

				// Centred panel 405 wide and 405*228/270 = 342 high on a 1920-wide screen.
				FrameLayout.LayoutParams bps = new FrameLayout.LayoutParams(270 * GameData.screenWidth / 1280, (270 * GameData.screenWidth / 1280 * 228 / 270), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				bkgcardplaying.setLayoutParams(bps);

				// Centred image 576 wide and 576*162/384 = 243 high on a 1920-wide screen.
				FrameLayout.LayoutParams selectps = new FrameLayout.LayoutParams(384 * GameData.screenWidth / 1280, (384 * GameData.screenWidth / 1280 * 162 / 384), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				selectbiddis.setLayoutParams(selectps);

				FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				lParams.leftMargin = 130 * GameData.screenWidth / 1280;
				lParams.topMargin = 260 * GameData.screenHeight / 720;
				line1.setLayoutParams(lParams);

				FrameLayout.LayoutParams l2Params = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				l2Params.leftMargin = 670 * GameData.screenWidth / 1280;
				l2Params.topMargin = 260 * GameData.screenHeight / 720;
				line2.setLayoutParams(l2Params);

				// Card image 459 wide and 459*121/306 = 181 high on a 1920-wide screen, at bottom
				// centre.
				FrameLayout.LayoutParams comboparams = new FrameLayout.LayoutParams(306 * GameData.screenWidth / 1280, (306 * GameData.screenWidth / 1280 * 121 / 306), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				cardcombo.setLayoutParams(comboparams);

			}

			// Builds on the previous page's table with the centre panel filled in: corner arrows,
			// a bid title, bid value and name, and two dotted caption rows.
			if (xmlID == R.layout.helpfour) {

				TextView txt1 = (TextView) view.findViewById(R.id.txt1);
				TextView txt2 = (TextView) view.findViewById(R.id.txt2);
				LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
				LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
				ImageView ic_dot = (ImageView) view.findViewById(R.id.ic_dot);
				ImageView ic_dot1 = (ImageView) view.findViewById(R.id.ic_dot1);

				FrameLayout bottom_user_frame = (FrameLayout) view.findViewById(R.id.bottom_user_frame);
				CircularImageView bottom_user_image = (CircularImageView) view.findViewById(R.id.bottom_user_image);
				ImageView bottom_user_gift_icon = (ImageView) view.findViewById(R.id.bottom_user_gift_icon);
				TextView bottom_user_name = (TextView) view.findViewById(R.id.bottom_user_name);
				view.findViewById(R.id.bottom_user_prgoress);
				ImageView bottom_user_progress_ring = (ImageView) view.findViewById(R.id.bottom_user_progress_ring);

				view.findViewById(R.id.bottom_user_star);
				view.findViewById(R.id.bottom_user_boot_amount);
				view.findViewById(R.id.bottom_user_joker);
				view.findViewById(R.id.winner_anim_bottom);

				FrameLayout top_user_frame = (FrameLayout) view.findViewById(R.id.top_user_frame);
				CircularImageView top_user_image = (CircularImageView) view.findViewById(R.id.top_user_image);
				ImageView top_user_gift_icon = (ImageView) view.findViewById(R.id.top_user_gift_icon);
				TextView top_user_name = (TextView) view.findViewById(R.id.top_user_name);
				view.findViewById(R.id.top_user_progress);
				ImageView top_user_progress_ring = (ImageView) view.findViewById(R.id.top_user_progress_ring);

				view.findViewById(R.id.top_user_star);
				view.findViewById(R.id.top_user_boot_amount);
				view.findViewById(R.id.top_user_joker);
				view.findViewById(R.id.winner_anim_top);

				FrameLayout left_user_frame = (FrameLayout) view.findViewById(R.id.left_user_frame);
				CircularImageView left_user_image = (CircularImageView) view.findViewById(R.id.left_user_image);
				ImageView left_user_gift_icon = (ImageView) view.findViewById(R.id.left_user_gift_icon);
				TextView left_user_name = (TextView) view.findViewById(R.id.left_user_name);
				view.findViewById(R.id.left_user_prgoress);
				ImageView left_user_progress_ring = (ImageView) view.findViewById(R.id.left_user_progress_ring);

				view.findViewById(R.id.left_user_star);
				view.findViewById(R.id.left_user_boot_amount);
				view.findViewById(R.id.left_user_joker);
				view.findViewById(R.id.winner_anim_left);

				FrameLayout right_user_frame = (FrameLayout) view.findViewById(R.id.right_user_frame);
				CircularImageView right_user_image = (CircularImageView) view.findViewById(R.id.right_user_image);
				ImageView right_user_gift_icon = (ImageView) view.findViewById(R.id.right_user_gift_icon);
				TextView right_user_name = (TextView) view.findViewById(R.id.right_user_name);
				view.findViewById(R.id.right_user_prgoress);
				ImageView right_user_progress_ring = (ImageView) view.findViewById(R.id.right_user_progress_ring);

				view.findViewById(R.id.right_user_star);
				view.findViewById(R.id.right_user_boot_amount);
				view.findViewById(R.id.right_user_joker);
				view.findViewById(R.id.winner_anim_right);

				view.findViewById(R.id.bottom_user_deler_ic);
				view.findViewById(R.id.top_user_deler_ic);
				view.findViewById(R.id.left_user_deler_ic);
				view.findViewById(R.id.right_user_deler_ic);

				TextView vs = (TextView) view.findViewById(R.id.vs);
				TextView teamA = (TextView) view.findViewById(R.id.teamA);
				TextView topbid = (TextView) view.findViewById(R.id.topbid);
				TextView teamB = (TextView) view.findViewById(R.id.teamB);

				ImageView line1 = (ImageView) view.findViewById(R.id.line1);
				ImageView line2 = (ImageView) view.findViewById(R.id.line2);
				ImageView cardcombo = (ImageView) view.findViewById(R.id.cardcombo);
				ImageView selectbiddis = (ImageView) view.findViewById(R.id.selectbiddis);
				// Cast here to FrameLayout, while the previous page casts the same id to
				// ImageView; each cast must match the view type in that page's own layout, or it
				// throws ClassCastException.
				FrameLayout bkgcardplaying = (FrameLayout) view.findViewById(R.id.bkgcardplaying);

				ImageView arrow1 = (ImageView) view.findViewById(R.id.arrow1);
				ImageView arrow2 = (ImageView) view.findViewById(R.id.arrow2);
				ImageView arrow3 = (ImageView) view.findViewById(R.id.arrow3);
				ImageView arrow4 = (ImageView) view.findViewById(R.id.arrow4);

				TextView title_bid = (TextView) view.findViewById(R.id.title_bid);
				TextView bid = (TextView) view.findViewById(R.id.bid);
				TextView Names = (TextView) view.findViewById(R.id.Name);

				// The label is set to GONE but still gets a font, size and params below, which
				// have no visible effect while it stays gone.
				topbid.setVisibility(View.GONE);

				bottom_user_name.setTypeface(fontLoader.font);
				top_user_name.setTypeface(fontLoader.font);
				left_user_name.setTypeface(fontLoader.font);
				right_user_name.setTypeface(fontLoader.font);

				FrameLayout.LayoutParams tparametersImage1 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150);
				tparametersImage1.leftMargin = 50 * GameData.screenWidth / 1280;
				tparametersImage1.topMargin = 350 * GameData.screenHeight / 720;
				bottom_user_frame.setLayoutParams(tparametersImage1);

				FrameLayout.LayoutParams tparametersImage3 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150);
				tparametersImage3.leftMargin = (50 * GameData.screenWidth / 1280);
				tparametersImage3.topMargin = 120 * GameData.screenHeight / 720;
				left_user_frame.setLayoutParams(tparametersImage3);

				FrameLayout.LayoutParams tparametersImage2 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150, Gravity.CENTER_HORIZONTAL);
				// The top seat is centred horizontally and pushed down 70*1080/720 = 105 on a
				// 1080-high screen.
				tparametersImage2.topMargin = 70 * GameData.screenHeight / 720;
				top_user_frame.setLayoutParams(tparametersImage2);

				FrameLayout.LayoutParams tparametersImage4 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150, Gravity.RIGHT);
				tparametersImage4.leftMargin = (50 * GameData.screenWidth / 1280);
				tparametersImage4.topMargin = 120 * GameData.screenHeight / 720;
				right_user_frame.setLayoutParams(tparametersImage4);

				FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((int) ((150 * GameData.screenWidth / 1280) * .9f), (int) ((int) (150 * GameData.screenWidth / 1280 * .9f) * .9f), Gravity.CENTER);
				left_user_progress_ring.setLayoutParams(progressParams);
				top_user_progress_ring.setLayoutParams(progressParams);
				right_user_progress_ring.setLayoutParams(progressParams);
				bottom_user_progress_ring.setLayoutParams(progressParams);

				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f), (int) ((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f) * .898f),
						Gravity.CENTER);
				left_user_image.setLayoutParams(imageParams);
				bottom_user_image.setLayoutParams(imageParams);
				top_user_image.setLayoutParams(imageParams);
				right_user_image.setLayoutParams(imageParams);

				FrameLayout.LayoutParams tparametersvs = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				tparametersvs.leftMargin = ((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f) * 2) + (170 * GameData.screenWidth / 1280);
				tparametersvs.topMargin = 95 * GameData.screenHeight / 720;
				vs.setLayoutParams(tparametersvs);

				vs.setTypeface(fontLoader.font);
				teamA.setTypeface(fontLoader.font);
				teamB.setTypeface(fontLoader.font);
				topbid.setTypeface(fontLoader.font);
				title_bid.setTypeface(fontLoader.font);
				bid.setTypeface(fontLoader.font);
				Names.setTypeface(fontLoader.font);

				FrameLayout.LayoutParams giftparams = new FrameLayout.LayoutParams(43 * GameData.screenWidth / 1280, 43 * GameData.screenWidth / 1280 * 47 / 43);
				giftparams.leftMargin = 05 * GameData.screenWidth / 1280;
				giftparams.topMargin = 80 * GameData.screenHeight / 720;

				bottom_user_gift_icon.setLayoutParams(giftparams);
				top_user_gift_icon.setLayoutParams(giftparams);
				left_user_gift_icon.setLayoutParams(giftparams);
				right_user_gift_icon.setLayoutParams(giftparams);

				vs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				teamA.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				teamB.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				topbid.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				// On a 1080-high screen the bid title is 45 px, the bid value 97 px after
				// truncating 97.5, and the name 45 px.
				title_bid.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
				bid.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(65));
				Names.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));

				FrameLayout.LayoutParams teamAparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamAparams.leftMargin = 220 * GameData.screenWidth / 1280;
				teamAparams.topMargin = 230 * GameData.screenHeight / 720;
				teamA.setLayoutParams(teamAparams);

				FrameLayout.LayoutParams teamBparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamBparams.leftMargin = 770 * GameData.screenWidth / 1280;
				teamBparams.topMargin = 230 * GameData.screenHeight / 720;
				teamB.setLayoutParams(teamBparams);

				FrameLayout.LayoutParams topbidps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				// A top margin on a vertically centred FrameLayout child moves it down by the full
				// margin, 225 on a 1080-high screen.
				topbidps.topMargin = 150 * GameData.screenHeight / 720;
				topbid.setLayoutParams(topbidps);

				FrameLayout.LayoutParams bps = new FrameLayout.LayoutParams(270 * GameData.screenWidth / 1280, (270 * GameData.screenWidth / 1280 * 228 / 270), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				// Moves the centred panel 50*1080/720 = 75 down from the exact centre on a
				// 1080-high screen.
				bps.topMargin = 50 * GameData.screenHeight / 720;
				bkgcardplaying.setLayoutParams(bps);

				// Each corner arrow is 73 wide and 73*42/49 = 62 high on a 1920-wide screen, with
				// margins of 30 from its edges.
				FrameLayout.LayoutParams arrow1p = new FrameLayout.LayoutParams(49 * GameData.screenWidth / 1280, (49 * GameData.screenWidth / 1280 * 42 / 49));
				arrow1p.leftMargin = 20 * GameData.screenWidth / 1280;
				arrow1p.topMargin = 20 * GameData.screenHeight / 720;
				arrow1.setLayoutParams(arrow1p);

				FrameLayout.LayoutParams arrow2p = new FrameLayout.LayoutParams(49 * GameData.screenWidth / 1280, (49 * GameData.screenWidth / 1280 * 42 / 49));
				arrow2p.rightMargin = 20 * GameData.screenWidth / 1280;
				arrow2p.topMargin = 20 * GameData.screenHeight / 720;
				arrow2.setLayoutParams(arrow2p);

				FrameLayout.LayoutParams arrow3p = new FrameLayout.LayoutParams(49 * GameData.screenWidth / 1280, (49 * GameData.screenWidth / 1280 * 42 / 49));
				arrow3p.leftMargin = 20 * GameData.screenWidth / 1280;
				arrow3p.bottomMargin = 20 * GameData.screenHeight / 720;
				arrow3.setLayoutParams(arrow3p);

				FrameLayout.LayoutParams arrow4p = new FrameLayout.LayoutParams(49 * GameData.screenWidth / 1280, (49 * GameData.screenWidth / 1280 * 42 / 49));
				arrow4p.rightMargin = 20 * GameData.screenWidth / 1280;
				arrow4p.bottomMargin = 20 * GameData.screenHeight / 720;
				arrow4.setLayoutParams(arrow4p);

				// center text
				title_bid.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				// LinearLayout params mean these three labels must sit in a LinearLayout, or
				// layout would fail on the wrong params type; the value and name each sit 30 below
				// the item before them on a 1080-high screen.
				LinearLayout.LayoutParams bid_para = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				bid_para.topMargin = 20 * GameData.screenHeight / 720;
				bid.setLayoutParams(bid_para);
				LinearLayout.LayoutParams name_para = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				name_para.topMargin = 20 * GameData.screenHeight / 720;
				Names.setLayoutParams(name_para);

				FrameLayout.LayoutParams selectps = new FrameLayout.LayoutParams(384 * GameData.screenWidth / 1280, (384 * GameData.screenWidth / 1280 * 162 / 384), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				selectbiddis.setLayoutParams(selectps);

				FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				lParams.leftMargin = 130 * GameData.screenWidth / 1280;
				lParams.topMargin = 260 * GameData.screenHeight / 720;
				line1.setLayoutParams(lParams);

				FrameLayout.LayoutParams l2Params = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				l2Params.leftMargin = 670 * GameData.screenWidth / 1280;
				l2Params.topMargin = 260 * GameData.screenHeight / 720;
				line2.setLayoutParams(l2Params);

				FrameLayout.LayoutParams comboparams = new FrameLayout.LayoutParams(306 * GameData.screenWidth / 1280, (306 * GameData.screenWidth / 1280 * 121 / 306), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				cardcombo.setLayoutParams(comboparams);

				// Caption rows are centred vertically; the second row is 5*1080/720 = 7 below the
				// first on a 1080-high screen.
				LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				dparams.gravity = Gravity.CENTER_VERTICAL;
				layout1.setLayoutParams(dparams);

				// Dots are square, 30 by 30 on a 1080-high screen, and both share one params
				// object.
				LinearLayout.LayoutParams dotp = new LinearLayout.LayoutParams((20 * GameData.screenHeight / 720), (20 * GameData.screenHeight / 720));
				ic_dot.setLayoutParams(dotp);
				ic_dot1.setLayoutParams(dotp);

				LinearLayout.LayoutParams dparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				dparams2.topMargin = (5 * gameData.screenHeight / 720);
				dparams2.gravity = Gravity.CENTER_VERTICAL;
				layout2.setLayoutParams(dparams2);

				txt1.setTypeface(fontLoader.font);
				txt2.setTypeface(fontLoader.font);

				// The first caption is 36 px and the second 42 px on a 1920-wide screen.
				txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
				txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));

			}

			// Same table as the bid pages with the bid label hidden, the panel moved down, and two
			// card images placed over the table.
			if (xmlID == R.layout.helpfive) {

				TextView txt1 = (TextView) view.findViewById(R.id.txt1);

				// No margins, so the caption sits at the top centre; its size becomes 36 px on a
				// 1920-wide screen.
				FrameLayout.LayoutParams txt1params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				txt1.setLayoutParams(txt1params);
				txt1.setTypeface(fontLoader.font);

				txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));

				FrameLayout bottom_user_frame = (FrameLayout) view.findViewById(R.id.bottom_user_frame);
				CircularImageView bottom_user_image = (CircularImageView) view.findViewById(R.id.bottom_user_image);
				ImageView bottom_user_gift_icon = (ImageView) view.findViewById(R.id.bottom_user_gift_icon);
				TextView bottom_user_name = (TextView) view.findViewById(R.id.bottom_user_name);
				view.findViewById(R.id.bottom_user_prgoress);
				ImageView bottom_user_progress_ring = (ImageView) view.findViewById(R.id.bottom_user_progress_ring);

				view.findViewById(R.id.bottom_user_star);
				view.findViewById(R.id.bottom_user_boot_amount);
				view.findViewById(R.id.bottom_user_joker);
				view.findViewById(R.id.winner_anim_bottom);

				FrameLayout top_user_frame = (FrameLayout) view.findViewById(R.id.top_user_frame);
				CircularImageView top_user_image = (CircularImageView) view.findViewById(R.id.top_user_image);
				ImageView top_user_gift_icon = (ImageView) view.findViewById(R.id.top_user_gift_icon);
				TextView top_user_name = (TextView) view.findViewById(R.id.top_user_name);
				view.findViewById(R.id.top_user_progress);
				ImageView top_user_progress_ring = (ImageView) view.findViewById(R.id.top_user_progress_ring);

				view.findViewById(R.id.top_user_star);
				view.findViewById(R.id.top_user_boot_amount);
				view.findViewById(R.id.top_user_joker);
				view.findViewById(R.id.winner_anim_top);

				FrameLayout left_user_frame = (FrameLayout) view.findViewById(R.id.left_user_frame);
				CircularImageView left_user_image = (CircularImageView) view.findViewById(R.id.left_user_image);
				ImageView left_user_gift_icon = (ImageView) view.findViewById(R.id.left_user_gift_icon);
				TextView left_user_name = (TextView) view.findViewById(R.id.left_user_name);
				view.findViewById(R.id.left_user_prgoress);
				ImageView left_user_progress_ring = (ImageView) view.findViewById(R.id.left_user_progress_ring);

				view.findViewById(R.id.left_user_star);
				view.findViewById(R.id.left_user_boot_amount);
				view.findViewById(R.id.left_user_joker);
				view.findViewById(R.id.winner_anim_left);

				FrameLayout right_user_frame = (FrameLayout) view.findViewById(R.id.right_user_frame);
				CircularImageView right_user_image = (CircularImageView) view.findViewById(R.id.right_user_image);
				ImageView right_user_gift_icon = (ImageView) view.findViewById(R.id.right_user_gift_icon);
				TextView right_user_name = (TextView) view.findViewById(R.id.right_user_name);
				view.findViewById(R.id.right_user_prgoress);
				ImageView right_user_progress_ring = (ImageView) view.findViewById(R.id.right_user_progress_ring);

				view.findViewById(R.id.right_user_star);
				view.findViewById(R.id.right_user_boot_amount);
				view.findViewById(R.id.right_user_joker);
				view.findViewById(R.id.winner_anim_right);

				view.findViewById(R.id.bottom_user_deler_ic);
				view.findViewById(R.id.top_user_deler_ic);
				view.findViewById(R.id.left_user_deler_ic);
				view.findViewById(R.id.right_user_deler_ic);

				TextView vs = (TextView) view.findViewById(R.id.vs);
				TextView teamA = (TextView) view.findViewById(R.id.teamA);
				TextView topbid = (TextView) view.findViewById(R.id.topbid);
				TextView teamB = (TextView) view.findViewById(R.id.teamB);

				ImageView line1 = (ImageView) view.findViewById(R.id.line1);
				ImageView line2 = (ImageView) view.findViewById(R.id.line2);
				ImageView cardcombo = (ImageView) view.findViewById(R.id.cardcombo);
				ImageView selectbiddis = (ImageView) view.findViewById(R.id.selectbiddis);
				ImageView bkgcardplaying = (ImageView) view.findViewById(R.id.bkgcardplaying);

				ImageView flipimage = (ImageView) view.findViewById(R.id.flipimage);
				ImageView Hideimage = (ImageView) view.findViewById(R.id.Hideimage);

				bottom_user_name.setTypeface(fontLoader.font);
				top_user_name.setTypeface(fontLoader.font);
				left_user_name.setTypeface(fontLoader.font);
				right_user_name.setTypeface(fontLoader.font);

				topbid.setVisibility(View.GONE);

				FrameLayout.LayoutParams tparametersImage1 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150);
				tparametersImage1.leftMargin = 50 * GameData.screenWidth / 1280;
				tparametersImage1.topMargin = 350 * GameData.screenHeight / 720;
				bottom_user_frame.setLayoutParams(tparametersImage1);

				FrameLayout.LayoutParams tparametersImage3 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150);
				tparametersImage3.leftMargin = (50 * GameData.screenWidth / 1280);
				tparametersImage3.topMargin = 120 * GameData.screenHeight / 720;
				left_user_frame.setLayoutParams(tparametersImage3);

				FrameLayout.LayoutParams tparametersImage2 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150, Gravity.CENTER_HORIZONTAL);
				// The top seat moves down 50*1080/720 = 75 on a 1080-high screen.
				tparametersImage2.topMargin = 50 * GameData.screenHeight / 720;
				top_user_frame.setLayoutParams(tparametersImage2);

				FrameLayout.LayoutParams tparametersImage4 = new FrameLayout.LayoutParams(150 * GameData.screenWidth / 1280, 150 * GameData.screenWidth / 1280 * 180 / 150, Gravity.RIGHT);
				tparametersImage4.leftMargin = (50 * GameData.screenWidth / 1280);
				tparametersImage4.topMargin = 120 * GameData.screenHeight / 720;
				right_user_frame.setLayoutParams(tparametersImage4);

				FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((int) ((150 * GameData.screenWidth / 1280) * .9f), (int) ((int) (150 * GameData.screenWidth / 1280 * .9f) * .9f), Gravity.CENTER);
				left_user_progress_ring.setLayoutParams(progressParams);
				top_user_progress_ring.setLayoutParams(progressParams);
				right_user_progress_ring.setLayoutParams(progressParams);
				bottom_user_progress_ring.setLayoutParams(progressParams);

				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f), (int) ((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f) * .898f),
						Gravity.CENTER);
				left_user_image.setLayoutParams(imageParams);
				bottom_user_image.setLayoutParams(imageParams);
				top_user_image.setLayoutParams(imageParams);
				right_user_image.setLayoutParams(imageParams);

				FrameLayout.LayoutParams tparametersvs = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				tparametersvs.leftMargin = ((int) ((int) ((150 * GameData.screenWidth / 1280) * .9f) * .898f) * 2) + (170 * GameData.screenWidth / 1280);
				tparametersvs.topMargin = 95 * GameData.screenHeight / 720;
				vs.setLayoutParams(tparametersvs);

				vs.setTypeface(fontLoader.font);
				teamA.setTypeface(fontLoader.font);
				teamB.setTypeface(fontLoader.font);
				topbid.setTypeface(fontLoader.font);

				FrameLayout.LayoutParams giftparams = new FrameLayout.LayoutParams(43 * GameData.screenWidth / 1280, 43 * GameData.screenWidth / 1280 * 47 / 43);
				giftparams.leftMargin = 05 * GameData.screenWidth / 1280;
				giftparams.topMargin = 80 * GameData.screenHeight / 720;

				bottom_user_gift_icon.setLayoutParams(giftparams);
				top_user_gift_icon.setLayoutParams(giftparams);
				left_user_gift_icon.setLayoutParams(giftparams);
				right_user_gift_icon.setLayoutParams(giftparams);

				vs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				teamA.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				teamB.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));
				topbid.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(20));

				FrameLayout.LayoutParams teamAparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamAparams.leftMargin = 220 * GameData.screenWidth / 1280;
				teamAparams.topMargin = 230 * GameData.screenHeight / 720;
				teamA.setLayoutParams(teamAparams);

				FrameLayout.LayoutParams teamBparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				teamBparams.leftMargin = 770 * GameData.screenWidth / 1280;
				teamBparams.topMargin = 230 * GameData.screenHeight / 720;
				teamB.setLayoutParams(teamBparams);

				FrameLayout.LayoutParams topbidps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				topbidps.topMargin = 130 * GameData.screenHeight / 720;
				topbid.setLayoutParams(topbidps);

				FrameLayout.LayoutParams bps = new FrameLayout.LayoutParams(270 * GameData.screenWidth / 1280, (270 * GameData.screenWidth / 1280 * 228 / 270), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				// Both centred panel images move down 30*1080/720 = 45 from the exact centre on a
				// 1080-high screen.
				bps.topMargin = 30 * GameData.screenHeight / 720;
				bkgcardplaying.setLayoutParams(bps);

				FrameLayout.LayoutParams selectps = new FrameLayout.LayoutParams(384 * GameData.screenWidth / 1280, (384 * GameData.screenWidth / 1280 * 162 / 384), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				selectps.topMargin = 30 * GameData.screenHeight / 720;
				selectbiddis.setLayoutParams(selectps);

				// flip image
				FrameLayout.LayoutParams flippedimage = new FrameLayout.LayoutParams(151 * GameData.screenWidth / 1280, (int) ((151 * GameData.screenWidth / 1280) * .95f), Gravity.CENTER);
				// The flipped card is 226 wide and (int)(226*0.95) = 214 high on a 1920-wide
				// screen; with centre gravity FrameLayout subtracts the right margin, so 450
				// shifts it left of centre and the top margin of 30 shifts it down.
				flippedimage.rightMargin = 300 * GameData.screenWidth / 1280;
				flippedimage.topMargin = 20 * GameData.screenHeight / 720;
				flipimage.setLayoutParams(flippedimage);

				// hide image
				FrameLayout.LayoutParams hiddenCardParams = new FrameLayout.LayoutParams(50 * GameData.screenWidth / 1280, (50 * GameData.screenWidth / 1280 * 67 / 50));
				// The small card is 75 wide and 75*67/50 = 100 high on a 1920×1080 screen, at left
				// 225 and top 600.
				hiddenCardParams.leftMargin = 150 * GameData.screenWidth / 1280;
				hiddenCardParams.topMargin = 400 * GameData.screenHeight / 720;
				Hideimage.setLayoutParams(hiddenCardParams);

				FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				lParams.leftMargin = 130 * GameData.screenWidth / 1280;
				lParams.topMargin = 260 * GameData.screenHeight / 720;
				line1.setLayoutParams(lParams);

				FrameLayout.LayoutParams l2Params = new FrameLayout.LayoutParams(250 * GameData.screenWidth / 1280, 250 * GameData.screenWidth / 1280 * 5 / 260);
				l2Params.leftMargin = 670 * GameData.screenWidth / 1280;
				l2Params.topMargin = 260 * GameData.screenHeight / 720;
				line2.setLayoutParams(l2Params);

				FrameLayout.LayoutParams comboparams = new FrameLayout.LayoutParams(306 * GameData.screenWidth / 1280, (306 * GameData.screenWidth / 1280 * 121 / 306), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				cardcombo.setLayoutParams(comboparams);

			}

			// A text-only page with seven dotted rows of rules; every row gets the same spacing,
			// dot size, font and text size.
			if (xmlID == R.layout.helpsix) {

				TextView txt1 = (TextView) view.findViewById(R.id.txt1);
				TextView txt2 = (TextView) view.findViewById(R.id.txt2);
				TextView txt3 = (TextView) view.findViewById(R.id.txt3);
				TextView txt4 = (TextView) view.findViewById(R.id.txt4);
				TextView txt5 = (TextView) view.findViewById(R.id.txt5);
				TextView txt6 = (TextView) view.findViewById(R.id.txt6);
				TextView txt7 = (TextView) view.findViewById(R.id.txt7);

				LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
				LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
				LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.layout3);
				LinearLayout layout4 = (LinearLayout) view.findViewById(R.id.layout4);
				LinearLayout layout5 = (LinearLayout) view.findViewById(R.id.layout5);
				LinearLayout layout6 = (LinearLayout) view.findViewById(R.id.layout6);
				LinearLayout layout7 = (LinearLayout) view.findViewById(R.id.layout7);

				ImageView ic_dot = (ImageView) view.findViewById(R.id.ic_dot);
				ImageView ic_dot1 = (ImageView) view.findViewById(R.id.ic_dot1);
				ImageView ic_dot2 = (ImageView) view.findViewById(R.id.ic_dot2);
				ImageView ic_dot3 = (ImageView) view.findViewById(R.id.ic_dot3);
				ImageView ic_dot4 = (ImageView) view.findViewById(R.id.ic_dot4);
				ImageView ic_dot5 = (ImageView) view.findViewById(R.id.ic_dot5);
				ImageView ic_dot6 = (ImageView) view.findViewById(R.id.ic_dot6);

				// One params object is shared by all seven rows, so each row sits 30 px below the
				// one above on a 1080-high screen, and changing this object later would move all
				// seven.
				LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				dparams.topMargin = scaleHeight(20);
				dparams.gravity = Gravity.CENTER_VERTICAL;
				layout1.setLayoutParams(dparams);
				layout2.setLayoutParams(dparams);
				layout3.setLayoutParams(dparams);
				layout4.setLayoutParams(dparams);
				layout5.setLayoutParams(dparams);
				layout6.setLayoutParams(dparams);
				layout7.setLayoutParams(dparams);

				// Seven square dots of 30 by 30 on a 1080-high screen, all sharing one params
				// object.
				LinearLayout.LayoutParams dotp = new LinearLayout.LayoutParams((20 * GameData.screenHeight / 720), (20 * GameData.screenHeight / 720));
				ic_dot.setLayoutParams(dotp);
				ic_dot1.setLayoutParams(dotp);
				ic_dot2.setLayoutParams(dotp);
				ic_dot3.setLayoutParams(dotp);
				ic_dot4.setLayoutParams(dotp);
				ic_dot5.setLayoutParams(dotp);
				ic_dot6.setLayoutParams(dotp);

				txt1.setTypeface(fontLoader.font);
				txt2.setTypeface(fontLoader.font);
				txt3.setTypeface(fontLoader.font);
				txt4.setTypeface(fontLoader.font);
				txt5.setTypeface(fontLoader.font);
				txt6.setTypeface(fontLoader.font);
				txt7.setTypeface(fontLoader.font);

				// All seven rows use 42 px text on a 1920-wide screen.
				txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				txt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				txt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				txt5.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				txt6.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				txt7.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));

			} else if (xmlID == R.layout.helpseven) {

				final TextView txt1 = (TextView) view.findViewById(R.id.txt1);
				TextView txt2 = (TextView) view.findViewById(R.id.txt2);
				LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout1);
				final Button ButtonPlayNow = (Button) view.findViewById(R.id.PlayNow);
				ButtonPlayNow.setTypeface(fontLoader.font);
				// The button text comes from GameData's float scaling; the pulse is built right
				// after and keeps looping while this page stays attached.
				ButtonPlayNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleWidthFloat(25));
				// The pulse starts as soon as the page is built and ends when the page leaves the window.
				startPulseAnimation(ButtonPlayNow);
				ImageView finger = (ImageView) view.findViewById(R.id.hand);

				Animation push = AnimationUtils.loadAnimation(Help.this, R.anim.playnow_scal);
				// Loaded with the activity as context; the finger animation is started at the end
				// of this block.
				Animation fingermove = AnimationUtils.loadAnimation(Help.this, R.anim.hand_animation);

				// Starts a game from the help screen when the stored chip count allows it,
				// otherwise shows an out-of-chips dialog and stays on this page.
				ButtonPlayNow.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						soundPlayer.playClick();
						{
							long myChip = PreferenceManager.getChips();
							// Integer.parseInt throws NumberFormatException if the first level
							// amount is not plain integer text, and this happens before the chip
							// check on every click.
							long tempBootValue = Integer.parseInt(gameData.levelChipAmounts[0]);

							// The bound is inclusive: 500 chips pass and 499 show the dialog.
							if (myChip >= 500L) {

								// Re-reads the stored count into the shared GameData so the next
								// screen sees the current value.
								gameData.chips = PreferenceManager.getChips();

								// The boot value and table name are written only when the re-read
								// count also reaches 500; otherwise Playing still starts with
								// whatever bootValueKey and tableName GameData already holds.
								if (gameData.chips >= 500L) {
									// A one-element array {500}; selectBootValue returns its first
									// element, so bootValueKey becomes the string 500.
									int[] bootValues = new int[1];
									bootValues[0] = 500;
									gameData.bootValueKey = String.valueOf(selectBootValue(bootValues));
									// The table is always the first entry of the level names.
									gameData.tableName = gameData.levelNames[0];
								}

								// The intent only names the target class; the launch goes through
								// this activity's startActivity.
								Intent intent = new Intent(getApplicationContext(), Playing.class);
								startActivity(intent);
								// The transition override has to follow startActivity directly to
								// apply to this switch.
								overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
								// Finishing removes Help from the back stack, so back from Playing
								// does not return to this page.
								finish();

							} else {
								// Shown on this activity while the pager stays on the last page,
								// so the user can close or try again.
								gameData.showAlertDialog(Help.this, "You have not enough chips to play in this table.", "Out of Chips");
							}
						}

					}

				});

				// With horizontal centring, FrameLayout adds the left margin, so the caption sits
				// 30 px right of centre and 30 px from the top on a 1920×1080 screen.
				FrameLayout.LayoutParams txt1params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				txt1params.leftMargin = scaleWidth(20);
				txt1params.topMargin = scaleHeight(20);
				txt1.setLayoutParams(txt1params);

				// The hand image sits at left 1125 and top 450 on a 1920×1080 screen.
				FrameLayout.LayoutParams myparameterfinger = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				myparameterfinger.topMargin = scaleHeight(300);
				myparameterfinger.leftMargin = scaleWidth(750);
				finger.setLayoutParams(myparameterfinger);

				// The button's container sits at left 750 and top 300 on a 1920×1080 screen.
				FrameLayout.LayoutParams myparameterlayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				myparameterlayout.topMargin = scaleHeight(200);
				myparameterlayout.leftMargin = scaleWidth(500);
				layout1.setLayoutParams(myparameterlayout);

				// The button is 300 by 112 on a 1920×1080 screen, 90 below the container's top
				// edge; LinearLayout params mean its parent must be a LinearLayout.
				LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(scaleWidth(200), scaleHeight(75));
				buttonparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
				buttonparams.topMargin = scaleHeight(60);
				ButtonPlayNow.setLayoutParams(buttonparams);

				txt1.setTypeface(fontLoader.font);
				txt2.setTypeface(fontLoader.font);

				txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
				// The second caption scales with height, 40 becoming 60 px on a 1080-high screen.
				txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(40));

				// The hand animation starts at once, and bringToFront moves the hand to the top of
				// its parent's children so it is drawn over the button area.
				finger.startAnimation(fingermove);
				finger.bringToFront();

			}

			// PagerAdapter requires instantiateItem to add the page to the container itself; it is
			// inserted at child index 0.
			container.addView(view, 0);
			// The returned key is the page view, which isViewFromObject compares by identity and
			// destroyItem removes.
			return view;
		}
	}
}
