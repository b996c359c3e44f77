// Stand-in for the Twitter Kit's TwitterSession (a sign-in service, not rebuilt): a signed-in user's token,
// id and name. The stand-in also keeps the account's full name and email, which its AccountService
// hands out.
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;
    final String name;
    final String email;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName, String name, String email) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
        this.name = name;
        this.email = email;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
