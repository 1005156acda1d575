// Stand-in for the in-app billing sample's IabHelper, under the name the game uses. It answers
// unpaid: setup succeeds against the unpaid IInAppBillingService (every buy intent refused), the
// inventory holds nothing, and no purchase is ever recorded, except by a test's own call to
// setPurchasesForTest, which the program never makes.
package billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.HashMap;
import java.util.Map;

public class BillingHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	/** The purchases the unpaid service owns: none, unless a test sets them. */
	static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	public Context context;
	public IInAppBillingService service;
	public boolean subscriptionsSupported;
	public int requestCode;
	public OnPurchaseFinishedListener purchaseListener;
	public String purchasingItemType;

	boolean setupDone;
	boolean disposed;
	boolean asyncInProgress;

	public interface OnSetupFinishedListener {
		void onSetupFinished(BillingResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(BillingResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(BillingResult result);
	}

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(BillingResult result, Purchase info);
	}

	public BillingHelper(Context ctx, String base64PublicKey) {
		context = ctx.getApplicationContext();
	}

	/** For tests only: the skus the billing service reports as owned (none replaces them all). */
	public static void setPurchasesForTest(String... skus) {
		owned.clear();
		for (String sku : skus) {
			owned.put(sku, new Purchase(sku));
		}
	}

	public void enableDebugLogging() {
	}

	public void startSetup(OnSetupFinishedListener listener) {
		checkNotDisposed();
		service = new IInAppBillingService.Unpaid();
		setupDone = true;
		listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("queryInventory");
		Inventory inventory = new Inventory();
		inventory.purchaseMap.putAll(owned);
		listener.onQueryInventoryFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("consume");
		owned.remove(purchase.sku);
		listener.onConsumeFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.sku));
	}

	/** Only a result for this helper's own buy request is its own; it reports the purchase failed. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) {
			return false;
		}
		flagEndAsync();
		purchaseListener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_ERROR, "Problem purchasing item."), null);
		return true;
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
		service = null;
		purchaseListener = null;
	}

	public void checkNotDisposed() {
		if (disposed) {
			throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
		}
	}

	public void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
		}
	}

	public void flagStartAsync(String operation) {
		if (asyncInProgress) {
			throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation is in progress.");
		}
		asyncInProgress = true;
	}

	public void flagEndAsync() {
		asyncInProgress = false;
	}

	public void logError(String msg) {
		Log.e("BillingHelper", "In-app billing error: " + msg);
	}

	public int getResponseCodeFromBundle(Bundle b) {
		return b.getInt("RESPONSE_CODE");
	}

	public static String getResponseDesc(int code) {
		String[] descriptions = "OK/User Canceled/Unknown/Billing Unavailable/Item unavailable/Developer Error/Error/Item Already Owned/Item not owned".split("/");
		if (code >= 0 && code < descriptions.length) {
			return code + ":" + descriptions[code];
		}
		return code + ":Unknown";
	}
}
