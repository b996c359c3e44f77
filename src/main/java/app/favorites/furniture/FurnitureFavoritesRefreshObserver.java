/*
 * Handles a furniture favorites response like the paging observer. It draws it with refresh false,
 * shows paging progress, stores the page links and hides progress on completion, and errors go to
 * the given ErrorHandler.
 */
package app.favorites.furniture;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class FurnitureFavoritesRefreshObserver extends RxDisposableObserver {
    public final FurnitureFavoritesPresenterImpl presenter;

    public FurnitureFavoritesRefreshObserver(final FurnitureFavoritesPresenterImpl presenter, final ErrorHandler errorHandler) {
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
