/*
 * Reports the outcome of the Firebase sign-in that GoogleManager.handleSignInResult starts in
 * LOGIN mode: failure goes to the manager's listener as onSignInFailed, success as onSignInSuccess
 * with the Google account captured at construction rather than the Firebase result.
 */
package app.social.login;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Google on complete listener.
 */
public class GoogleCompleteListener implements OnCompleteListener<AuthResult> {

    public final GoogleSignInAccount account;
    public final GoogleManager manager;

    public GoogleCompleteListener(GoogleManager manager, GoogleSignInAccount account) {

        this.manager = manager;
        this.account = account;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {

        if (!task.isSuccessful()) {

            manager.listener.onSignInFailed();

        } else {

            manager.listener.onSignInSuccess(account);
        }
    }
}
