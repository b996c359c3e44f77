/*
 * Ties the project list presenter to BasePresenter without adding methods.
 */
package app.projects.list;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface ProjectListPresenter extends BasePresenter {
}
