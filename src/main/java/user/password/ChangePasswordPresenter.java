package user.password;

import com.jalrator.mytymodule.basemvp.BasePresenter;

/**
 * Presenter contract for changing the password; it adds nothing to the base presenter.
 */
public interface ChangePasswordPresenter extends BasePresenter {
}
