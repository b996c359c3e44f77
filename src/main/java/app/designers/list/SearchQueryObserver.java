/*
 * Handles results for a text search: it tells the view which query was run, binds the users with
 * searchable set so the search view mode is used, and updates the paging links. On completion it
 * stops the refresh indicator that onQuerySearchStarted turned on, rather than hiding progress.
 */
package app.designers.list;

import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class SearchQueryObserver extends RxDisposableObserver {

    private final DesignersPresenterImpl presenter;
    private final String query;

    public SearchQueryObserver(DesignersPresenterImpl presenter, ErrorHandler errorHandler, String query) {
        super(errorHandler);
        this.presenter = presenter;
        this.query = query;
    }

    @Override
    public void onComplete() {
        if (presenter.viewExists()) {
            presenter.getView().setRefreshing(false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value) {
        Document<User> users = (Document<User>) value;

        // The view is told about the query before binding, so the query shows before the rows
        // arrive.
        if (presenter.viewExists()) {
            presenter.getView().showPagingProgress();
            presenter.getView().showSearchQuery(query);
        }

        DesignersPresenterImpl.bindDesigners(presenter, users, true);
        presenter.updateLinks(users);
    }
}
