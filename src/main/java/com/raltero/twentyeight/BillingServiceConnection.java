/*
 * Binds the in-app billing service for the dashboard. On connect it stores the service interface
 * on the dashboard and asks for details of every configured product id. On disconnect it clears
 * that reference.
 */
package com.raltero.twentyeight;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

final class BillingServiceConnection
implements ServiceConnection {
    final DashBoard dashBoard;

    BillingServiceConnection(DashBoard dashBoard) {
        this.dashBoard = dashBoard;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Stored on the dashboard so that other code, such as QueryProductDetailsRunnable, can
        // call getSkuDetails on it.
        this.dashBoard.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(iBinder);
        ArrayList<String> ids = new ArrayList<String>();
        Bundle query = new Bundle();
        int i = 0;
        while (true) {
            // Once every id has been lowercased, the list goes under ITEM_ID_LIST and the query is
            // handed to the dashboard; for example, ids {"Gold","Silver"} are sent as gold and
            // silver.
            if (i >= this.dashBoard.productIds.length) {
                query.putStringArrayList("ITEM_ID_LIST", ids);
                DashBoard.queryProductDetails(this.dashBoard, query);
                return;
            }
            ids.add(this.dashBoard.productIds[i].toLowerCase());
            ++i;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // The service stays null until the next onServiceConnected.
        this.dashBoard.billingService = null;
    }
}
