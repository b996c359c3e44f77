// Stand-in for the Twitter Kit's TwitterLoginButton (a sign-in service, not rebuilt). A click starts the
// sign-in: it makes an account (token "tw-..." and secret "tw-secret-...", name and email from
// TwitterLoginActivity's test fields or made up) and starts TwitterLoginActivity for result with request
// code 140. The activity passes the result to onActivityResult, which makes it the active session and
// calls the callback.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Random;
import java.util.UUID;

public class TwitterLoginButton extends Button {

    static final String EXTRA_TOKEN = "tw_token";
    static final String EXTRA_SECRET = "tw_secret";
    static final String EXTRA_USER_ID = "tw_user_id";
    static final String EXTRA_SCREEN_NAME = "tw_screen_name";
    static final String EXTRA_NAME = "tw_name";
    static final String EXTRA_EMAIL = "tw_email";

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public Callback<TwitterSession> getCallback() {
        return callback;
    }

    void startLogin() {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            if (callback != null) {
                callback.failure(new TwitterException("TwitterLoginButton must be shown by an Activity"));
            }
            return;
        }
        // The account is made up on the device: a random UUID gives the token and secret, and the
        // user id runs from 1 to 2^40. The Twitter Kit instead gets both token and account from
        // Twitter through OAuth, in the Twitter app or a web page.
        String id = UUID.randomUUID().toString();
        long userId = 1 + (new Random().nextLong() & 0xFFFFFFFFFFL);
        String name = TwitterLoginActivity.userName != null ? TwitterLoginActivity.userName : "Twitter User";
        String email = TwitterLoginActivity.userEmail != null ? TwitterLoginActivity.userEmail
                : "tw-" + userId + "@example.com";
        Intent intent = new Intent(activity, TwitterLoginActivity.class)
                .putExtra(EXTRA_TOKEN, "tw-" + id)
                .putExtra(EXTRA_SECRET, "tw-secret-" + id)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_SCREEN_NAME, "user" + userId)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_EMAIL, email);
        activity.startActivityForResult(intent, TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
    }

    /**
     * Hand the activity's result here. A result of the login makes its account the active session and
     * calls the callback; results of other request codes are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
            TwitterSession session = new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_SECRET)),
                    data.getLongExtra(EXTRA_USER_ID, 0L),
                    data.getStringExtra(EXTRA_SCREEN_NAME),
                    data.getStringExtra(EXTRA_NAME),
                    data.getStringExtra(EXTRA_EMAIL));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            Twitter.getLogger().d("Twitter", "Authorize succeeded for @" + session.getUserName());
            callback.success(new Result<>(session, null));
        } else {
            Twitter.getLogger().e("Twitter", "Authorize failed, result code " + resultCode);
            callback.failure(new TwitterException("Authorize failed."));
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
