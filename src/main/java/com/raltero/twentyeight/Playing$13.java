package com.raltero.twentyeight;

/**
 * Advances the turn on the UI thread, in the same way as Playing$11.
 */
final class Playing$13 implements Runnable {
    final Playing playing;

    Playing$13(Playing playing) {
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
