/*
 * Checks an email address and, when it is valid, posts a password reset request for it. Progress
 * is shown before the request and hidden when the request completes or is rejected as
 * unauthorized. The view is told whether the reset was sent, no account matches the email, or the
 * address is invalid. Invalid input sends no request and shows no progress.
 */
package app.login.recovery;

import app.login.model.LoginRequest;

import android.text.TextUtils;
import android.util.Patterns;

import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import app.network.api.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class ForgotPasswordPresenterImpl extends BasePresenterImplementation<ForgotPasswordView> implements ForgotPasswordPresenter{

    public ForgotPasswordPresenterImpl(ForgotPasswordView view) {
        super(view);
    }

    public void requestPasswordReset(final String email) {
        // TextUtils.isEmpty is true for both null and "", so the pattern check never receives
        // null.
        boolean valid = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();

        if (valid) {

            final LoginRequest loginRequest = new LoginRequest();
            loginRequest.setLogin(email);

            // Shown before subscribing; hidden again on completion or by the unauthorized listener below.
            showProgress();

            // The presenter is passed to the observer's superclass constructor.
            RxDisposableObserver observer = new RxDisposableObserver<ResponseBody>(this) {
                @Override
                public void onComplete() {
                    hideProgress();
                }

                @Override
                public void onNext(ResponseBody value) {
                    if (viewExists()) {
                        getView().showResetSent(email);
                    }
                }
            };
            // An unauthorized response is reported to the view as no account for this email, with
            // the server's message.
            observer.setOnUnauthorizedListenerForLogin(message -> {
                if (viewExists()) {
                    getView().showNoAccountForEmail(message);
                }
                // Progress is hidden here whether or not the view still exists.
                hideProgress();
            });

            CompositeDisposable disposables = getCompositeDisposable();

            ApiManager.INSTANCE.getAuthentificationServices().forgotPassword(loginRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

            // The observer joins the presenter's CompositeDisposable only after it has subscribed.
            disposables.add(observer);
        } else {
            if (viewExists()) {
                getView().showInvalidEmail();
            }
        }
    }
}
