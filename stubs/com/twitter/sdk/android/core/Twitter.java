// Stand-in for the Twitter Kit's Twitter entry point (a sign-in service, not rebuilt): initialize keeps the
// first configuration it is given; later calls leave it as it is.
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {

    static volatile Twitter instance;

    final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (instance == null) {
            instance = new Twitter(config);
        }
    }

    /** The configured logger, or one at INFO level when none was given. */
    public static Logger getLogger() {
        Twitter twitter = instance;
        if (twitter == null || twitter.config.logger == null) {
            return new DefaultLogger(Log.INFO);
        }
        return twitter.config.logger;
    }
}
