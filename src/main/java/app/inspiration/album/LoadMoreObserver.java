/*
 * Handles the reply to a next-page request. With a view attached, it passes filterName to
 * showNoSearchResults, renders the page with loadMore true and records the page's links. On
 * completion it turns off the selection mode that onRefreshStarted turns on.
 */
package app.inspiration.album;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class LoadMoreObserver extends RxDisposableObserver<Document<Project>> {

    public final InspirationPresenterImpl presenter;
    public final String filterName;

    public LoadMoreObserver(InspirationPresenterImpl presenter, ErrorHandler errorHandler, String filterName) {
        super(errorHandler);
        this.presenter = presenter;
        this.filterName = filterName;
    }

    @Override
    public void onNext(Document<Project> projectDocument) {
        if (presenter.viewExists()) {
            presenter.getView().showNoSearchResults(filterName);
            InspirationPresenterImpl.renderResults(presenter, projectDocument, true);
            // Pagination is updated last, so hasMorePages and lastLinks move to this page only
            // after the page is rendered.
            presenter.updatePagination(projectDocument);
        }
    }

    @Override
    public void onComplete() {
        if (presenter.viewExists()) {
            presenter.getView().setSelectionMode(false);
        }
    }
}
