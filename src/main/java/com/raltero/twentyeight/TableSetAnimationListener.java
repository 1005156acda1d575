/*
 * Chains the deal animation: each time the AnimationSet ends it counts one dealt card on Playing
 * and restarts the same set, until dealCount reaches 16 or Playing.dealStopped is set, then hides
 * the deal views and resets the count.
 */
package com.raltero.twentyeight;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Animation listener for setting card animation on the game table.
 */
final class TableSetAnimationListener implements Animation.AnimationListener {

	final Playing playing;
	final AnimationSet animationSet;

	TableSetAnimationListener(Playing playing, AnimationSet animationSet) {
		this.playing = playing;
		this.animationSet = animationSet;
	}

	public void onAnimationEnd(Animation animation) {
		if (playing.dealCardView.getAnimation() != null) {
			playing.dealCardView.clearAnimation();
		}

		// Example: starting from 0, the sixteenth end makes dealCount 16 and stops dealing instead
		// of restarting.
		playing.dealCount++;

		if (!playing.dealStopped) {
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
			playing.dealCardView.startAnimation(animationSet);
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
