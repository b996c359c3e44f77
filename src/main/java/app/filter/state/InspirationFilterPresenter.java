/*
 * Presenter contract for the inspiration filter; it adds nothing to BasePresenter.
 */
package app.filter.state;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface InspirationFilterPresenter extends BasePresenter {
}
