/*
 * Receives the fetched brand list, stores it on the presenter as the brand options and, when a
 * view is attached, opens the brand dialog preselected with the presenter's current brand
 * selection. When the fetch finishes, the progress indicator is hidden.
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.mvp.filters.inspiration.FragmentFilterInspiration;

import java.util.ArrayList;

public class BrandsCallback implements FetchCallback {

    public final InspirationFilterPresenterImpl presenter;

    public BrandsCallback(InspirationFilterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFetch(Object object) {
        ArrayList<TagDetail> brands = (ArrayList<TagDetail>)object;
        // The options are stored before the view check, so they are kept even when no view is
        // attached.
        this.presenter.brandOptions = brands;
        if(this.presenter.viewExists()) {
            ((FragmentFilterInspiration) this.presenter.getView()).createBrandsDialog(brands, this.presenter.selectedBrands);
        }
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

}
