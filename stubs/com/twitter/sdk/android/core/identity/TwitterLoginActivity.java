// Part of the Twitter Kit stand-in (a sign-in service, not rebuilt): stands in for the kit's authorisation
// screen. It authorises at once: its result (RESULT_OK) carries back the account that
// TwitterLoginButton put in its intent. Declare it in the manifest to use it on a device; under
// Robolectric a test can hand the started intent back as the result data.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TwitterLoginActivity extends Activity {

    /** The account name that the next sign-in uses; null makes one up. Tests may set it. */
    public static volatile String userName;
    /** The email that the next sign-in uses; null makes one up. Tests may set it. */
    public static volatile String userEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
