package com.raltero.twentyeight;

import android.app.Dialog;
import android.view.View;

final class DashBoard$7
implements View.OnClickListener {
    final DashBoard val$dashBoard;
    final Dialog val$dialog;

    DashBoard$7(DashBoard dashBoard, Dialog dialog) {
        this.val$dashBoard = dashBoard;
        this.val$dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.val$dashBoard.soundManager.stop();
        this.val$dialog.dismiss();
    }
}
