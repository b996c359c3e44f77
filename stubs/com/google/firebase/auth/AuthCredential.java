// Stand-in for Firebase's AuthCredential (no registry serves Firebase).
package com.google.firebase.auth;

public abstract class AuthCredential {

    public abstract String getProvider();
}
