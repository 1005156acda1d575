/*
 * Lets the user skip sign-in. It dismisses the sign-in dialog, turns Google sign-in off, marks the
 * user as a guest, and only then opens the next screen, so that screen starts with guest state
 * already stored.
 */
package com.raltero.twentyeight;

import android.view.View;

import utils.PreferenceManager;

final class PlayAsGuestClickListener
implements View.OnClickListener {
    final DashBoard dashBoard;

    PlayAsGuestClickListener(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void onClick(View view) {
        this.dashBoard.soundManager.stop();
        this.dashBoard.signInDialog.dismiss();
        PreferenceManager.setGoogleSignInEnabled(false);
        PreferenceManager.setGuestUser();
        DashBoard.startNextScreen(this.dashBoard);
        this.dashBoard.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }
}
