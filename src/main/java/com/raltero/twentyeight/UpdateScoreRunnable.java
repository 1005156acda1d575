/*
 * Refreshes the stake and total chip texts on the UI thread: the stake is pointValue times four,
 * widened to long, and the total comes from PreferenceManager.getChips.
 */
package com.raltero.twentyeight;

import utils.PreferenceManager;

final class UpdateScoreRunnable implements Runnable {
    final Playing playing;

    UpdateScoreRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        this.playing.runOnUiThread(new Runnable() {
            public void run() {
                UpdateScoreRunnable.this.playing.chipsText.setText(" " + PreferenceManager.formatNumber("" + ((long) UpdateScoreRunnable.this.playing.pointValue) * 4));
                UpdateScoreRunnable.this.playing.totalChipsText.setText("" + PreferenceManager.formatChips(PreferenceManager.getChips()));
            }
        });
    }
}
