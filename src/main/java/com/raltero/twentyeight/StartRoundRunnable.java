/*
 * Begins play for the round's first seat: hides the dealer banner and badge, highlights
 * gameState.firstSeatIndex and starts the round for that seat.
 */
package com.raltero.twentyeight;

import android.view.View;

final class StartRoundRunnable implements Runnable {
    final Playing playing;

    StartRoundRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        int dealer = this.playing.dealerIndex;
        this.playing.dealerBanner.setVisibility(View.GONE);
        this.playing.dealerBadge.setVisibility(View.GONE);
        new StringBuilder("DEALER....dealer = ").append(this.playing.dealerIndex).append(" sosyo.firstSeatIndex  = ").append(this.playing.gameState.firstSeatIndex);
        // Highlighting runs before startRoundForSeat, and both use the same firstSeatIndex.
        Playing.highlightSeat(this.playing, this.playing.gameState.firstSeatIndex);
        Playing.startRoundForSeat(this.playing, this.playing.gameState.firstSeatIndex);
    }
}
