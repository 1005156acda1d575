/*
 * Hides the dashboard's loading dialog. While a user load is pending, it starts connecting the
 * static API client if that client is not connected. If the client is connected, it disconnects it
 * and loads user data when sign-in mode is 0.
 */
package com.raltero.twentyeight;

import utils.PreferenceManager;

final class RetrySignInRunnable
implements Runnable {
    final DashBoard dashBoard;

    RetrySignInRunnable(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void run() {
        if (this.dashBoard.loadingDialog != null) {
            this.dashBoard.loadingDialog.hide();
        }
        if (this.dashBoard.pendingUserLoad) {
            if (DashBoard.apiClient.isConnected()) {
                DashBoard.disconnectApiClient();
                // pendingUserLoad is checked again after disconnecting, before user data is
                // loaded.
                if (this.dashBoard.pendingUserLoad && PreferenceManager.getSignInMode() == 0) {
                    this.dashBoard.loadUserData();
                    return;
                }
            } else {
                DashBoard.apiClient.connect();
            }
        }
    }
}
