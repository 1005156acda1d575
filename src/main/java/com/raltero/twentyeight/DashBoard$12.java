package com.raltero.twentyeight;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

final class DashBoard$12
implements ServiceConnection {
    final DashBoard this$0;

    DashBoard$12(DashBoard dashBoard) {
        this.this$0 = dashBoard;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is wrapped as the billing service interface; it is cleared again on
        // disconnect.
        this.this$0.adsHelper = com.android.vending.billing.IInAppBillingService.Stub.asInterface(iBinder);
        ArrayList<String> arrayList = new ArrayList<String>();
        Bundle bundle = new Bundle();
        int n = 0;
        while (true) {
            // Once every id is copied, the list is sent to the product details query under
            // "ITEM_ID_LIST".
            if (n >= this.this$0.productIds.length) {
                bundle.putStringArrayList("ITEM_ID_LIST", arrayList);
                DashBoard.queryProductDetails(this.this$0, bundle);
                return;
            }
            // Ids are lowercased here, and the results are later matched ignoring case.
            arrayList.add(this.this$0.productIds[n].toLowerCase());
            ++n;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.this$0.adsHelper = null;
    }
}
