package com.raltero.twentyeight;

import utils.PreferenceManager;

final class DashBoard$17
implements Runnable {
    final DashBoard this$0;

    DashBoard$17(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }

    @Override
    public final void run() {
        if (this.this$0.loadingDialog != null) {
            this.this$0.loadingDialog.hide();
        }
        if (this.this$0.pendingUserLoad) {
            boolean bl = DashBoard.apiClient.isConnected();
            if (bl) {
                // The client is disconnected before loading, and data loads only when the saved
                // load state is 0.
                DashBoard.disconnectApiClient();
                bl = this.this$0.pendingUserLoad;
                if (bl && PreferenceManager.getSignInMode() == 0) {
                    this.this$0.loadUserData();
                    return;
                }
            } else {
                // Not connected yet: this connects and waits for a later callback to rerun this
                // step.
                DashBoard.apiClient.connect();
            }
        }
    }
}
