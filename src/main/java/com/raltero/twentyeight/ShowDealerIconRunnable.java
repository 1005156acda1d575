/*
 * Marks the dealer's seat on screen: on the UI thread it hides all four dealer icons, shows the
 * one whose seat index equals dealerIndex, then calls Playing.setSeatDealer for the bottom seat
 * with flag 0.
 */
package com.raltero.twentyeight;

import android.view.View;

final class ShowDealerIconRunnable implements Runnable {
    final Playing playing;

    ShowDealerIconRunnable(Playing playing) {
        this.playing = playing;
    }
    public void run() {
        // The view changes are posted with runOnUiThread, so run may be called from any thread.
        playing.runOnUiThread(new Runnable() {
            public void run() {
                int SeatId = playing.dealerIndex;

                // All icons are hidden first so at most one stays visible; if dealerIndex matches
                // none of the four seats, no icon is shown.
                playing.dealerIconBottom.setVisibility(View.GONE);
                playing.dealerIconTop.setVisibility(View.GONE);
                playing.dealerIconLeft.setVisibility(View.GONE);
                playing.dealerIconRight.setVisibility(View.GONE);

                // Seats are checked in bottom, left, right, top order and only the first match is
                // shown, which matters only if two seat fields hold the same index.
                if (SeatId == playing.bottomSeat) {
                    new StringBuilder("Set DelarIcon11----------------------->>>>>>>>>").append(SeatId).append("--MySeatIndex").append(playing.bottomSeat);
                    playing.dealerIconBottom.setVisibility(View.VISIBLE);
                } else if (SeatId == playing.leftSeat) {
                    new StringBuilder("Set DelarIcon22----------------------->>>>>>>>>").append(SeatId).append("--LeftSeatIndex").append(playing.leftSeat);
                    playing.dealerIconLeft.setVisibility(View.VISIBLE);
                } else if (SeatId == playing.rightSeat) {
                    new StringBuilder("Set DelarIcon22----------------------->>>>>>>>>").append(SeatId).append("--RightSeatIndex").append(playing.rightSeat);
                    playing.dealerIconRight.setVisibility(View.VISIBLE);
                } else if (SeatId == playing.topSeat) {
                    new StringBuilder("Set DelarIcon22----------------------->>>>>>>>>").append(SeatId).append("--TopSeatIndex").append(playing.topSeat);
                    playing.dealerIconTop.setVisibility(View.VISIBLE);
                }
                // This call runs whether or not any seat matched dealerIndex.
                Playing.setSeatDealer(ShowDealerIconRunnable.this.playing, ShowDealerIconRunnable.this.playing.bottomSeat, 0);
            }
        });
    }
}
