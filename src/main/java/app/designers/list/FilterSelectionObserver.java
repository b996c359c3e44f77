/*
 * Applies results fetched for a chosen filter: it binds the rows and updates the paging links, and
 * only once data has arrived does it hand the filter to the view and close the filter panel. On
 * completion it hides progress, and errors go to the given ErrorHandler.
 */
package app.designers.list;

import app.filter.professionals.FilterModels;

import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class FilterSelectionObserver extends RxDisposableObserver {

    private final DesignersPresenterImpl presenter;
    private final FilterModels.FilterParams filter;

    public FilterSelectionObserver(DesignersPresenterImpl presenter, ErrorHandler errorHandler, FilterModels.FilterParams filter) {
        super(errorHandler);
        this.presenter = presenter;
        this.filter = filter;
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value) {
        Document<User> users = (Document<User>) value;
        // Passing false as searchable selects the non-search view mode.
        DesignersPresenterImpl.bindDesigners(presenter, users, false);

        presenter.updateLinks(users);

        if (presenter.viewExists()) {
            presenter.getView().setFilterData(filter);
            presenter.getView().hideFilterPanel();
        }
    }
}
