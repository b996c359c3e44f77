/*
 * Wraps Twitter login: the constructor installs a TwitterCallback on the login button, and after
 * login that callback calls fetchAccountToken and fetchUserEmail depending on languageCode. Both
 * fetch methods enqueue asynchronous verifyCredentials calls and report only through the listener
 * field. The name lookup uses the active session's client, falling back to a guest client, while
 * the email lookup uses the client for the session passed in.
 */
package app.social.login;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.EmailCallback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import retrofit2.Call;

/**
 * Twitter SDK wrapper.
 */
public class TwitterManager {

    /**
     * TwitterCallback matches languageCode against these value strings, so "1" or "2" selects the
     * branch, not the constant names.
     */
    public enum TwitterRequestType {

        ACCOUNT_TOKEN("1"),
        USER_DATA("2");

        public final String value;

        TwitterRequestType(String value) {
            this.value = value;
        }
    }

    public interface TwitterListener {

        void onAccountToken(String token, String secret);
        void onUserData(String firstName, String lastName);
        void onEmail(String email);
        void onError(String error);
    }

    public TwitterLoginButton loginButton;
    public TwitterListener listener;
    /**
     * Holds one of the TwitterRequestType value strings; since the callback reads it after login,
     * changing it before then changes which branch runs.
     */
    public String languageCode;

    public TwitterManager(TwitterListener listener, TwitterLoginButton loginButton, final String languageCode) {

        this.listener = listener;
        this.loginButton = loginButton;
        this.languageCode = languageCode;

        this.listener = listener;
        this.loginButton = loginButton;
        this.languageCode = languageCode;

        // Runs at construction, so a null loginButton fails here with a NullPointerException.
        loginButton.setCallback(new TwitterCallback(this));
    }

    /**
     * Fetches the user's name through the active session, or through the guest client when there
     * is none. Results go to onUserData or onError.
     */
    public final void fetchAccountToken() {

        TwitterCore sessionManager = TwitterCore.getInstance();

        final TwitterSession session =
                sessionManager.getSessionManager().getActiveSession();

        TwitterApiClient apiClient;

        if (session == null) {

            // The guest client is created once and reused by later calls without a session.
            if (sessionManager.guestClient == null) {
                sessionManager.createGuestClient();
            }

            apiClient = sessionManager.guestClient;

        } else {

            apiClient = sessionManager.getApiClient(session);
        }
        Call<User> verifyCredentials =
                apiClient.getAccountService().verifyCredentials(true, false, true);

        verifyCredentials.enqueue(new Callback<User>() {

            @Override
            public void success(Result<User> result) {

                // Leading or repeated spaces leave empty parts: " Ann" gives first name "" and
                // last name "Ann", while "Ann  Lee" still gives "Ann" and "Lee".
                String fullName = result.data.name;
                // Splits on single spaces: "First Middle Last" gives "First" and "Last". A
                // one-word name is used as both first and last name.
                String[] strings = fullName.split(" ");

                String firstName = strings[0];
                String lastName = firstName;

                if (strings.length >= 2)
                    lastName = strings[strings.length - 1];

                listener.onUserData(firstName, lastName);
            }

            @Override
            public void failure(TwitterException exception) {

                listener.onError("Fail to authentificate with Twitter.");
            }
        });
    }

    public final void fetchUserEmail(TwitterSession session) {

        // A new auth client is made per call; EmailCallback adapts the User result below to the
        // String callback above.
        final TwitterAuthClient authClient = new TwitterAuthClient();

        Callback<String> callback = new Callback<String>() {

            @Override
            public void success(Result<String> result) {
                listener.onEmail(result.data.toString());
            }

            @Override
            public void failure(TwitterException exception) {
                listener.onError("Fail to get email with Twitter.");
            }
        };

        AccountService accountService = authClient.twitterCore.getApiClient(session).getAccountService();
        accountService.verifyCredentials(false, false, true).enqueue(new EmailCallback(authClient, callback));
    }
}
