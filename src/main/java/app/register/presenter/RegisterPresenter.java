/*
 * Empty presenter contract for the registration form, adding nothing to BasePresenter.
 */
package app.register.presenter;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface RegisterPresenter extends BasePresenter {
}
