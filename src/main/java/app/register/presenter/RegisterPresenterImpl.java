/*
 * Validates the registration form one field at a time and, for a company sign-up, registers the
 * account directly. Each check runs only while every earlier check has passed, so at most one
 * error callback fires per call. Personal sign-ups never hit the network here: valid values are
 * handed back to the view. Company registration runs on IO, reports on the main thread, and
 * finishes in RegisterObserver.
 */
package app.register.presenter;

import app.register.account.AccountRepository;
import app.model.PlanType;
import app.core.main.data.session.SessionManager;

import android.text.TextUtils;
import android.util.Patterns;

import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenterImpl extends BasePresenterImplementation<RegisterView> implements RegisterPresenter {

    public final AccountRepository repository = new AccountRepository();
    public String email;
    public String password;

    public RegisterPresenterImpl(RegisterView view) {
        super(view);
    }

    /**
     * Returns true when every applicable check passed, not when registration succeeded. Example: a
     * personal form with an empty last name and a malformed email shows only the last-name error
     * and returns false.
     */
    public boolean validateAndRegister(String firstName, String lastName, String email, String password, String itCompanyName, String vatNumber, boolean isItCompany) {
        boolean fieldsValid = true;

        // Company sign-ups skip both name checks; the company name stands in for them.
        if (!isItCompany) {
            if (TextUtils.isEmpty(firstName)) {
                fieldsValid = false;
                if (viewExists()) {
                    getView().showFirstNameError();
                }
            }

            if (fieldsValid) {
                if (TextUtils.isEmpty(lastName)) {
                    fieldsValid = false;
                    if (viewExists()) {
                        getView().showLastNameError();
                    }
                }
            }
        }

        if (fieldsValid) {
            if (TextUtils.isEmpty(email)) {
                fieldsValid = false;
                if (viewExists()) {
                    getView().showEmailError();
                }
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                fieldsValid = false;
                if (viewExists()) {
                    getView().showEmailError();
                }
            }
        }


        if (fieldsValid) {
            if (TextUtils.isEmpty(password)) {
                fieldsValid = false;
                if (viewExists()) {
                    getView().showPasswordError();
                }
            }
        }

        // Company name and VAT number are required only when isItCompany is true.
        if (fieldsValid && isItCompany) {
            if (TextUtils.isEmpty(itCompanyName)) {
                fieldsValid = false;
                if (viewExists()) {
                    getView().showCompanyError();
                }
            }
        }

        if (fieldsValid && isItCompany) {
            if (TextUtils.isEmpty(vatNumber)) {
                fieldsValid = false;
                if (viewExists()) {
                    getView().showVatError();
                }
            }
        }

        if (fieldsValid && isItCompany) {

            // Stored only on the company path; a personal sign-up leaves these fields untouched.
            this.email = email;
            this.password = password;

            User newUser = new User();
            // The company name fills first name, last name and company name alike.
            newUser.setFirstname(itCompanyName);
            newUser.setCompanyName(itCompanyName);
            newUser.setLastName(itCompanyName);
            newUser.setVatNumber(vatNumber);
            newUser.setEmail(email);
            newUser.setPassword(password);
            newUser.setPassword_confirmation(password);

            newUser.setPushNotificationToken(SessionManager.INSTANCE.getPushNotificationToken());

            // The role is passed as a literal string here, unlike AccountPresenterImpl, which
            // takes its role from UserRole.
            repository.registerAccount(newUser, PlanType.FREE.getCode(), "6")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        showProgress();
                    })
                    .subscribe(new RegisterObserver(RegisterPresenterImpl.this, RegisterPresenterImpl.this, getCompositeDisposable(), email));

        } else if (fieldsValid) {
            if (viewExists()) {
                getView().onRegisterInputInvalid(firstName, lastName, email, password);
            }
        }

        return fieldsValid;
    }
}
