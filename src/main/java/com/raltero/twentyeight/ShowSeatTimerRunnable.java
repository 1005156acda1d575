/*
 * Shows the turn for currentSeat by calling Playing.showSeatName first and then
 * Playing.showSeatTimer with flag 1.
 */
package com.raltero.twentyeight;

final class ShowSeatTimerRunnable implements Runnable {
    final Playing playing;

    ShowSeatTimerRunnable(Playing playing) {
        this.playing = playing;
    }
    public void run() {
        Playing.showSeatName(this.playing, this.playing.currentSeat);
        Playing.showSeatTimer(this.playing, this.playing.currentSeat, 1);
    }
}
