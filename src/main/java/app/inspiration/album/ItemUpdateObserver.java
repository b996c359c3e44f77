/*
 * Observer for a single-item request whose response removes the item at a fixed position from the
 * presenter's view; completion does nothing.
 */
package app.inspiration.album;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class ItemUpdateObserver extends RxDisposableObserver<Document> {

    public final InspirationPresenterImpl presenter;
    /**
     * The index is fixed at construction and used as-is when the reply arrives.
     */
    public final int position;

    public ItemUpdateObserver(InspirationPresenterImpl presenter, ErrorHandler errorHandler, int position) {
        super(errorHandler);
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onNext(Document projectDocument) {
        if (presenter.getView() != null) {
            presenter.getView().removeItemAt(position);
        }
    }

    @Override
    public void onComplete() {

    }
}
