/*
 * Returns the table to its pre-round state: hides the four badges and the result panel, re-enables
 * the play button with its back_playing background, runs Playing.resetRoundUi and shows four times
 * the point value.
 */
package com.raltero.twentyeight;

import android.view.View;

import utils.PreferenceManager;

final class ResetRoundRunnable implements Runnable {
    final Playing playing;

    ResetRoundRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        this.playing.badgeOne_fourth.setVisibility(View.INVISIBLE);
        this.playing.badgeTwo_third.setVisibility(View.INVISIBLE);
        this.playing.badgeThree.setVisibility(View.INVISIBLE);
        this.playing.badgeFour.setVisibility(View.INVISIBLE);
        this.playing.resultPanel.setVisibility(View.INVISIBLE);
        this.playing.playButton.setEnabled(true);
        this.playing.playButton.setBackgroundResource(R.drawable.back_playing);
        Playing.resetRoundUi(this.playing);
        // pointValue is widened to long before multiplying by 4, so the product cannot overflow
        // int; a pointValue of 500 is shown as the formatted 2000.
        this.playing.scoreText.setText(" " + PreferenceManager.formatChips(((long) this.playing.pointValue) * 4));
    }
}
