// Stand-in for Google Play Games services' Games: the API and scope the sign-in client is built with.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Games {

	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();

	private Games() {
	}
}
