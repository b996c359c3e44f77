/*
 * Observer for a like request: each server response calls the action listener, and completion does
 * nothing. Errors go to the given handler, and the presenter argument is not stored.
 */
package app.furniture.details;

import app.ui.helpers.callbacks.ActionCompleteListener;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class LikeObserver extends RxDisposableObserver<Document> {

    public final ActionCompleteListener callback;

    public LikeObserver(FurnitureDetailsPresenter presenter, ErrorHandler handler,
                        ActionCompleteListener callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public void onNext(Document document) {
        // Runs without any check that a view is still attached.
        callback.onComplete();
    }


    @Override
    public void onComplete() {

    }
}
