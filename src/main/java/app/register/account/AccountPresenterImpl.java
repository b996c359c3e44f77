/*
 * Registers a member account from names, email and password supplied at construction. submit
 * builds a User whose password confirmation repeats the password, attaches the session's push
 * token, and sends it through AccountRepository with the free plan and the accountType role. The
 * request runs on IO and reports on the main thread; on a response the progress is hidden and the
 * view is sent to email verification.
 */
package app.register.account;

import app.core.main.data.session.SessionManager;
import app.model.PlanType;
import app.model.UserRole;

import android.annotation.SuppressLint;

import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class AccountPresenterImpl extends BasePresenterImplementation<AccountView> implements AccountPresenter {

    public String email;
    public String firstName;
    public String lastName;
    public String password;
    public AccountRepository repository;
    /**
     * Role code sent with registration; defaults to the member role and can be reassigned before
     * submit.
     */
    public String accountType = UserRole.MEMBER.code;

    public AccountPresenterImpl(AccountView view, String firstName, String lastName, String email, String password) {
        super(view);
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;

        // A new repository per presenter; it holds no state.
        repository = new AccountRepository();
    }

    @SuppressLint("CheckResult")
    public void submit() {

        User newUser = new User();
        newUser.setFirstname(firstName);
        newUser.setLastName(lastName);
        newUser.setEmail(email);
        newUser.setPassword(password);
        // The confirmation is copied from the password, so the two always match in the request.
        newUser.setPassword_confirmation(password);

        newUser.setPushNotificationToken(SessionManager.INSTANCE.getPushNotificationToken());

        repository.registerAccount(newUser, PlanType.FREE.code, accountType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Progress shows as soon as subscribe is called, before the network call
                    // starts.
                    showProgress();
                })
                .subscribe(new RxDisposableObserver(AccountPresenterImpl.this, getCompositeDisposable()) {
                    @Override
                    public void onNext(Object o) {
                        ResponseBody res = ((ResponseBody) o);
                        // Progress is hidden even if the view is gone; only the navigation is
                        // guarded.
                        hideProgress();
                        if (viewExists()) {
                            getView().showVerificationScreen(email);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

}
