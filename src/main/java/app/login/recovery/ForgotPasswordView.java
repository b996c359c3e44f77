/*
 * Outcomes the password recovery screen displays for a reset request.
 */
package app.login.recovery;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface ForgotPasswordView extends BaseView{

    void showInvalidEmail();

    void showResetSent(String email);

    void showNoAccountForEmail(String message);
}
