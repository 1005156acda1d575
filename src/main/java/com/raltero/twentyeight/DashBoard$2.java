package com.raltero.twentyeight;

final class DashBoard$2
implements Runnable {
    final DashBoard this$0;

    DashBoard$2(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }

    @Override
    public final void run() {
        // This only checks connection state and ignores the result. The null check covers
        // apiClient not being created yet.
        if (DashBoard.apiClient != null) {
            DashBoard.apiClient.isConnected();
        }
    }
}
