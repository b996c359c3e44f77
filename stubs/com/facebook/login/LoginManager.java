// Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt). logInWithReadPermissions
// makes an account (token "fb-" and a random id, names and email from FacebookLoginActivity's test fields
// or made up) and starts FacebookLoginActivity for result with the SDK's login request code. The
// activity's result goes to the registered callback through CallbackManager.onActivityResult: success
// with a LoginResult, cancel when the user backed out, error otherwise.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Random;
import java.util.UUID;

/**
 * Unlike the Facebook SDK, no Facebook app or web page is involved: the account is made up on the
 * device, and the extras that carry it are this stub's own.
 */
public class LoginManager {

    static final String EXTRA_TOKEN = "fb_token";
    static final String EXTRA_USER_ID = "fb_user_id";
    static final String EXTRA_PERMISSIONS = "fb_permissions";
    static final String EXTRA_FIRST_NAME = "fb_first_name";
    static final String EXTRA_LAST_NAME = "fb_last_name";
    static final String EXTRA_EMAIL = "fb_email";

    private static LoginManager instance;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    static int getLoginRequestCode() {
        return FacebookSdk.getCallbackRequestCodeOffset();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The id is 100000000000000 plus the low 40 bits of a random long, so it lies between
        // 100000000000000 and 101099511627775.
        String userId = String.valueOf(100000000000000L + (new Random().nextLong() & 0xFFFFFFFFFFL));
        String email = FacebookLoginActivity.email != null ? FacebookLoginActivity.email
                : "fb-" + userId + "@example.com";
        Intent intent = new Intent(activity, FacebookLoginActivity.class)
                .putExtra(EXTRA_TOKEN, "fb-" + UUID.randomUUID())
                .putExtra(EXTRA_USER_ID, userId)
                .putStringArrayListExtra(EXTRA_PERMISSIONS,
                        new ArrayList<>(permissions == null ? new ArrayList<String>() : permissions))
                .putExtra(EXTRA_FIRST_NAME, FacebookLoginActivity.firstName != null ? FacebookLoginActivity.firstName : "Facebook")
                .putExtra(EXTRA_LAST_NAME, FacebookLoginActivity.lastName != null ? FacebookLoginActivity.lastName : "User")
                .putExtra(EXTRA_EMAIL, email);
        activity.startActivityForResult(intent, getLoginRequestCode());
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(getLoginRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return handleResult(resultCode, data, callback);
                    }
                });
    }

    boolean handleResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
            ArrayList<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN),
                    data.getStringExtra(EXTRA_USER_ID),
                    new HashSet<>(permissions == null ? new ArrayList<String>() : permissions),
                    data.getStringExtra(EXTRA_FIRST_NAME),
                    data.getStringExtra(EXTRA_LAST_NAME),
                    data.getStringExtra(EXTRA_EMAIL));
            callback.onSuccess(new LoginResult(token));
        } else {
            callback.onError(new FacebookException("Login failed, result code " + resultCode));
        }
        return true;
    }
}
