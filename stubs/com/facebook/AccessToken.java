// Stand-in for Facebook's AccessToken: the signed-in account of the facebook.cuenta setting and the permissions it granted.
package com.facebook;

import java.util.List;

public class AccessToken {

    final String userId;
    final String email;
    final String firstName;
    final String lastName;
    final List<String> permissions;

    AccessToken(String userId, String email, String firstName, String lastName, List<String> permissions) {
        this.userId = userId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.permissions = permissions;
    }
}
