package com.raltero.twentyeight;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Second variant animation listener for setting card animation on game table.
 */
final class TableSetAnimationListener2 implements Animation.AnimationListener {

	final Playing playing;
	final AnimationSet animationSet;

	TableSetAnimationListener2(Playing playing, AnimationSet animationSet) {
		this.playing = playing;
		this.animationSet = animationSet;
	}

	/**
	 * Each end counts one card and restarts the same animation set, until dealCount reaches 16 or
	 * dealStopped is set. Both exits reset dealCount to 0 so a later deal counts from zero again.
	 */
	public void onAnimationEnd(Animation animation) {
		if (playing.dealCardView.getAnimation() != null) {
			playing.dealCardView.clearAnimation();
		}

		playing.dealCount++;

		if (!playing.dealStopped) {
			// At 16 the loop ends without the deal sound or another animation.
			if (playing.dealCount >= 16) {
				if (playing.dealCardView.getAnimation() != null) {
					playing.dealCardView.clearAnimation();
				}
				playing.stopDealing();
				playing.dealCardView.setVisibility(8);
				playing.dealDeckView.setVisibility(8);
				playing.dealCount = 0;
				playing.messageText.setVisibility(8);
				return;
			}

			playing.soundPlayer.playDeal();
			playing.dealCardView.startAnimation(animationSet);
		} else {
			// A stop asked for mid-deal only takes effect here, after the card in flight finishes.
			playing.dealCount = 0;
			playing.messageText.setVisibility(8);
			if (playing.dealCardView.getAnimation() != null) {
				playing.dealCardView.clearAnimation();
			}
			playing.stopDealing();
			playing.dealCardView.setVisibility(8);
			playing.dealDeckView.setVisibility(8);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
