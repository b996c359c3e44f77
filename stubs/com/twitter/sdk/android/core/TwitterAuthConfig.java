// Stand-in for the Twitter Kit's TwitterAuthConfig (a sign-in service, not rebuilt): the app's consumer key
// and secret, and the request code under which the login result comes back to the activity.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    /** Request code of the login started by TwitterLoginButton. */
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public int getRequestCode() {
        return DEFAULT_AUTH_REQUEST_CODE;
    }
}
