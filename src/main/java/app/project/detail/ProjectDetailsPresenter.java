/*
 * Marker contract for the project details presenter; it adds nothing to BasePresenter.
 */
package app.project.detail;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface ProjectDetailsPresenter extends BasePresenter {
}
