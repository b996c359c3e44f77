/*
 * Handles one page of inspiration projects. Each emitted document is rendered through the
 * presenter's static renderResults with the flag false, and then the pagination is updated. If the
 * view still exists, it is told to show the filter state and the content. Completion hides
 * progress.
 */
package app.inspiration.album;

import app.filter.state.InspirationFilter;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class AlbumObserver extends RxDisposableObserver {
    public final InspirationPresenterImpl presenter;
    public final InspirationFilter filterState;

    public AlbumObserver(InspirationPresenterImpl presenter, ErrorHandler errorHandler,
            InspirationFilter filterState) {
        super(errorHandler);
        this.presenter = presenter;
        this.filterState = filterState;
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

    @Override
    public void onNext(Object value) {
        // Unchecked cast, so the stream must emit Document<Project> or a ClassCastException
        // follows.
        Document<Project> myty_projects = (Document<Project>) value;

        InspirationPresenterImpl.renderResults(presenter, myty_projects, false);
        presenter.updatePagination(myty_projects);

        // Rendering and pagination run even without a view, but the view calls do not.
        if (presenter.viewExists()) {
            presenter.getView().showFilters(filterState);
            presenter.getView().showContent();
        }
    }
}
