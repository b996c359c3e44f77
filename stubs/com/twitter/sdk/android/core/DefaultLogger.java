// Stand-in for the Twitter Kit's DefaultLogger (a sign-in service, not rebuilt): logs to android.util.Log
// from the given level (android.util.Log.DEBUG, ERROR, ...) upwards.
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger implements Logger {

    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void d(String tag, String text) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, text);
        }
    }

    @Override
    public void e(String tag, String text) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, text);
        }
    }
}
