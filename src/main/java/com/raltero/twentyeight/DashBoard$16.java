package com.raltero.twentyeight;

import android.view.View;

import utils.PreferenceManager;

final class DashBoard$16
implements View.OnClickListener {
    final DashBoard this$0;

    DashBoard$16(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.soundManager.stop();
        this.this$0.signInDialog.dismiss();
        boolean bl = DashBoard.isNetworkAvailable();
        if (bl) {
            boolean bl2 = true;
            PreferenceManager.setGoogleSignInEnabled(bl2);
            DashBoard.apiClient.connect();
            return;
        }
        DashBoard dashBoard = this.this$0;
        boolean bl3 = false;
        // Without a network the sign-in flag stays as it was and an alert is shown.
        this.this$0.showAlertDialog(dashBoard, bl3, "Please Check your Internet Connection.", "No Internet");
    }
}
