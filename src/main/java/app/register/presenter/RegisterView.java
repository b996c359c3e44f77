/*
 * Screen contract for the registration form: one error callback per checked field, a callback
 * receiving a valid personal form's values, and the verification screen after a company sign-up
 * succeeds.
 */
package app.register.presenter;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface RegisterView extends BaseView {

    void onRegisterInputInvalid(String firstName, String lastName, String email, String password);

    void showVerificationScreen(String email);

    void showFirstNameError();

    void showLastNameError();

    void showEmailError();

    void showPasswordError();

    void showCompanyError();

    void showVatError();
}
