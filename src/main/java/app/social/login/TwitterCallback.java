/*
 * Handles the login button result for TwitterManager, branching on the manager's languageCode
 * compared with TwitterRequestType value strings. For ACCOUNT_TOKEN it passes the session's token
 * and secret to onAccountToken; for USER_DATA it starts the name and email lookups. Any other
 * value makes success do nothing, while failure always reports a fixed message through onError.
 */
package app.social.login;

import android.text.TextUtils;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Twitter callback.
 */
public class TwitterCallback extends Callback<TwitterSession> {

    public final TwitterManager manager;

    public TwitterCallback(TwitterManager manager) {

        this.manager = manager;
    }

    @Override
    public void success(Result<TwitterSession> result) {

        if (TextUtils.equals(manager.languageCode, TwitterManager.TwitterRequestType.ACCOUNT_TOKEN.value)) {

            TwitterAuthToken authToken = result.data.getAuthToken();
            final String token = authToken.token;
            final String secret = authToken.secret;

            manager.listener.onAccountToken(token, secret);

        } else if (TextUtils.equals(manager.languageCode, TwitterManager.TwitterRequestType.USER_DATA.value)) {

            // Both lookups run asynchronously and may report in either order.
            manager.fetchAccountToken();
            manager.fetchUserEmail(result.data);
        }
    }

    @Override
    public void failure(TwitterException exception) {
        manager.listener.onError("Fail to authentificate with Twitter.");
    }
}
