// Stand-in for the Twitter Kit's TwitterConfig (a sign-in service, not rebuilt): what Twitter.initialize
// is given. Any argument may be null.
package com.twitter.sdk.android.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class TwitterConfig {

    final Context context;
    final Logger logger;
    final TwitterAuthConfig twitterAuthConfig;
    final ExecutorService executorService;
    final Boolean debug;

    /**
     * @param unused a sixth setting the kit accepts; this stand-in has no use for it
     */
    public TwitterConfig(Context context, Logger logger, TwitterAuthConfig twitterAuthConfig,
                         ExecutorService executorService, Boolean debug, Object unused) {
        this.context = context;
        this.logger = logger;
        this.twitterAuthConfig = twitterAuthConfig;
        this.executorService = executorService;
        this.debug = debug;
    }
}
