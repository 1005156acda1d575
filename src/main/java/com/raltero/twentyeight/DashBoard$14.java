package com.raltero.twentyeight;

import billing.BillingHelper;
import billing.BillingResult;

final class DashBoard$14
implements BillingHelper.OnSetupFinishedListener {
    final DashBoard this$0;

    DashBoard$14(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        // On a failed setup the result text is shown and no inventory query is made.
        if (!result.isSuccess()) {
            this.this$0.showErrorDialog("Problem setting up in-app billing: " + result);
            return;
        }
        try {
            // Inventory is queried only after setup succeeds, because the helper is not ready
            // before then.
            this.this$0.billingHelper.queryInventoryAsync(this.this$0.purchaseListener);
            return;
        }
        catch (Exception exception2) {
            this.this$0.showErrorDialog("Problem setting up In-App Billing");
            return;
        }
    }
}
