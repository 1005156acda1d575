/*
 * When an animation ends, hides the back card, shows player B's view and starts the shared
 * fadeAnimation on it. The start and repeat callbacks are empty.
 */
package com.raltero.twentyeight;

import android.view.View;
import android.view.animation.Animation;

final class PlayerBFadeListener
    implements Animation.AnimationListener
{

    public final void onAnimationEnd(Animation animation)
    {
        playing.backCard.setVisibility(View.GONE);
        playing.playerViewB.setVisibility(View.VISIBLE);
        // This start has no try/catch, so an exception here reaches the animation callback's
        // caller.
        playing.playerViewB.startAnimation(playing.fadeAnimation);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final Playing playing;

    PlayerBFadeListener(Playing playing)
    {
        this.playing = playing;
    }
}
