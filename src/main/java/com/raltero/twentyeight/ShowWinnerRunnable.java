/*
 * Ends a game by opening the Winner screen. On the UI thread it clears round state, hides the
 * overlay and marks the result as shown. After 1.5 seconds it hides the table's panels, cards and
 * seat labels, starts Winner with the result JSON and finishes the round. A pending skip flag
 * cancels that delayed step once.
 */
package com.raltero.twentyeight;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import org.json.JSONObject;

final class ShowWinnerRunnable implements Runnable {
    final Playing playing;
    final JSONObject data;
    /**
     * Always false, because the only constructor sets it; it is forwarded to Winner as
     * isShowDoublePay.
     */
    final boolean doublePay;

    ShowWinnerRunnable(Playing playing, JSONObject data) {
        this.playing = playing;
        this.data = data;
        this.doublePay = false;
    }

    public void run() {
        this.playing.runOnUiThread(new Runnable() {
            public void run() {
                Playing.clearRoundState();
                ShowWinnerRunnable.this.playing.overlayView.setVisibility(View.INVISIBLE);
                ShowWinnerRunnable.this.playing.resultShown = true;
                // The Handler is created on the UI thread, so the delayed block also runs there,
                // 1500 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // If the activity began finishing during the delay, nothing is done.
                        if (!ShowWinnerRunnable.this.playing.isFinishing()) {
                            // resultSkipped clears itself: it is reset to false and Winner is not
                            // opened, so a later run proceeds normally.
                            if (ShowWinnerRunnable.this.playing.resultSkipped) {
                                ShowWinnerRunnable.this.playing.resultSkipped = false;
                                return;
                            }
                            ShowWinnerRunnable.this.playing.nameText.setVisibility(View.GONE);
                            ShowWinnerRunnable.this.playing.hintView.setVisibility(View.GONE);
                            ShowWinnerRunnable.this.playing.pointsBar.setVisibility(View.GONE);
                            ShowWinnerRunnable.this.playing.pointsBarTop.setVisibility(View.GONE);
                            ShowWinnerRunnable.this.playing.leftFrame.setVisibility(View.INVISIBLE);
                            ShowWinnerRunnable.this.playing.topFrame.setVisibility(View.INVISIBLE);
                            ShowWinnerRunnable.this.playing.rightFrame.setVisibility(View.INVISIBLE);
                            ShowWinnerRunnable.this.playing.bottomFrame.setVisibility(View.INVISIBLE);
                            ShowWinnerRunnable.this.playing.panelThree.setVisibility(View.GONE);
                            ShowWinnerRunnable.this.playing.panelTwo.setVisibility(View.GONE);
                            ShowWinnerRunnable.this.playing.panelOne.setVisibility(View.GONE);
                            ShowWinnerRunnable.this.playing.panelTwo.setVisibility(View.GONE);
                            ShowWinnerRunnable.this.playing.gameState.pendingSeats.clear();
                            for (int i = 0; i < ShowWinnerRunnable.this.playing.handCards.length; i++) {
                                ShowWinnerRunnable.this.playing.handCards[i].setVisibility(View.GONE);
                            }
                            // seatLabels, seatValues and seatIcons are walked with one index, so
                            // the latter two must be at least as long as seatLabels.
                            for (int i = 0; i < ShowWinnerRunnable.this.playing.seatLabels.length; i++) {
                                ShowWinnerRunnable.this.playing.seatLabels[i].setVisibility(View.GONE);
                                ShowWinnerRunnable.this.playing.seatValues[i].setVisibility(View.GONE);
                                ShowWinnerRunnable.this.playing.seatIcons[i].setVisibility(View.GONE);
                            }
                            // The result JSON goes as a string under DATA, with Player fixed at 4
                            // and GameOn read from the activity.
                            Intent intent = new Intent(ShowWinnerRunnable.this.playing.getApplicationContext(), Winner.class);
                            intent.putExtra("DATA", ShowWinnerRunnable.this.data.toString());
                            intent.putExtra("Player", 4);
                            intent.putExtra("GameOn", ShowWinnerRunnable.this.playing.getGameOn());
                            intent.putExtra("isShowDoublePay", ShowWinnerRunnable.this.doublePay);
                            ShowWinnerRunnable.this.playing.startActivity(intent);
                            // Sets from_toptobottom as the enter animation and none as the exit
                            // animation for this transition.
                            ShowWinnerRunnable.this.playing.overridePendingTransition(R.anim.from_toptobottom, R.anim.none);
                            ShowWinnerRunnable.this.playing.finishRound();
                            // winnerOpened is set only after Winner has been started and
                            // finishRound has run.
                            ShowWinnerRunnable.this.playing.winnerOpened = true;
                        }
                    }
                }, 1500);
            }
        });
    }
}
