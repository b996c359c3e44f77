/*
 * Actions the professionals filter screen asks of its presenter: record category and style
 * choices, fetch the choice lists, reset, submit, and restore a saved FilterParams.
 */
package app.filter.professionals;

import com.calvevik.artyhome.models.dto.CategoryRole;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

public interface ProfessionalsFilterPresenter extends BasePresenter {
    void onCategoriesSet(ArrayList<CategoryRole> categoryRoleArrayList, ArrayList<Integer> categoryRoleList);

    void fetchDesignerCategories();

    void fetchStyles();

    void onStylesSet(ArrayList<TagDetail> stylesList, ArrayList<TagDetail> styleTags);

    void reset();

    void submit();

    void restoreFilters(FilterModels.FilterParams filterParams);
}
