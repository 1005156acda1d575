/*
 * Chains one AnimationSet across two middle images, with step[0] as the counter that each end
 * event moves forward. At 0 the set is started on playMiddleImage. At 1 that image's animation is
 * cleared and the set is started on playOnTableMiddleImage. At 2 that one is cleared too, and at 3
 * the chain stops. The counter is a one-element array, so the code that built this listener shares
 * it and can read or reset it.
 */
package com.raltero.twentyeight;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class MiddleImageAnimationListener
implements Animation.AnimationListener {
    final DashBoard dashBoard;
    final int[] step;
    final AnimationSet set;

    MiddleImageAnimationListener(DashBoard dashBoard, int[] step, AnimationSet set) {
        this.dashBoard = dashBoard;
        this.step = step;
        this.set = set;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (step[0] == 0) {
            this.dashBoard.playMiddleImage.startAnimation(set);
            step[0] = 1;
            return;
        }
        if (step[0] == 1) {
            // The previous image's animation is cancelled, reset and cleared before the set is
            // reused on the next image, so the first image does not keep its end state.
            if (this.dashBoard.playMiddleImage.getAnimation() != null) {
                this.dashBoard.playMiddleImage.getAnimation().cancel();
                this.dashBoard.playMiddleImage.getAnimation().reset();
                this.dashBoard.playMiddleImage.clearAnimation();
            }
            this.dashBoard.playOnTableMiddleImage.startAnimation(set);
            step[0] = 2;
            return;
        }
        // Once step[0] is 3, or holds any value other than 0, 1 or 2, further end events do
        // nothing.
        if (step[0] != 2) return;
        if (this.dashBoard.playOnTableMiddleImage.getAnimation() != null) {
            this.dashBoard.playOnTableMiddleImage.getAnimation().cancel();
            this.dashBoard.playOnTableMiddleImage.getAnimation().reset();
            this.dashBoard.playOnTableMiddleImage.clearAnimation();
        }
        step[0] = 3;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
