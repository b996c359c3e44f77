/*
 * Marker type for the designer favorites presenter, adding nothing beyond BasePresenter.
 */
package app.favorites.designers;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface DesignerFavoritesPresenter extends BasePresenter {


}
