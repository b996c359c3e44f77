/*
 * Takes an emitted colour list and stores it as the presenter's colour options. With a view
 * attached, it opens the colour dialog preselected with the presenter's selected colours.
 * Completion hides the progress indicator.
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.mvp.filters.inspiration.FragmentFilterInspiration;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.util.ArrayList;

public class ColorObserver extends RxDisposableObserver {
    public final InspirationFilterPresenterImpl presenter;

    public ColorObserver(InspirationFilterPresenterImpl presenter, ErrorHandler errorHandler) {
        super(errorHandler);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

    @Override
    public void onNext(Object o) {
        ArrayList<PDModelColor> colors = (ArrayList<PDModelColor>) o;
        presenter.colorOptions = colors;
        // The options are stored before this check, so they are kept even when no view is
        // attached.
        if (presenter.viewExists()) {
            ((FragmentFilterInspiration) presenter.getView()).createColorDialog(colors, presenter.selectedColors);
        }
    }

}
