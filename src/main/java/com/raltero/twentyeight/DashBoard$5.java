package com.raltero.twentyeight;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class DashBoard$5
implements Animation.AnimationListener {
    final DashBoard this$0;
    /**
     * step is a one-element array so the shared counter can change inside this listener. Its
     * values are 0, 1, 2, then 3.
     */
    final int[] val$step;
    final AnimationSet val$set;

    DashBoard$5(DashBoard dashBoard, int[] step, AnimationSet set) {
        this.this$0 = dashBoard;
        this.val$step = step;
        this.val$set = set;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Step 0 to 1 animates playMiddleImage with the same set.
        if (val$step[0] == 0) {
            this.this$0.playMiddleImage.startAnimation(val$set);
            val$step[0] = 1;
            return;
        }
        if (val$step[0] == 1) {
            // Step 1 to 2 clears the middle image's animation first, so it does not stay applied
            // while the table image runs the set.
            if (this.this$0.playMiddleImage.getAnimation() != null) {
                this.this$0.playMiddleImage.getAnimation().cancel();
                this.this$0.playMiddleImage.getAnimation().reset();
                this.this$0.playMiddleImage.clearAnimation();
            }
            this.this$0.playOnTableMiddleImage.startAnimation(val$set);
            val$step[0] = 2;
            return;
        }
        // Step 3 ends the chain, so later end events do nothing.
        if (val$step[0] != 2) return;
        if (this.this$0.playOnTableMiddleImage.getAnimation() != null) {
            this.this$0.playOnTableMiddleImage.getAnimation().cancel();
            this.this$0.playOnTableMiddleImage.getAnimation().reset();
            this.this$0.playOnTableMiddleImage.clearAnimation();
        }
        val$step[0] = 3;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
