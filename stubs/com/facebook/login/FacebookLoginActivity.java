// Part of the Facebook login SDK stand-in (a sign-in service, not rebuilt): stands in for the SDK's login screen.
// It signs in at once: its result (RESULT_OK) carries back the account that LoginManager put in its
// intent. Declare it in the manifest to use it on a device; under Robolectric a test can hand the
// started intent back as the result data.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookLoginActivity extends Activity {

    /** The first name that the next sign-in uses; null makes one up. Tests may set it. */
    public static volatile String firstName;
    /** The last name that the next sign-in uses; null makes one up. Tests may set it. */
    public static volatile String lastName;
    /** The email that the next sign-in uses; null makes one up. Tests may set it. */
    public static volatile String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtras(getIntent()));
        finish();
    }
}
