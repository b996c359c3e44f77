/*
 * Handles a successful registration response for RegisterPresenterImpl by hiding the presenter's
 * progress and, if a view is attached, opening the verification screen for the email captured at
 * construction. Errors go to the ErrorHandler given to the base class, and completion does
 * nothing.
 */
package app.register.presenter;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

public class RegisterObserver extends RxDisposableObserver {

    public final RegisterPresenterImpl presenter;
    public final String email;

    public RegisterObserver(RegisterPresenterImpl presenter, ErrorHandler errorHandler, CompositeDisposable compositeDisposable, String email) {
        // The base class receives the composite disposable, so the caller does not add this
        // observer itself.
        super(errorHandler, compositeDisposable);
        this.presenter = presenter;
        this.email = email;
    }

    @Override
    public void onNext(Object o) {
        ResponseBody res = ((ResponseBody) o);
        // Runs before the view check, so progress is cleared even after the view is gone.
        presenter.hideProgress();
        if (presenter.viewExists()) {
            presenter.getView().showVerificationScreen(email);
        }

    }

    @Override
    public void onComplete() {

    }

}
