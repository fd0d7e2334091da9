// Stand-in for Facebook's LoginManager: registers sign-in callbacks on a CallbackManager; the stand-in keeps no session to log out of.
package com.facebook.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager != null) {
            callbackManager.addLoginCallback(callback);
        }
    }

    public void logOut() {
        // Each sign-in goes through the login screen again, so there is nothing to clear.
    }
}
