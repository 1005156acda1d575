/*
 * Reacts to the end of billing setup. On failure it shows an error dialog that includes the
 * result. On success it starts an async inventory query, reported to the dashboard's purchase
 * listener.
 */
package com.raltero.twentyeight;

import billing.BillingHelper;
import billing.BillingResult;

final class BillingSetupListener
implements BillingHelper.OnSetupFinishedListener {
    final DashBoard dashBoard;

    BillingSetupListener(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            this.dashBoard.showErrorDialog("Problem setting up in-app billing: " + result);
            return;
        }
        // Any exception from starting the query is shown as a generic setup error instead of being
        // thrown.
        try {
            this.dashBoard.billingHelper.queryInventoryAsync(this.dashBoard.purchaseListener);
            return;
        }
        catch (Exception exception) {
            this.dashBoard.showErrorDialog("Problem setting up In-App Billing");
            return;
        }
    }
}
