/*
 * Fetches in-app product details through the bound billing service, using a query bundle built
 * earlier, and keeps the returned bundle on the dashboard. When the response code is zero, it
 * parses each JSON entry in DETAILS_LIST, reads its price and product id, and searches for that id
 * in the dashboard's product list.
 */
package com.raltero.twentyeight;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONObject;

final class QueryProductDetailsRunnable
implements Runnable {
    final DashBoard dashBoard;
    final Bundle query;

    QueryProductDetailsRunnable(DashBoard dashBoard, Bundle query) {
        this.dashBoard = dashBoard;
        this.query = query;
    }

    @Override
    public final void run() {
        try {
            // API version 3 and the "inapp" type are sent with the package name; the result
            // replaces dashBoard.skuDetails even when the response code is non-zero.
            this.dashBoard.skuDetails = this.dashBoard.billingService.getSkuDetails(3, this.dashBoard.getPackageName(), "inapp", this.query);
            if (this.dashBoard.skuDetails.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> details = this.dashBoard.skuDetails.getStringArrayList("DETAILS_LIST");
                int i = 0;
                while (true) {
                    if (i >= details.size()) {
                        return;
                    }
                    JSONObject detail = new JSONObject(details.get(i));
                    detail.getString("price");
                    String productId = detail.getString("productId");
                    int productIndex = 0;
                    // This is a case-insensitive linear search: for example, "gold" against
                    // {"Gold"} stops at index 0, and an id that matches nothing leaves
                    // productIndex equal to productIds.length.
                    while (productIndex < this.dashBoard.productIds.length && !productId.equalsIgnoreCase(this.dashBoard.productIds[productIndex])) {
                        ++productIndex;
                    }
                    ++i;
                }
            }
        }
        catch (Exception exception) {
            // Failures, including a null billing service or malformed JSON, are only printed.
            exception.printStackTrace();
        }
    }
}
