// Stand-in for Facebook's CallbackManager: turns the login screen's activity result into the registered callbacks' outcome.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a Facebook login outcome to every registered callback, built straight from the login
 * screen's activity-result extras. Unlike the SDK, where CallbackManager is an interface, this
 * stub is a concrete class.
 */
public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final List<FacebookCallback<LoginResult>> loginCallbacks = new ArrayList<>();

    private CallbackManager() {
    }

    /** Used by LoginManager.registerCallback. */
    public void addLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallbacks.add(callback);
    }

    /** Handles the result of the login screen (request code FacebookActivity.REQUEST_CODE) only. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FacebookActivity.REQUEST_CODE) {
            return false;
        }
        String id = data != null ? data.getStringExtra(FacebookActivity.EXTRA_ID) : null;
        LoginResult result = null;
        if (resultCode == Activity.RESULT_OK && id != null && !id.isEmpty()) {
            result = new LoginResult(new AccessToken(id,
                    data.getStringExtra(FacebookActivity.EXTRA_EMAIL),
                    data.getStringExtra(FacebookActivity.EXTRA_FIRST_NAME),
                    data.getStringExtra(FacebookActivity.EXTRA_LAST_NAME),
                    data.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS)));
        }
        for (FacebookCallback<LoginResult> callback : new ArrayList<>(loginCallbacks)) {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (result == null) {
                callback.onError(new FacebookException("The login answer names no account"));
            } else {
                callback.onSuccess(result);
            }
        }
        return true;
    }
}
