/*
 * Switches to the UI thread and, unless the Playing activity is finishing, animates its pending
 * move. Any exception from that call is printed and swallowed, so the post never crashes the app.
 */
package com.raltero.twentyeight;

final class AnimatePendingMoveRunnable implements Runnable {
    final Playing playing;

    AnimatePendingMoveRunnable(Playing playing) {
        this.playing = playing;
    }

    public final void run() {
        playing.runOnUiThread(new Runnable() {
            public final void run() {
                try {
                    if (!playing.isFinishing()) {
                        playing.animatePendingMove();
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                return;
            }
        });
    }

}
