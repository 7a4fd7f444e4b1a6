// Stand-in for Google Play services' ConnectionResult (the Play services app is not on this host):
// only the SUCCESS code that the app compares against.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
