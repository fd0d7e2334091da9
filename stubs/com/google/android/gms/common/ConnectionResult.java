// Stand-in for Google Play services' ConnectionResult (sign-in is not rebuilt): the stand-in client never fails to connect.
package com.google.android.gms.common;

public class ConnectionResult {

    private ConnectionResult() {
    }
}
