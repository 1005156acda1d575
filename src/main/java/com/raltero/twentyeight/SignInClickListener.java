/*
 * Handles a tap in the sign-in dialog: it stops any sound and closes the dialog, then either turns
 * Google sign-in on and connects, or shows a no-internet alert.
 */
package com.raltero.twentyeight;

import android.view.View;

import utils.PreferenceManager;

final class SignInClickListener
implements View.OnClickListener {
    final DashBoard dashBoard;

    SignInClickListener(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void onClick(View view) {
        this.dashBoard.soundManager.stop();
        this.dashBoard.signInDialog.dismiss();
        // Without a network, the sign-in switch keeps its value and no connection is tried.
        if (DashBoard.isNetworkAvailable()) {
            PreferenceManager.setGoogleSignInEnabled(true);
            DashBoard.apiClient.connect();
            return;
        }
        this.dashBoard.showAlertDialog(this.dashBoard, false, "Please Check your Internet Connection.", "No Internet");
    }
}
