// Stand-in for the Twitter Kit's TwitterAuthClient (no registry serves the kit): gives access to the
// kit's TwitterCore.
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.TwitterCore;

public class TwitterAuthClient {

    public final TwitterCore twitterCore;

    public TwitterAuthClient() {
        this.twitterCore = TwitterCore.getInstance();
    }
}
