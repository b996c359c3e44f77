/*
 * Presenter contract for favorite designs that adds nothing to BasePresenter.
 */
package app.favorites.designs;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface DesignsPresenter extends BasePresenter {
}
