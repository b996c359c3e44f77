/*
 * Screen callbacks that the login presenter drives: field errors, an unauthorized message dialog
 * and success.
 */
package app.login;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface LoginView extends BaseView {
    void showEmailError();

    void showPasswordError();

    void showUnauthorizedDialog(String message);

    void onLoginSuccess();
}
