/*
 * Receives the fetched furniture list, stores it on the presenter as the furniture options and,
 * when a view is attached, opens the furniture dialog with the current furniture selection. When
 * the fetch finishes, the progress indicator is hidden.
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.mvp.filters.inspiration.FragmentFilterInspiration;

import java.util.ArrayList;

public class FurnitureCallback implements FetchCallback {

    public final InspirationFilterPresenterImpl presenter;

    public FurnitureCallback(InspirationFilterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFetch(Object object) {
        ArrayList<TagDetail> furniture = (ArrayList<TagDetail>)object;
        // The options are stored before the view check, so they are kept without a view.
        this.presenter.furnitureOptions = furniture;
        if(this.presenter.viewExists()) {
            ((FragmentFilterInspiration) this.presenter.getView()).createFurnitureDialog(furniture, this.presenter.selectedFurniture);
        }
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

}
