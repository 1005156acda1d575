// Stand-in for Google Play services' Scope: names a scope added to the sign-in client.
package com.google.android.gms.common.api;

public final class Scope {
}
