/*
 * Presenter contract for the designers list, adding nothing to BasePresenter.
 */
package app.designers.list;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface DesignersPresenter extends BasePresenter {

}
