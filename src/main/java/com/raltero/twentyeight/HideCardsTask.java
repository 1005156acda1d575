package com.raltero.twentyeight;

import java.util.TimerTask;

/**
 * TimerTask runs on the timer's background thread, so the slot hiding is posted to the UI thread;
 * views must not be touched from here.
 */
final class HideCardsTask extends TimerTask {
    final Playing playing;

    HideCardsTask(Playing playing) {
        super();
        this.playing = playing;
    }

    @Override
    public void run() {
        this.playing.runOnUiThread(new Runnable() {
            public void run() {
                // Visibility 4 is INVISIBLE: the slots keep their layout space, so nothing around
                // them shifts.
                HideCardsTask.this.playing.cardSlotOne.setVisibility(4);
                HideCardsTask.this.playing.cardSlotTwo.setVisibility(4);
                HideCardsTask.this.playing.cardSlotThree.setVisibility(4);
                HideCardsTask.this.playing.cardSlotFour.setVisibility(4);
            }
        });
    }
}
