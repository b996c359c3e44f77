/*
 * Receives a loaded project, stores it on the presenter and switches the view to show it. The
 * project is stored before the view check, so the presenter keeps it even when no view is
 * attached. An attached view then gets the details, the category name, a cleared error and loading
 * turned off.
 */
package app.project.detail;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

public class ProjectDetailsObserver extends RxDisposableObserver {
    public final ProjectDetailsPresenterImpl presenter;

    public ProjectDetailsObserver(ProjectDetailsPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object document) {
        presenter.project = (Project) document;

        if (presenter.viewExists()) {
            presenter.getView().showProjectDetails();
            // The loaded project must carry a non-null category, or this line throws.
            presenter.getView().showCategory(presenter.project.getProject_category().getName());
            presenter.getView().showError(false);
            presenter.getView().setLoading(false);
        }
    }

    @Override
    public void onComplete() {
    }
}
