// Stand-in for Google Play services' GoogleSignInClient: the stand-in keeps no session, so sign-out has nothing to clear.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public void signOut() {
    }
}
