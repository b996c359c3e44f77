/*
 * Handles a refreshed first page: it renders the page with loadMore false, then calls clearAlbum,
 * then records the page's links; on completion it hides progress.
 */
package app.inspiration.album;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class RefreshObserver extends RxDisposableObserver<Document<Project>> {

    public final InspirationPresenterImpl presenter;

    public RefreshObserver(InspirationPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Document<Project> projectDocument) {
        if (presenter.viewExists()) {
            InspirationPresenterImpl.renderResults(presenter, projectDocument, false);
            presenter.getView().clearAlbum();
            presenter.updatePagination(projectDocument);
        }
    }

    @Override
    public void onComplete() {
        if (presenter.viewExists()) {
            // hideProgress checks for the view again itself, so the outer check only skips the
            // call when no view is attached.
            presenter.hideProgress();
        }
    }
}
