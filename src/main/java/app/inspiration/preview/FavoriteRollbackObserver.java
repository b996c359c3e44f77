/*
 * Takes any document response and, like FavoriteObserver, flips the current asset's favorite flag,
 * shows it and posts both flags to the view under the item id.
 */
package app.inspiration.preview;

import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class FavoriteRollbackObserver extends RxDisposableObserver<Document> {

    public final InspirationPreviewPresenter presenter;
    public final String itemId;

    public FavoriteRollbackObserver(InspirationPreviewPresenter presenter, ErrorHandler errorHandler, String itemId) {
        super(errorHandler);

        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Document projectDocument) {

        if(!presenter.viewExists())
            return;

        // The like buttons are refreshed only when a current asset exists, unlike
        // FavoriteObserver.
        if(presenter.getCurrentAsset() != null) {
            // The view is set from the negated flag before the model flips, which keeps the two in
            // step: a favored asset ends false in both.
            presenter.getView().setFavorite(!presenter.getCurrentAsset().isFavored_by_user());
            presenter.getCurrentAsset().setFavored_by_user(!presenter.getCurrentAsset().isFavored_by_user());

            presenter.getView().postModelUpdate(itemId,
                    presenter.getCurrentAsset().isLiked_by_user(),
                    presenter.getCurrentAsset().isFavored_by_user());

            presenter.refreshLikeButtons();
        }
    }
}
