/*
 * Marker presenter contract for the brand list, declaring nothing beyond BasePresenter.
 */
package app.brands.list;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface BrandsPresenter extends BasePresenter {
}
