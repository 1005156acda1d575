// Stand-in for Google Play services' ConnectionResult: the error code and message of a failed
// connection (the sign-in stand-in never reports one).
package com.google.android.gms.common;

public final class ConnectionResult {

	private final int statusCode;

	public ConnectionResult(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getErrorCode() {
		return statusCode;
	}

	public String getErrorMessage() {
		return null;
	}
}
