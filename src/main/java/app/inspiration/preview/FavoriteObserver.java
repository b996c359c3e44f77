/*
 * Handles a successful favorite request by flipping the favorite flag of the presenter's current
 * asset, showing the new state and posting both flags to the view under the request's item id,
 * then refreshes the like buttons.
 */
package app.inspiration.preview;

import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class FavoriteObserver extends RxDisposableObserver<Document<ProjectAsset>> {

    public final InspirationPreviewPresenter presenter;

    public final String itemId;

    public FavoriteObserver(InspirationPreviewPresenter presenter, ErrorHandler errorHandler, String itemId) {
        super(errorHandler);

        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Document<ProjectAsset> projectDocument) {

        // A result that arrives after the view is gone is dropped, and the model stays unchanged
        // as well.
        if(!presenter.viewExists())
            return;

        if(presenter.getCurrentAsset() != null) {
            // The view gets the negated flag before the model flips, so both end on the same
            // value.
            presenter.getView().setFavorite(!presenter.getCurrentAsset().isFavored_by_user());
            presenter.getCurrentAsset().setFavored_by_user(!presenter.getCurrentAsset().isFavored_by_user());

            presenter.getView().postModelUpdate(itemId,
                    presenter.getCurrentAsset().isLiked_by_user(),
                    presenter.getCurrentAsset().isFavored_by_user());
        }

        presenter.refreshLikeButtons();
    }
}
