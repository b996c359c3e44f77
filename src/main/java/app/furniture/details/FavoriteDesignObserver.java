/*
 * Observer for unfavoring a design, used by FurnitureDetailsPresenter.unfavor. It reports a server
 * response to a transition listener, and it hides the presenter's progress when the stream
 * completes. Errors go to the given handler.
 */
package app.furniture.details;

import app.ui.helpers.callbacks.TransitionCompleteListener;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class FavoriteDesignObserver extends RxDisposableObserver<Document> {

    public final FurnitureDetailsPresenter presenter;

    public final TransitionCompleteListener callback;

    public FavoriteDesignObserver(FurnitureDetailsPresenter presenter, ErrorHandler handler,
                                  TransitionCompleteListener callback) {
        super(handler);
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onNext(Document document) {
        // The listener runs only while the presenter still has a view. Responses that arrive after
        // the view is gone are ignored.
        if (presenter.viewExists())
            callback.onComplete();
    }

    @Override
    public void onComplete() {
        // Runs whether or not a view is attached.
        presenter.hideProgress();
    }
}
