// Stand-in for Facebook's FacebookException: the error that a Facebook sign-in reports.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
