// Part of the Google sign-in stand-in (a sign-in service, not rebuilt): stands in for the account
// chooser. It signs in at once: its result (RESULT_OK) carries back the account that
// GoogleSignInApi.getSignInIntent put in its intent. Declare it in the manifest to use it on a device;
// under Robolectric a test can hand the started intent back as the result data.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GoogleSignInActivity extends Activity {

    /** The display name that the next sign-in uses; null makes one up. Tests may set it. */
    public static volatile String displayName;
    /** The email that the next sign-in uses; null makes one up. Tests may set it. */
    public static volatile String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
