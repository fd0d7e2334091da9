// Stand-in for the Facebook SDK's entry point (sign-in is not rebuilt): nothing needs setting up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        // The stand-in keeps no SDK state.
    }
}
