// Stand-in for Firebase's AuthCredential (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public abstract class AuthCredential {

    public abstract String getProvider();
}
