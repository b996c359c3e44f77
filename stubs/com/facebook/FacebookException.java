// Stand-in for the Facebook SDK's FacebookException (a sign-in service, not rebuilt; Fresco's
// com.facebook.* is the real library and untouched).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
