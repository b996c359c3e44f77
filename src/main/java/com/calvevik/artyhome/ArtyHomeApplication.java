package com.calvevik.artyhome;

import app.core.base.data.session.PreferencesStore;
import app.core.base.data.session.SessionManager;
import app.network.api.ApiManager;
import a.n.a.a.a.e_2;
import a.n.a.a.a.r_2;
import a.n.a.a.a.t;
import a.n.a.a.a.v;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Application entry point: sets up the session, networking, Fresco and Utils on each process
 * start, and drops all log output through SilentTree.
 */
public class ArtyHomeApplication extends c.t.b_2 {

    public static ArtyHomeApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        e_2 logger = new e_2(3);
        t authConfig = new t("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        Boolean debug = true;
        r_2.a(new v(context, logger, authConfig, null, debug, null));

        // Set inside onCreate, so instance stays null until the application has been created.
        instance = this;
        Context c = getApplicationContext();
        r_2.a(new v(c, null, null, null, null, null));

        // The session's context and preferences must be set before initializeRetrofit and before
        // the write below, which goes through them.
        SessionManager sessionManager = SessionManager.INSTANCE;
        sessionManager.context = this;
        sessionManager.preferences = new PreferencesStore(sessionManager.context);
        ApiManager.INSTANCE.initializeRetrofit();

        // Reset to 0 on every process start; SplashActivity sets it to 1, so 1 means the splash
        // has run in this process.
        SessionManager.INSTANCE.preferences.sharedPreferences.edit().putInt("restart_number", 0).apply();

        /* Initialize the Fresco library */
        Fresco.initialize(this);
        //init Utils
        Utils.init(this);

        // Plant a tree that drops every log call
        s.a.a_2.a(new SilentTree());
    }

    /**
     * A tree which ignores everything it is given.
     */
    public static class SilentTree extends s.a.a_2.b_2 {

        public SilentTree() {
        }

        /**
         * The empty body drops every message passed in, whatever its priority.
         */
        @Override
        public void a(int priority, String tag, String message, Throwable t) {
        }

    }
}
