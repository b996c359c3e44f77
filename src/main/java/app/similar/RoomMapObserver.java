package app.similar;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

/**
 * Passes the path from loadProjectImage to the view. The path is empty when the map could not be saved.
 */
public class RoomMapObserver extends RxDisposableObserver {
    public final IxriZoPresenter presenter;

    public RoomMapObserver(IxriZoPresenter presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {

        String filePath = (String) o;
        presenter.view.showRoomMap(filePath);
    }

    @Override
    public void onComplete() {

    }


}
