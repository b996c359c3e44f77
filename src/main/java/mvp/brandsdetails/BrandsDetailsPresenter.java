/*
 * Presenter contract for brand details; declares nothing beyond BasePresenter.
 */
package mvp.brandsdetails;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface BrandsDetailsPresenter extends BasePresenter {

}
