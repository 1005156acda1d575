// Stand-in for the in-app billing sample's IabResult, under the name the game uses: a response code
// of the billing service or helper and its message.
package billing;

public class BillingResult {

	int response;
	String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
	}

	public boolean isSuccess() {
		return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message;
	}
}
