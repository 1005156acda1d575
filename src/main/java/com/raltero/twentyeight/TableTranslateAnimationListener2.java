package com.raltero.twentyeight;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Second variant translate animation listener for card animations.
 */
final class TableTranslateAnimationListener2 implements Animation.AnimationListener {

	final Playing playing;
	final TranslateAnimation translateAnimation;

	TableTranslateAnimationListener2(Playing playing, TranslateAnimation translateAnimation) {
		this.playing = playing;
		this.translateAnimation = translateAnimation;
	}

	/**
	 * Each end counts one card and restarts the same translate animation, until dealCount reaches
	 * 16 or dealStopped is set. Both exits reset dealCount to 0 so a later deal counts from zero
	 * again.
	 */
	public void onAnimationEnd(Animation animation) {
		if (playing.dealCardView.getAnimation() != null) {
			playing.dealCardView.clearAnimation();
		}

		playing.dealCount++;

		if (!playing.dealStopped) {
			// Reaching 16 ends the loop with no deal sound and no new animation.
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
			playing.dealCardView.startAnimation(translateAnimation);
		} else {
			// A stop asked for mid-deal takes effect only once the current card's animation ends.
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
