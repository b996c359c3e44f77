/*
 * Handles search results: it tells the view the refresh finished and which query is shown, then
 * binds the results as a search list and records paging links.
 */
package app.brands.list;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class SearchBrandsObserver extends RxDisposableObserver {

    public final BrandsListPresenter presenter;
    public final String query;

    public SearchBrandsObserver(BrandsListPresenter presenter, ErrorHandler errorHandler, String query) {
        super(errorHandler);
        this.presenter = presenter;
        this.query = query;
    }

    @Override
    public void onNext(Object o) {
        Document brands = (Document) o;
        if (presenter.viewExists()) {
            presenter.getView().onDataRefreshed();
            presenter.getView().showSearchQuery(query);
        }
        BrandsListPresenter.bindBrands(presenter, brands, true);

        presenter.updateLinks(brands);
    }

    @Override
    public void onComplete() {
        // Completion only clears the loading flag and does not call hideProgress as the other
        // observers do.
        if (presenter.viewExists()) {
            presenter.getView().setLoading(false);
        }
    }

}
