/*
 * Shows the four seat info views and both points bars, then calls Playing.setSeatDealer for the
 * bottom seat with flag 1, where ShowDealerIconRunnable passes 0.
 */
package com.raltero.twentyeight;

import android.view.View;

final class ShowSeatInfoRunnable implements Runnable {
    final Playing playing;

    ShowSeatInfoRunnable(Playing playing) {
        this.playing = playing;
    }
    public void run() {
        this.playing.bottomInfo.setVisibility(View.VISIBLE);
        this.playing.leftInfo.setVisibility(View.VISIBLE);
        this.playing.topInfo.setVisibility(View.VISIBLE);
        this.playing.rightInfo.setVisibility(View.VISIBLE);
        this.playing.pointsBar.setVisibility(View.VISIBLE);
        this.playing.pointsBarTop.setVisibility(View.VISIBLE);
        Playing.setSeatDealer(this.playing, this.playing.bottomSeat, 1);
    }
}
