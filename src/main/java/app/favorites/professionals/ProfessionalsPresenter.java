/*
 * Presenter contract for favorite professionals that adds nothing to BasePresenter.
 */
package app.favorites.professionals;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface ProfessionalsPresenter extends BasePresenter {
}
