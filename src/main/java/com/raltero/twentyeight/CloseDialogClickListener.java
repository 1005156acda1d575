/*
 * Stops the dashboard's sound and then dismisses the one dialog passed in, when the clicked view
 * belongs to that dialog.
 */
package com.raltero.twentyeight;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener
implements View.OnClickListener {
    final DashBoard dashBoard;
    final Dialog dialog;

    CloseDialogClickListener(DashBoard dashBoard, Dialog dialog) {
        this.dashBoard = dashBoard;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dashBoard.soundManager.stop();
        this.dialog.dismiss();
    }
}
