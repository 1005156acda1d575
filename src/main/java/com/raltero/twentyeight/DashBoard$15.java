package com.raltero.twentyeight;

import android.view.View;

import utils.PreferenceManager;

final class DashBoard$15
implements View.OnClickListener {
    final DashBoard this$0;

    DashBoard$15(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }

    @Override
    public final void onClick(View object) {
        this.this$0.soundManager.stop();
        this.this$0.signInDialog.dismiss();
        PreferenceManager.setGoogleSignInEnabled(false);
        PreferenceManager.setGuestUser();
        DashBoard.startNextScreen(this.this$0);
        // This runs after the next screen is started, so the transition animation applies to that
        // launch.
        this.this$0.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
    }
}
