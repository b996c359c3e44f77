/*
 * Receives the fetched category list, stores it on the presenter as the category options and, when
 * a view is attached, opens the category dialog preselected with the current category selection.
 * When the fetch finishes, the progress indicator is hidden.
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.mvp.filters.inspiration.FragmentFilterInspiration;

import java.util.ArrayList;

public class ProjectCategoryCallback implements FetchCallback {

    public final InspirationFilterPresenterImpl presenter;

    public ProjectCategoryCallback(InspirationFilterPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFetch(Object object) {
        ArrayList<ProjectCategory> categories = (ArrayList<ProjectCategory>)object;
        this.presenter.categoryOptions = categories;
        if(this.presenter.viewExists()) {
            ((FragmentFilterInspiration) this.presenter.getView()).createCategoryDialog(categories, this.presenter.selectedCategories);
        }
    }

    @Override
    public void onComplete() {
        presenter.hideProgress();
    }

}
