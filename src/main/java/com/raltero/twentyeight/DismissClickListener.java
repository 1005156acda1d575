/*
 * Handles a click on a dialog button: while the activity is still running it stops the countdown
 * timer and closes the dialog; once the activity is finishing it calls DashBoard.syncInBackground
 * and finishes instead.
 */
package com.raltero.twentyeight;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Playing playing;
    final Dialog dialog;

    DismissClickListener(Playing playing, Dialog dialog) {
        this.playing = playing;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (!this.playing.isFinishing()) {
            this.playing.countdownTimer.cancelTimer();
            this.dialog.dismiss();
            return;
        }
        DashBoard.syncInBackground();
        this.playing.finish();
    }
}
