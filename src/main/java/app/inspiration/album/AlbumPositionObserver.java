/*
 * Reacts to a request about a single item. On each emission it tells the view that the item at the
 * stored position changed, and the response body is not read. Completion does nothing.
 */
package app.inspiration.album;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import moe.banana.jsonapi2.Document;

public class AlbumPositionObserver extends RxDisposableObserver {
    public final InspirationPresenterImpl presenter;
    public final int position;

    public AlbumPositionObserver(InspirationPresenterImpl presenter, ErrorHandler errorHandler,
            int itemPosition) {
        super(errorHandler);
        this.presenter = presenter;
        position = itemPosition;
    }

    @Override
    public void onNext(Object value) {
        //Ignore results
        Document<Project> myty_projects = (Document<Project>) value;

        // Checks getView() for null directly instead of calling viewExists().
        if (presenter.getView() != null) {
            presenter.getView().onItemChanged(position);
        }
    }

    @Override
    public void onComplete() {
    }
}
