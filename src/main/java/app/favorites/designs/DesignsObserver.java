/*
 * Receives each page of favorite designs for DesignsPresenterImpl. Each response is bound into the
 * adapter, then the fragment's endless-scroll loader is stopped, and only then are the pagination
 * links read. Completion hides the progress shown when loadFavorites subscribed, and errors go to
 * the ErrorHandler passed in.
 */
package app.favorites.designs;

import com.calvevik.artyhome.mvp.favorites.design.FavoriteInspirationsFragment;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class DesignsObserver extends RxDisposableObserver {
    public final DesignsPresenterImpl presenter;

    public DesignsObserver(DesignsPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override public void onComplete() {
        presenter.hideProgress();
    }

    @Override
    public void onNext(Object o) {
        Document res = (Document) o;
        DesignsPresenterImpl.bindDesigns(presenter, res);
        if (presenter.viewExists()) {
            ((FavoriteInspirationsFragment) presenter.getView()).endlessScrollListener.stopLoading();
        }
        DesignsPresenterImpl.handlePagination(presenter, res);
    }
}
