// Stand-in for Google Play's in-app billing service interface (AIDL IInAppBillingService, API 3):
// it answers unpaid. Product details come back empty and every buy intent is refused with
// BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE (4), so nothing can be bought.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {

		public static IInAppBillingService asInterface(IBinder obj) {
			return obj == null ? null : new Unpaid();
		}
	}

	final class Unpaid extends Stub {

		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			Bundle details = new Bundle();
			details.putInt("RESPONSE_CODE", 0);
			details.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
			return details;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle buyIntent = new Bundle();
			buyIntent.putInt("RESPONSE_CODE", 4);
			return buyIntent;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
