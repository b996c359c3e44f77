// Stand-in for Firebase's FirebaseUser (a sign-in service, not rebuilt). The stand-in cannot read a
// Google token, so its users have an id but no email.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
