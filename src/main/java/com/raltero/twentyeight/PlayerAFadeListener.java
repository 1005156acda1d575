/*
 * When an animation ends, hides the face-down back card, shows player A's view and fades that view
 * in with the shared fadeAnimation. The start and repeat callbacks do nothing.
 */
package com.raltero.twentyeight;

import android.view.View;
import android.view.animation.Animation;

final class PlayerAFadeListener
    implements Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        playing.backCard.setVisibility(View.GONE);
        playing.playerViewA.setVisibility(View.VISIBLE);
        try
        {
            // Only player A's listener guards this start: if it throws, the exception is printed
            // and the visibility swap above is kept.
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

    PlayerAFadeListener(Playing playing)
    {
        this.playing = playing;
    }
}
