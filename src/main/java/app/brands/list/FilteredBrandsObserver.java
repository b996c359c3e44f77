/*
 * Handles results fetched for a filter selection: it binds them as a non-search list, updates
 * paging links, then hands the applied filter to the view and asks it to redraw. Completion only
 * hides progress.
 */
package app.brands.list;

import app.filter.common.FilterSelection;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class FilteredBrandsObserver extends RxDisposableObserver {

    public final BrandsListPresenter presenter;
    public final FilterSelection filter;

    public FilteredBrandsObserver(BrandsListPresenter presenter, ErrorHandler errorHandler,
                                  FilterSelection filter) {
        super(errorHandler);
        this.presenter = presenter;
        this.filter = filter;
    }

    @Override
    public void onNext(Object o) {
        Document brands = (Document) o;
        BrandsListPresenter.bindBrands(presenter, brands, false);
        // Links are updated before the view is notified, so hasNext is current when the view
        // reacts.
        presenter.updateLinks(brands);
        if (presenter.viewExists()) {
            presenter.getView().setBrandFilter(filter);
            presenter.getView().notifyBrandsChanged();
        }
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

}
