// Stand-in for the Facebook SDK's FacebookException (no registry serves the login SDK; Fresco's
// com.facebook.* is the real library and untouched).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
