// Stand-in for the Twitter Kit's TwitterAuthClient (a sign-in service, not rebuilt): gives access to the
// kit's TwitterCore.
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.TwitterCore;

public class TwitterAuthClient {

    public final TwitterCore twitterCore;

    public TwitterAuthClient() {
        this.twitterCore = TwitterCore.getInstance();
    }
}
