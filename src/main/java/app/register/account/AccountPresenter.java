package app.register.account;

import com.jalrator.mytymodule.basemvp.BasePresenter;

/**
 * Marker contract for the account presenter; adds nothing to BasePresenter.
 */
public interface AccountPresenter extends BasePresenter {
}
