/*
 * Handles a further page of projects. While the presenter's view exists, each response is shown
 * through showPage, the view is asked to append, and the links are recorded; completion hides
 * progress. Errors go to the handler passed in.
 */
package app.projects.list;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class ProjectPageObserver extends RxDisposableObserver {

    public final ProjectListPresenterImpl presenter;

    public ProjectPageObserver(ProjectListPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        if (presenter.viewExists())
            presenter.getView().hideProgress();
    }

    @Override
    public void onNext(Object projectDocumentResponse) {
        Document<Project> response = (Document<Project>) projectDocumentResponse;
        // Returning here also skips saveLinks, so paging state is left unchanged once the view is
        // gone.
        if (!presenter.viewExists())
            return;
        ProjectListPresenterImpl.showPage(presenter, response);
        presenter.getView().appendProjects();
        ProjectListPresenterImpl.saveLinks(presenter, response);
    }
}
