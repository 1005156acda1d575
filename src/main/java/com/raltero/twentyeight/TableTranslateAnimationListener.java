/*
 * Chains the deal animation using a TranslateAnimation: each end increments Playing.dealCount and
 * restarts the same animation, until the count reaches 16 or Playing.dealStopped is set. At that
 * point dealing stops, the deal views and message are hidden, and the count returns to zero.
 */
package com.raltero.twentyeight;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Animation listener for translating card animation on the game table.
 */
final class TableTranslateAnimationListener implements Animation.AnimationListener {

	final Playing playing;
	final TranslateAnimation translateAnimation;

	TableTranslateAnimationListener(Playing playing, TranslateAnimation translateAnimation) {
		this.playing = playing;
		this.translateAnimation = translateAnimation;
	}

	public void onAnimationEnd(Animation animation) {
		if (playing.dealCardView.getAnimation() != null) {
			playing.dealCardView.clearAnimation();
		}

		// dealCount is shared with the other deal listener and reset to zero by the
		// boot-collection message, so the limit applies per deal.
		playing.dealCount++;

		if (!playing.dealStopped) {
			// Example: the sixteenth completed animation raises dealCount to 16 and ends the chain
			// without playing the deal sound.
			if (playing.dealCount >= 16) {
				if (playing.dealCardView.getAnimation() != null) {
					playing.dealCardView.clearAnimation();
				}
				playing.stopDealing();
				playing.dealCardView.setVisibility(View.GONE);
				playing.dealDeckView.setVisibility(View.GONE);
				playing.dealCount = 0;
				playing.messageText.setVisibility(View.GONE);
				return;
			}

			playing.soundPlayer.playDeal();
			playing.dealCardView.startAnimation(translateAnimation);
		} else {
			playing.dealCount = 0;
			playing.messageText.setVisibility(View.GONE);
			if (playing.dealCardView.getAnimation() != null) {
				playing.dealCardView.clearAnimation();
			}
			playing.stopDealing();
			playing.dealCardView.setVisibility(View.GONE);
			playing.dealDeckView.setVisibility(View.GONE);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
