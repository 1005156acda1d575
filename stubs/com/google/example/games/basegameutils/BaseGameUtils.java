// Stand-in for the Play Games samples' BaseGameUtils: resolving a failed sign-in is never possible
// here, so resolveConnectionFailure starts nothing and returns false.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

	private BaseGameUtils() {
	}

	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, String fallbackErrorMessage) {
		return false;
	}
}
