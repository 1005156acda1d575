// Stand-in for Google Drive API's Drive: the API and scope the sign-in client is built with.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {

	public static final Api API = new Api();
	public static final Scope SCOPE_APPFOLDER = new Scope();

	private Drive() {
	}
}
