/*
 * Marker type for the furniture favorites presenter, declaring no methods.
 */
package app.favorites.furniture;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface FurnitureFavoritesPresenter extends BasePresenter {
}
