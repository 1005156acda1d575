// Stand-in for the in-app billing helper, under the name the game uses. It answers unpaid: setup
// succeeds against the unpaid IInAppBillingService (every buy intent refused), the inventory holds
// nothing, and no purchase is ever recorded.
package billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

public class BillingHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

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

	public void enableDebugLogging() {
	}

	public void startSetup(OnSetupFinishedListener listener) {
		checkNotDisposed();
		service = new IInAppBillingService.Unpaid();
		setupDone = true;
		listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "setup"));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("queryInventory");
		listener.onQueryInventoryFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "inventory"), new Inventory());
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("consume");
		listener.onConsumeFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "consume " + purchase.sku));
	}

	/** Only a result for this helper's own buy request is its own; it reports the purchase failed. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) {
			return false;
		}
		flagEndAsync();
		purchaseListener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_ERROR, "unpaid"), null);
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
			throw new IllegalStateException("disposed");
		}
	}

	public void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("not set up: " + operation);
		}
	}

	public void flagStartAsync(String operation) {
		if (asyncInProgress) {
			throw new IllegalStateException("busy: " + operation);
		}
		asyncInProgress = true;
	}

	public void flagEndAsync() {
		asyncInProgress = false;
	}

	public void logError(String msg) {
		Log.e("BillingHelper", msg);
	}

	public int getResponseCodeFromBundle(Bundle b) {
		return b.getInt("RESPONSE_CODE");
	}

	/** Store logs a refused buy intent with this: the code alone. */
	public static String getResponseDesc(int code) {
		return String.valueOf(code);
	}
}
