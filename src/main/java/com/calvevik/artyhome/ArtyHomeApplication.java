/*
 * Sets up process-wide services when the app process starts. It initializes the Twitter SDK,
 * points the SessionManager singleton at this application and a PreferencesStore built from it,
 * and builds the Retrofit client through ApiManager. It then resets a restart counter in shared
 * preferences, initializes Fresco and the utility library, and plants a Timber tree that drops all
 * logging. The session preferences must be assigned before the counter write reads them.
 */
package com.calvevik.artyhome;

import app.core.base.data.session.PreferencesStore;
import app.core.main.data.session.SessionManager;
import app.network.api.ApiManager;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import timber.log.Timber;

public class ArtyHomeApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it stays null until the application has been created.
     */
    public static ArtyHomeApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        DefaultLogger logger = new DefaultLogger(3);
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        Boolean debug = true;
        Twitter.initialize(new TwitterConfig(context, logger, authConfig, null, debug, null));

        instance = this;
        Context c = getApplicationContext();
        Twitter.initialize(new TwitterConfig(c, null, null, null, null, null));

        SessionManager sessionManager = SessionManager.INSTANCE;
        sessionManager.context = this;
        // Needs the context assigned just above, because the store is built from
        // sessionManager.context.
        sessionManager.preferences = new PreferencesStore(sessionManager.context);
        ApiManager.INSTANCE.initializeRetrofit();

        // Writes 0 on each process start, while SplashActivity.onCreate writes 1 to the same key.
        SessionManager.INSTANCE.preferences.sharedPreferences.edit().putInt("restart_number", 0).apply();

        /* Initialize the Fresco library */
        Fresco.initialize(this);
        //init Utils
        Utils.init(this);

        // Plant a tree that drops every log call
        Timber.plant(new SilentTree());
    }

    /**
     * A tree which ignores everything it is given.
     */
    public static class SilentTree extends Timber.Tree {

        public SilentTree() {
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {
        }

    }
}
