/*
 * Drives Google sign-in for a FragmentActivity that also implements GoogleListener. The
 * constructor configures a GoogleApiClient requesting an ID token, server auth code and email;
 * whenever the client connects, it signs out, clears the default account and launches the sign-in
 * screen. The activity then passes the returned Intent to handleSignInResult, which branches on
 * mode: REGISTER reports the Google account at once, LOGIN exchanges its ID token for a Firebase
 * credential and reports through GoogleCompleteListener.
 */
package app.social.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Google sdk wrapper.
 */
public class GoogleManager {

    public GoogleApiClient apiClient;
    public GoogleListener listener;
    public FirebaseAuth auth;

    public FragmentActivity activity;
    public GoogleApiClient.OnConnectionFailedListener connectionFailedListener;

    /**
     * Compared with AuthMode codes in handleSignInResult; any other value makes a successful
     * result report nothing.
     */
    public int mode;

    public interface GoogleListener {

        void onSignInSuccess(GoogleSignInAccount acct);
        void onRegisterSuccess(GoogleSignInAccount acct);
        void onSignInFailed();
        void onConnectionFailed();
    }

    public GoogleManager(final FragmentActivity activity, String token, int mode) {

        this.activity = activity;
        // The activity must implement GoogleListener, or this cast throws ClassCastException
        // during construction.
        this.listener = (GoogleListener) activity;
        this.mode = mode;

        connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                listener.onConnectionFailed();
            }
        };

        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(token)
                .requestServerAuthCode(token)
                .requestEmail()
                .build();

        apiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, connectionFailedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();

        // Removes the lifecycle-bound management enabled on the builder, so connecting the client
        // is left to explicit calls.
        apiClient.stopAutoManage(activity);

        auth = FirebaseAuth.getInstance();

        final FirebaseAuth.AuthStateListener authStateListener = new FirebaseAuth.AuthStateListener() {

            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {

                if (firebaseAuth.getCurrentUser() != null) {

                    Log.d("GoogleManager", "FireBase authentification state changed to: " +
                            firebaseAuth.getCurrentUser().getEmail());
                } else {
                    Log.d("GoogleManager", "FireBase authentification state:  NO CURRENT USER");
                }
            }
        };
        auth.addAuthStateListener(authStateListener);

        activity.getLifecycle().addObserver(new LifecycleEventObserver() {

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The anonymous listener holds this manager, so leaving it on the shared
                    // FirebaseAuth instance would keep it reachable after the activity is gone.
                    auth.removeAuthStateListener(authStateListener);
                }
            }
        });

        apiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

            // Set while the reconnect below is pending, so the onConnected it triggers returns
            // early and the sign-in screen opens once per connection.
            private boolean reconnecting;

            @Override
            public void onConnected(Bundle bundle) {

                if (reconnecting) {
                    return;
                }

                // Signing out and clearing the default account make the user pick an account again
                // instead of reusing the previous one.
                Auth.GoogleSignInApi.signOut(apiClient);

                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);

                reconnecting = true;
                apiClient.clearDefaultAccountAndReconnect().setResultCallback(new ResultCallback<Status>() {

                    @Override
                    public void onResult(Status status) {

                        reconnecting = false;
                        // Disconnecting ends the cycle; the next connect runs the whole flow again
                        // with the flag cleared.
                        apiClient.disconnect();
                    }
                });

                // Google sign-in request code
                activity.startActivityForResult(signInIntent, 9001);
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        });
    }

    public void handleSignInResult(final Intent data) {

        // Expects the Intent delivered for the sign-in request; a failed or cancelled sign-in ends
        // in onSignInFailed.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

        Log.d("TEST", "result : " + result.getStatus());

        if (result.isSuccess()) {

            final GoogleSignInAccount acct = result.getSignInAccount();

            if (mode == AuthMode.REGISTER.code) {

                Log.d("TEST", "accoint : " + acct.getEmail());
                listener.onRegisterSuccess(acct);

            } else if (mode == AuthMode.LOGIN.code) {

                // Clears any current Firebase user before signing in with the new credential.
                auth.signOut();

                AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);

                // Passing the activity scopes the listener to it, so it is detached when the
                // activity stops.
                auth.signInWithCredential(credential).addOnCompleteListener(activity, new GoogleCompleteListener(this, acct));
            }
        } else {
            Log.d("GoogleManager", result.toString());
            listener.onSignInFailed();
        }
    }
}
