/*
 * Handles the result of a project refresh. When a view is attached it shows the presenter's stored
 * project id, and on completion it hides progress whether or not a view is present.
 */
package app.project.detail;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

public class ProjectRefreshObserver extends RxDisposableObserver {

    public final ProjectDetailsPresenterImpl presenter;

    public ProjectRefreshObserver(ProjectDetailsPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object document) {
        if (presenter.viewExists()) {
            presenter.getView().showProjectId(presenter.projectId);
        }
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }
}
