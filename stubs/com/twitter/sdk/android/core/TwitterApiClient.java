// Stand-in for the Twitter Kit's TwitterApiClient (a sign-in service, not rebuilt): no network; its
// AccountService answers from the session the stand-in login made. A client without a session (the
// guest client) cannot verify credentials, so its calls fail.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import retrofit2.Call;

public class TwitterApiClient {

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService() {
            @Override
            public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
                if (session == null) {
                    return new LocalCall<>(null, new TwitterException("Guest sessions cannot verify credentials"));
                }
                String email = Boolean.TRUE.equals(includeEmail) ? session.email : null;
                User user = new User(session.getUserId(), session.name, session.getUserName(), email);
                return new LocalCall<>(user, null);
            }
        };
    }
}
