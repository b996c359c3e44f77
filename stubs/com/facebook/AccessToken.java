// Stand-in for the Facebook SDK's AccessToken (a sign-in service, not rebuilt): the token of a
// sign-in ("fb-" and a random id), its user id and permissions. The stand-in also keeps the user's
// profile, which its GraphRequest answers from.
package com.facebook;

import java.util.Collections;
import java.util.Set;

public final class AccessToken {

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    final String firstName;
    final String lastName;
    final String email;

    public AccessToken(String token, String userId, Set<String> permissions,
                       String firstName, String lastName, String email) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(permissions);
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
