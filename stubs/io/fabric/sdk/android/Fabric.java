// Stand-in for Fabric's io.fabric.sdk.android.Fabric (crash reporting start call): records nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

	private Fabric() {
	}

	public static Fabric with(Context context, Kit... kits) {
		// Fresh object each call and kits ignored; Fabric starts the kits and keeps one instance.
		return new Fabric();
	}
}
