/*
 * Receives a page of favorite furniture. It draws the page through the presenter's static
 * displayFurniture with refresh false, shows paging progress, then stores the page links.
 * Completion hides progress, and errors go to the supplied ErrorHandler.
 */
package app.favorites.furniture;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class FurnitureFavoritesPagingObserver extends RxDisposableObserver {
    public final FurnitureFavoritesPresenterImpl presenter;

    public FurnitureFavoritesPagingObserver(final FurnitureFavoritesPresenterImpl presenter, final ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

    @Override
    public void onNext(Object o) {
        final Document document = (Document) o;
        FurnitureFavoritesPresenterImpl.displayFurniture(presenter, document, false);

        if (presenter.viewExists()) {
            presenter.getView().showPagingProgress();
        }

        FurnitureFavoritesPresenterImpl.updatePagination(presenter, document);
    }
}
