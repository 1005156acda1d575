/*
 * Checks the connection state of the shared static API client when that client exists.
 */
package com.raltero.twentyeight;

final class CheckConnectionRunnable
implements Runnable {
    final DashBoard dashBoard;

    CheckConnectionRunnable(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void run() {
        // The null check skips the call until the client has been created.
        if (DashBoard.apiClient != null) {
            DashBoard.apiClient.isConnected();
        }
    }
}
