package com.raltero.twentyeight;

import android.view.animation.Animation;

/**
 * Same as the player B listener but for player C; the fade is not guarded against exceptions.
 */
final class Playing$22
    implements android.view.animation.Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        // 8 is View.GONE and 0 is View.VISIBLE.
        playing.backCard.setVisibility(8);
        playing.playerViewC.setVisibility(0);
        playing.playerViewC.startAnimation(playing.fadeAnimation);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final Playing playing;

    Playing$22(Playing playing)
    {
        this.playing = playing;
    }
}
