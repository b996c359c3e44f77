/*
 * Receives the brand's project document on the main thread, stores it on the presenter and
 * switches the screen from the empty state to the project list. Errors go to the handler given at
 * construction.
 */
package mvp.brandsdetails;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

public class ProjectsObserver extends RxDisposableObserver<Document<Project>> {

    public final BrandsDetailsPresenterImpl presenter;

    public ProjectsObserver(BrandsDetailsPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Document<Project> projectDocument) {

        // A new list replaces any earlier one, so repeated loads never pile up duplicates; it is
        // stored even when the view is gone.
        presenter.projects = new ArrayList<>();
        presenter.projects.addAll(projectDocument.asArrayDocument());

        if (presenter.viewExists()) {
            presenter.getView().showProjectList();
            presenter.getView().hideEmptyState();
            presenter.getView().hideProgress();
            presenter.getView().setFavoriteButtonVisible(false);
        }

    }

    @Override
    public void onComplete() {

    }

}
