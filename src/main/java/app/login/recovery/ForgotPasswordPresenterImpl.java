package app.login.recovery;

import app.login.model.LoginRequest;

import android.text.TextUtils;
import android.util.Patterns;

import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import app.network.api.ApiManager;

import h.a.k.a_2;

import n.h0;

public class ForgotPasswordPresenterImpl extends BasePresenterImplementation<ForgotPasswordView> implements ForgotPasswordPresenter{

    public ForgotPasswordPresenterImpl(ForgotPasswordView view) {
        super(view);
    }

    /**
     * Sends a reset request only for a non-empty address that matches the platform email pattern.
     * Otherwise the view is asked to show the invalid-email state.
     */
    public void requestPasswordReset(final String email) {
        boolean valid = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();

        if (valid) {

            final LoginRequest loginRequest = new LoginRequest();
            loginRequest.setLogin(email);

            // Shown before subscribing; the unauthorized listener below hides it again.
            showProgress();

            RxDisposableObserver observer = new RxDisposableObserver<h0>(this) {
                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(h0 value) {
                    if (viewExists()) {
                        getView().showResetSent(email);
                    }
                }
            };
            // On an unauthorized response, the server message goes to the view when one exists,
            // and progress is hidden either way.
            observer.setOnUnauthorizedListenerForLogin(message -> {
                if (viewExists()) {
                    getView().showError3(message);
                }
                hideProgress();
            });

            a_2 disposables = getCompositeDisposable();

            ApiManager.INSTANCE.getAuthentificationServices().forgotPassword(loginRequest)
                    .b(h.a.o.b_2.b())
                    .a(h.a.j.b.a_2.a())
                    .a(observer);

            // Registered with the presenter's disposables after subscribing.
            disposables.b(observer);
        } else {
            if (viewExists()) {
                getView().showInvalidEmail();
            }
        }
    }
}
