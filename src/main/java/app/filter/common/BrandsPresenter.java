/*
 * Presenter contract for the brands filter, adding nothing to BasePresenter.
 */
package app.filter.common;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface BrandsPresenter extends BasePresenter {
}
