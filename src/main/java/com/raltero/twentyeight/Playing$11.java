package com.raltero.twentyeight;

/**
 * Advances the turn on the UI thread when posted.
 */
final class Playing$11 implements Runnable {
    final Playing playing;

    Playing$11(Playing playing) {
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
