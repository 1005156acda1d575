package com.raltero.twentyeight;

import android.view.animation.Animation;

/**
 * When the deal animation ends, shows player A's view with a fade; this is the only player
 * listener that guards the fade.
 */
final class Playing$20
    implements android.view.animation.Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        // 8 is View.GONE and 0 is View.VISIBLE.
        playing.backCard.setVisibility(8);
        playing.playerViewA.setVisibility(0);
        try
        {
            playing.playerViewA.startAnimation(playing.fadeAnimation);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final Playing playing;

    Playing$20(Playing playing)
    {
        this.playing = playing;
    }
}
