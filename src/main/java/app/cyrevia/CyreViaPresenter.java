/*
 * Empty presenter contract that CyreViaPresenterImpl implements, adding nothing beyond
 * BasePresenter.
 */
package app.cyrevia;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface CyreViaPresenter extends BasePresenter {
}
