package com.raltero.twentyeight;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONObject;

final class DashBoard$13
implements Runnable {
    final DashBoard val$dashBoard;
    final Bundle val$extras;

    DashBoard$13(DashBoard dashBoard, Bundle bundle) {
        this.val$dashBoard = dashBoard;
        this.val$extras = bundle;
    }

    @Override
    public final void run() {
        try {
            // This blocking service call runs in a Runnable, away from the UI thread. The returned
            // bundle is kept on the DashBoard.
            this.val$dashBoard.extras = this.val$dashBoard.adsHelper.getSkuDetails(3, this.val$dashBoard.getPackageName(), "inapp", this.val$extras);
            int responseCode = this.val$dashBoard.extras.getInt("RESPONSE_CODE");
            // Any code other than 0 leaves the loop unrun, with no message to the user.
            if (responseCode == 0) {
                ArrayList<String> arrayList = this.val$dashBoard.extras.getStringArrayList("DETAILS_LIST");
                int n = 0;
                while (true) {
                    if (n >= arrayList.size()) {
                        return;
                    }
                    // A malformed entry throws and stops the loop, so later entries are skipped.
                    JSONObject jSONObject = new JSONObject(arrayList.get(n).toString());
                    jSONObject.getString("price");
                    String productId = jSONObject.getString("productId");
                    int n2 = 0;
                    // This only finds the matching index; the result and price are not used
                    // afterwards.
                    while (n2 < this.val$dashBoard.productIds.length && !productId.equalsIgnoreCase(this.val$dashBoard.productIds[n2])) {
                        ++n2;
                    }
                    ++n;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
