package user.password;

import com.jalrator.mytymodule.basemvp.BaseView;

/**
 * Screen contract for changing the password: expired session, wrong old password, success and
 * mismatching confirmation.
 */
public interface ChangePasswordView extends BaseView {

    void showSessionExpired();

    void showWrongPassword();

    void showPasswordChanged();

    void showPasswordMismatch();
}
