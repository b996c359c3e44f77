/*
 * Handles a refreshed, non-search brand page: it binds the page through the presenter, tells the
 * view the refresh finished, then records paging links. Completion only hides progress.
 */
package app.brands.list;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class BrandsObserver extends RxDisposableObserver {
    public final BrandsListPresenter presenter;

    public BrandsObserver(BrandsListPresenter presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        Document brands = (Document) o;
        BrandsListPresenter.bindBrands(presenter, brands, false);
        if(presenter.viewExists()) {
            presenter.getView().onDataRefreshed();
        }
        presenter.updateLinks(brands);
    }

    @Override
    public void onComplete() {
       presenter.hideProgress();
    }

}
