/*
 * Presenter contract for password recovery; adds nothing to BasePresenter.
 */
package app.login.recovery;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface ForgotPasswordPresenter extends BasePresenter {
}
