// Part of the Twitter Kit stand-in (a sign-in service, not rebuilt): the callback of an email request. It
// takes the User of verifyCredentials(..., includeEmail = true) and hands its email on, or fails when
// the account gave none.
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

public class EmailCallback extends Callback<User> {

    public final TwitterAuthClient authClient;
    public final Callback<String> callback;

    public EmailCallback(TwitterAuthClient authClient, Callback<String> callback) {
        this.authClient = authClient;
        this.callback = callback;
    }

    @Override
    public void success(Result<User> result) {
        if (result.data.email == null) {
            callback.failure(new TwitterException("The account has no email address, or it was not asked for"));
        } else {
            callback.success(new Result<>(result.data.email, result.response));
        }
    }

    @Override
    public void failure(TwitterException exception) {
        callback.failure(exception);
    }
}
