// Stand-in for Google Play services' GoogleSignInApi (a sign-in service, not rebuilt). The sign-in
// intent already holds the account that the sign-in will give (id, display name and email from
// GoogleSignInActivity's test fields or made up; an id token "google-id-..." and a server auth code
// "google-code-..." when the options ask for them) and starts GoogleSignInActivity, whose result the
// app reads back with getSignInResultFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Random;
import java.util.UUID;

public class GoogleSignInApi {

    static final String EXTRA_ID = "google_id";
    static final String EXTRA_ID_TOKEN = "google_id_token";
    static final String EXTRA_EMAIL = "google_email";
    static final String EXTRA_DISPLAY_NAME = "google_display_name";
    static final String EXTRA_SERVER_AUTH_CODE = "google_server_auth_code";

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            options = GoogleSignInOptions.DEFAULT_SIGN_IN;
        }
        String id = String.valueOf(100000000000000000L + (new Random().nextLong() & 0xFFFFFFFFFFFFL));
        String token = UUID.randomUUID().toString();
        Intent intent = new Intent(client.getContext(), GoogleSignInActivity.class);
        intent.putExtra(EXTRA_ID, options.idRequested ? id : null);
        if (options.idTokenClientId != null) {
            intent.putExtra(EXTRA_ID_TOKEN, "google-id-" + token);
        }
        if (options.serverAuthCodeClientId != null) {
            intent.putExtra(EXTRA_SERVER_AUTH_CODE, "google-code-" + token);
        }
        if (options.emailRequested) {
            intent.putExtra(EXTRA_EMAIL, GoogleSignInActivity.email != null ? GoogleSignInActivity.email
                    : "google-" + id + "@example.com");
        }
        if (options.profileRequested) {
            intent.putExtra(EXTRA_DISPLAY_NAME, GoogleSignInActivity.displayName != null
                    ? GoogleSignInActivity.displayName : "Google User");
        }
        return intent;
    }

    /** A success when data is the result of a sign-in; otherwise (backed out, no data) canceled. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return new GoogleSignInResult(null, Status.RESULT_CANCELED);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_SERVER_AUTH_CODE));
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }

    /** Nothing is kept signed in between sign-ins, so this only reports success. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
