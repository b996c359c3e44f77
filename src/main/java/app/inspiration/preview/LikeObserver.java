/*
 * Handles a successful like request by adding one to the current asset's like count and flipping
 * its liked flag, then refreshes the like buttons and posts the new flags to the view under the
 * item id.
 */
package app.inspiration.preview;

import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class LikeObserver extends RxDisposableObserver<Document<ProjectAsset>> {

    public final InspirationPreviewPresenter presenter;
    public final String itemId;

    public LikeObserver(InspirationPreviewPresenter presenter, ErrorHandler errorHandler, String itemId) {
        super(errorHandler);

        this.presenter = presenter;
        this.itemId = itemId;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Document<ProjectAsset> projectDocument) {

        // The model changes before refreshLikeButtons so the buttons read the new state; with no
        // current asset, nothing happens.
        if(presenter.getCurrentAsset() != null) {
            int count = presenter.getCurrentAsset().getNumber_of_likes();
            // For example, 5 likes become 6.
            count++;
            presenter.getCurrentAsset().setNumber_of_likes(count);
            presenter.getCurrentAsset().setLiked_by_user(!presenter.getCurrentAsset().isLiked_by_user());
            presenter.refreshLikeButtons();

            presenter.getView().postModelUpdate(itemId,
                    presenter.getCurrentAsset().isLiked_by_user(),
                    presenter.getCurrentAsset().isFavored_by_user());
        }
    }
}
