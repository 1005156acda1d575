/*
 * Hides one card view when its fade animation ends, picking the view from the activity's cardViews
 * array by the index given at construction; index 0 and index 6 also trigger extra cleanup.
 */
package com.raltero.twentyeight;

import android.view.View;
import android.view.animation.Animation;

final class CardFadeListener implements Animation.AnimationListener {
    final Playing playing;
    final int index;

    CardFadeListener(Playing playing, int index) {
        this.playing = playing;
        this.index = index;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Any exception from this view work is caught and printed, so it does not propagate out of the
     * animation callback.
     */
    public void onAnimationEnd(Animation animation) {
        try {
            this.playing.cardViews[this.index].setVisibility(View.GONE);
            if (this.index == 0) {
                Playing.hideFirstCard(this.playing);
            } else if (this.index == 6 && this.playing.trumpImage.getAnimation() != null) {
                this.playing.trumpImage.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
