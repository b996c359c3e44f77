/*
 * Validates login input and signs the user in, either by email and password or through a social
 * provider, via LoginRepository. Both flows send the stored push notification token, run the
 * request on an io thread with results on the main thread, and on success save the user, mark the
 * session logged in and notify the view. An unauthorized reply shows the server message in a
 * dialog and ends progress, and normal completion ends progress too.
 */
package app.login;

import app.model.SocialProvider;
import app.core.main.data.session.SessionManager;
import app.login.model.LoginRequest;
import app.login.model.SocialLoginRequest;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Patterns;

import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenterImpl extends BasePresenterImplementation<LoginView>
        implements LoginPresenter {

    /**
     * Created in the constructor with this presenter; only its two request methods are used here.
     */
    public LoginRepository repository;

    public LoginPresenterImpl(LoginView view) {
        super(view);
        this.repository = new LoginRepository(this);
    }

    @SuppressLint("CheckResult")
    public void login(String email, String password) {
        // Checks stop at the first failure: a bad email shows only the email error and the
        // password is not checked, so at most one error appears per attempt.
        boolean valid = true;
        if (TextUtils.isEmpty(email)) {
            valid = false;
            if (viewExists()) {
                getView().showEmailError();
            }
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            if (viewExists()) {
                getView().showEmailError();
            }
        }
        if (valid) {
            if (TextUtils.isEmpty(password)) {
                valid = false;
                if (viewExists()) {
                    getView().showPasswordError();
                }
            }
        }
        if (valid) {
            final LoginRequest loginRequest = new LoginRequest(email, password);
            loginRequest.setPush_notification_token(SessionManager.INSTANCE.getPushNotificationToken());
            // Progress starts only after validation passes, so a rejected form never shows it.
            showProgress();

            RxDisposableObserver<User> observer = new RxDisposableObserver<User>(this) {
                @Override
                public void onNext(User user) {
                    // The user is saved before the logged-in flag is set and before the view hears
                    // of success, so the view can read the session right away.
                    SessionManager.INSTANCE.saveUser(user);
                    SessionManager.INSTANCE.setLoggedIn(true);
                    if (viewExists()) {
                        getView().onLoginSuccess();
                    }
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            };

            // The login variant of the listener receives the server's message for the dialog, and
            // it hides progress whether or not a view is attached.
            observer.setOnUnauthorizedListenerForLogin(message -> {
                if (viewExists()) {
                    getView().showUnauthorizedDialog(message);
                }
                hideProgress();
            });

            // The returned Disposable is ignored, which is why CheckResult is suppressed on this
            // method.
            repository.loginUser(loginRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * oauthSecret must be non-null; an empty string sends the request without an OAuth secret.
     */
    public void loginWithSocial(String provider, String token, String oauthSecret) {
        final SocialLoginRequest loginRequest = new SocialLoginRequest(provider, token);
        loginRequest.setPush_notification_token(SessionManager.INSTANCE.getPushNotificationToken());
        if (!oauthSecret.isEmpty()) {
            loginRequest.setOauth_secret(oauthSecret);
        }
        // Facebook logins skip showProgress here, yet onComplete and the unauthorized listener
        // still call hideProgress for every provider.
        if (!TextUtils.equals(provider, SocialProvider.FACEBOOK.name)) {
            showProgress();
        }

        RxDisposableObserver<User> observer = new RxDisposableObserver<User>(this) {
            @Override
            public void onNext(User user) {
                SessionManager.INSTANCE.saveUser(user);
                SessionManager.INSTANCE.setLoggedIn(true);
                if (viewExists()) {
                    getView().onLoginSuccess();
                }
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        };

        observer.setOnUnauthorizedListenerForLogin(message -> {
            if (viewExists()) {
                getView().showUnauthorizedDialog(message);
            }
            hideProgress();
        });

        // Unlike login, no input is validated before this request is sent.
        repository.loginWithSocialMedia(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
