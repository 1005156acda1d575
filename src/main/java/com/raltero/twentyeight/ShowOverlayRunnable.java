/*
 * Shows the overlay view, raising it above its siblings only when the static overlayInFront flag
 * is set, then redraws the game view and hides the message box and info panel.
 */
package com.raltero.twentyeight;

import android.view.View;

final class ShowOverlayRunnable implements Runnable {
    final Playing playing;

    ShowOverlayRunnable(Playing playing) {
        this.playing = playing;
    }

    public void run() {
        this.playing.overlayView.setVisibility(View.VISIBLE);
        if (Playing.overlayInFront) {
            this.playing.overlayView.bringToFront();
        }
        this.playing.gameView.invalidate();
        this.playing.messageBox.setVisibility(View.GONE);
        this.playing.infoPanel.setVisibility(View.GONE);
    }
}
