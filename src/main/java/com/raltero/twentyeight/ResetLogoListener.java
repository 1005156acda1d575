/*
 * When the logo animation ends, detaches the animation, hides the logo and resizes it to a width
 * that tracks the screen width at a fixed aspect ratio.
 */
package com.raltero.twentyeight;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import utils.GameData;

final class ResetLogoListener implements Animation.AnimationListener {
    final Playing playing;

    ResetLogoListener(Playing playing) {
        this.playing = playing;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (this.playing.logoView.getAnimation() != null) {
            this.playing.logoView.clearAnimation();
        }
        this.playing.logoView.setVisibility(View.GONE);
        // Width is 514/1280 of the screen width and height keeps the 514:265 ratio; a 1280-pixel
        // screen gives 514 by 265, and 1920 gives 771 by 397 after integer division.
        int width = (GameData.screenWidth * 514) / 1280;
        int height = (width * 265) / 514;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        this.playing.logoView.setLayoutParams(params);
    }
}
