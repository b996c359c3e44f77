/*
 * Observer for favoring a design, used by FurnitureDetailsPresenter.favor. It calls the progress
 * listener when the server answers, provided the presenter's view still exists, and it hides
 * progress on completion. Errors go to the given handler.
 */
package app.furniture.details;

import app.ui.helpers.callbacks.ProgressCompleteListener;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class FavoriteObserver extends RxDisposableObserver<Document> {

    public final FurnitureDetailsPresenter presenter;

    public final ProgressCompleteListener callback;

    public FavoriteObserver(FurnitureDetailsPresenter presenter, ErrorHandler handler,
                            ProgressCompleteListener callback) {
        super(handler);
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onNext(Document document) {
        // Responses that arrive after the view is gone are ignored.
        if (presenter.viewExists())
            callback.onComplete();
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }
}
