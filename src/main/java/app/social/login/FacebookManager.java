/*
 * Wraps the Facebook login SDK behind one lazily created shared instance. A caller obtains it
 * through getInstance, creates the callback manager and then registers a LoginCallback, which
 * receives every login outcome LoginManager reports for that callback manager.
 */
package app.social.login;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Facebook SDK wrapper.
 */
public class FacebookManager {

    /**
     * Null until the first getInstance call; afterwards every caller shares this object and its
     * callbackManager.
     */
    public static FacebookManager instance;

    /**
     * Same three outcomes as FacebookCallback<LoginResult>; registerCallback relays each one to
     * the matching method here.
     */
    public interface LoginCallback {

        void onSuccess(LoginResult loginResult);
        void onCancel();
        void onError(FacebookException exception);
    }

    /**
     * Null until createCallbackManager runs; calling that method again replaces it with a new
     * manager.
     */
    public CallbackManager callbackManager;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static FacebookManager getInstance() {

        if (instance == null)
            instance = new FacebookManager();

        return instance;
    }

    /**
     * Must run before registerCallback, which hands callbackManager to LoginManager and would
     * otherwise pass null.
     */
    public void createCallbackManager() {

        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Forwards each LoginManager login result to the given callback unchanged; success arrives as
     * onSuccess.
     */
    public void registerCallback(final LoginCallback callback) {

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        callback.onSuccess(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        callback.onError(exception);
                    }
                });
    }
}
