/*
 * Runnable wrapper that calls Playing.updateTrumpUi for its activity when run.
 */
package com.raltero.twentyeight;

final class UpdateTrumpRunnable implements Runnable {
    final Playing playing;

    UpdateTrumpRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        Playing.updateTrumpUi(playing);
    }
}
