/*
 * Handles responses from the favorite-designers request. Each emitted item is cast to a JSON:API
 * Document and drawn through the presenter's static displayDesigners, then the paging indicator is
 * shown and the page links are stored. Completion hides progress. Errors go to the ErrorHandler
 * given at construction.
 */
package app.favorites.designers;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class DesignerFavoritesObserver extends RxDisposableObserver {
    public final DesignerFavoritesPresenterImpl presenter;

    public DesignerFavoritesObserver(final DesignerFavoritesPresenterImpl presenter, final ErrorHandler errorHandler) {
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
        DesignerFavoritesPresenterImpl.displayDesigners(presenter, document, false);

        if (presenter.viewExists()) {
            presenter.getView().showPagingProgress();
        }

        DesignerFavoritesPresenterImpl.updatePagination(presenter, document);
    }
}
