// Stand-in for Firebase's AuthResult (no registry serves Firebase).
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
