/*
 * Presenter contract for the login screen; it adds nothing to BasePresenter.
 */
package app.login;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface LoginPresenter extends BasePresenter {}
