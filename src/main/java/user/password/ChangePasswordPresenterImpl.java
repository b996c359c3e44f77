/*
 * Sends a password change for the session's user once the new password and its confirmation agree.
 * The request is built from the session user's email, progress is shown, and the call runs on the
 * io scheduler with results delivered on the Android main thread. Success, a refused old password
 * and an ended session each hide the progress first and then tell the view, but only while a view
 * is still attached.
 */
package user.password;

import android.text.TextUtils;

import app.core.main.data.session.SessionManager;
import app.login.model.ChangePasswordRequest;
import app.network.api.ApiManager;

import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class ChangePasswordPresenterImpl extends BasePresenterImplementation<ChangePasswordView> implements ChangePasswordPresenter {

    public ChangePasswordPresenterImpl(ChangePasswordView view) {
        super(view);
    }

    /**
     * Sends the change for the logged-in user's email. A confirmation that differs from the new
     * password is reported to the view and nothing is sent.
     */
    public void changePassword(String oldPassword, String newPassword, String confirmation) {
        // TextUtils.equals counts two nulls as equal, so a null new password with a null
        // confirmation gets past this check.
        if (!TextUtils.equals(newPassword, confirmation)) {
            if (viewExists()) {
                getView().showPasswordMismatch();
            }
            return;
        }

        // getUser() is dereferenced directly, so a user must be in the session before this is
        // called.
        ChangePasswordRequest request = new ChangePasswordRequest(SessionManager.INSTANCE.getUser().getEmail(),
                oldPassword, newPassword, confirmation);

        showProgress();

        // Tied to this presenter and its composite disposable, which the base class supplies.
        RxDisposableObserver<ResponseBody> observer = new RxDisposableObserver<ResponseBody>(this, getCompositeDisposable()) {
            @Override
            public void onNext(ResponseBody value) {
                hideProgress();
                if (viewExists()) {
                    getView().showPasswordChanged();
                }
            }

            // Left empty because onNext already hides the progress and reports success.
            @Override
            public void onComplete() {
            }
        };
        // Codes up to 4 mean the old password was refused; any other 401 means the session is
        // no longer valid.
        observer.setOnUnauthorizedListenerForLogin(code -> {
            // The code that the listener receives is not used here; every code that reaches this
            // listener gives the same wrong-password message.
            hideProgress();
            if (viewExists()) {
                getView().showWrongPassword();
            }
        });
        observer.setOnUnauthorizedListener(() -> {
            hideProgress();
            if (viewExists()) {
                getView().showSessionExpired();
            }
        });

        // The Android main thread observes the result, so the view callbacks above run on the UI
        // thread.
        ApiManager.INSTANCE.getAuthentificationServices().changePassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
