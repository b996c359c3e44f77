/*
 * Presenter contract for furniture details, adding nothing to BasePresenter.
 */
package app.furniture.details;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface FurniturePresenter extends BasePresenter {
}
