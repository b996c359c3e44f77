// Stand-in for the Twitter Kit's Logger (a sign-in service, not rebuilt): the sink the kit logs through.
package com.twitter.sdk.android.core;

public interface Logger {

    void d(String tag, String text);

    void e(String tag, String text);
}
