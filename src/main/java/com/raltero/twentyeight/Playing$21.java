package com.raltero.twentyeight;

import android.view.animation.Animation;

/**
 * Same as the player A listener but for player B, without the try/catch around the fade.
 */
final class Playing$21
    implements android.view.animation.Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        // 8 is View.GONE and 0 is View.VISIBLE.
        playing.backCard.setVisibility(8);
        playing.playerViewB.setVisibility(0);
        playing.playerViewB.startAnimation(playing.fadeAnimation);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final Playing playing;

    Playing$21(Playing playing)
    {
        this.playing = playing;
    }
}
