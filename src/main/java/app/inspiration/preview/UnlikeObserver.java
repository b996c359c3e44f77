/*
 * Handles a successful unlike request by taking one from the current asset's like count and
 * flipping its liked flag, then refreshes the like buttons and posts the new flags to the view
 * under the item id.
 */
package app.inspiration.preview;

import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class UnlikeObserver extends RxDisposableObserver<Document> {

    public final InspirationPreviewPresenter presenter;
    public final String itemId;

    public UnlikeObserver(InspirationPreviewPresenter presenter, ErrorHandler errorHandler, String itemId) {
        super(errorHandler);

        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Document projectDocument) {

        if(presenter.getCurrentAsset() != null) {
            int currentCount = presenter.getCurrentAsset().getNumber_of_likes();
            // For example, 6 likes become 5; no lower bound is applied, so 0 becomes -1.
            currentCount--;
            presenter.getCurrentAsset().setNumber_of_likes(currentCount);
            presenter.getCurrentAsset().setLiked_by_user(!presenter.getCurrentAsset().isLiked_by_user());
            // Refreshing after the model changes lets the buttons show the new liked flag.
            presenter.refreshLikeButtons();
            presenter.getView().postModelUpdate(itemId,
                    presenter.getCurrentAsset().isLiked_by_user(),
                    presenter.getCurrentAsset().isFavored_by_user());
        }

    }
}
