/*
 * Timer task that hides the four card slots when it fires; TimerTask runs on a timer thread, so
 * the visibility changes are handed to the UI thread.
 */
package com.raltero.twentyeight;

import android.view.View;

import java.util.TimerTask;

final class HideCardsTask extends TimerTask {
    final Playing playing;

    HideCardsTask(Playing playing) {
        super();
        this.playing = playing;
    }

    @Override
    public void run() {
        // Views may only be changed on the UI thread, so the work is posted there with
        // runOnUiThread.
        this.playing.runOnUiThread(new Runnable() {
            public void run() {
                // The slots keep their layout space, so nothing around them shifts.
                HideCardsTask.this.playing.cardSlotOne.setVisibility(View.INVISIBLE);
                HideCardsTask.this.playing.cardSlotTwo.setVisibility(View.INVISIBLE);
                HideCardsTask.this.playing.cardSlotThree.setVisibility(View.INVISIBLE);
                HideCardsTask.this.playing.cardSlotFour.setVisibility(View.INVISIBLE);
            }
        });
    }
}
