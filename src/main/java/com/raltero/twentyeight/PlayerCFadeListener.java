/*
 * When an animation ends, hides the back card, shows player C's view and starts the shared
 * fadeAnimation on it. The start and repeat callbacks are empty.
 */
package com.raltero.twentyeight;

import android.view.View;
import android.view.animation.Animation;

final class PlayerCFadeListener
    implements Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        playing.backCard.setVisibility(View.GONE);
        playing.playerViewC.setVisibility(View.VISIBLE);
        // This start has no try/catch, so an exception here reaches the animation callback's
        // caller.
        playing.playerViewC.startAnimation(playing.fadeAnimation);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final Playing playing;

    PlayerCFadeListener(Playing playing)
    {
        this.playing = playing;
    }
}
