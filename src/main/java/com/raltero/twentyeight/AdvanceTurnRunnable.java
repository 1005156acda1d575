/*
 * Wraps a call to Playing.advanceTurn so any thread or scheduler can hand it off and it still runs
 * on the UI thread.
 */
package com.raltero.twentyeight;

final class AdvanceTurnRunnable implements Runnable {
    final Playing playing;

    AdvanceTurnRunnable(Playing playing) {
        this.playing = playing;
    }

    public final void run() {
        playing.runOnUiThread(new Runnable() {
            public final void run() {
                playing.advanceTurn();

            }
        });
    }

}
