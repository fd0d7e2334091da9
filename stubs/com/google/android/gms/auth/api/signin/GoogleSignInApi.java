// Stand-in for Google Play services' GoogleSignInApi: starts the sign-in stand-in screen, reads its answer, and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    /** The status code of a sign-in that the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), GoogleSignInActivity.class);
    }

    /** A cancelled sign-in comes back with no data. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data != null ? data.getStringExtra(GoogleSignInActivity.EXTRA_EMAIL) : null;
        if (email == null) {
            return new GoogleSignInResult(new Status(SIGN_IN_CANCELLED), null);
        }
        return new GoogleSignInResult(new Status(0),
                new GoogleSignInAccount(email, data.getStringExtra(GoogleSignInActivity.EXTRA_DISPLAY_NAME)));
    }

    /** The stand-in keeps no session, so signing out always succeeds. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(0));
    }
}
