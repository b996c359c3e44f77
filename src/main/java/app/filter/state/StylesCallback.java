/*
 * Receives the fetched style list, stores it on the presenter as the style options and, when a
 * view is attached, opens the styles dialog with the current style selection. When the fetch
 * finishes, the progress indicator is hidden.
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.mvp.filters.inspiration.FragmentFilterInspiration;

import java.util.ArrayList;

public class StylesCallback implements FetchCallback {

    public final InspirationFilterPresenterImpl presenter;

    public StylesCallback(InspirationFilterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFetch(Object object) {
        ArrayList<TagDetail> styles = (ArrayList<TagDetail>)object;
        // The options are stored before the view check, so they are kept without a view.
        this.presenter.styleOptions = styles;
        if(this.presenter.viewExists()) {
            ((FragmentFilterInspiration) this.presenter.getView()).createStylesDialog(styles, this.presenter.selectedStyles);
        }
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

}
