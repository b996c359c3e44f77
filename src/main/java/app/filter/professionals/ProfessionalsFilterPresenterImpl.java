/*
 * Keeps the in-progress professionals filter selection between the filter fragment and its choice
 * dialogs. Fetching categories or styles opens a dialog seeded with the current selection.
 * onCategoriesSet and onStylesSet store what was picked and show the names as subtitles. submit
 * builds a new FilterParams from the selections and the favorites switch and sends it to the
 * fragment, and reset clears everything and submits. restoreFilters loads an earlier FilterParams
 * into the fields and widgets. The view is cast to FragmentFilterProfessionals wherever it is
 * used.
 */
package app.filter.professionals;

import app.filter.common.FetchCallback;
import app.filter.common.StyleTagsFetcher;
import app.filters.sheet.FilterParent;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.models.dto.CategoryRole;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.mvp.filters.professionals.FragmentFilterProfessionals;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;

import java.util.ArrayList;
import java.util.Iterator;

public class ProfessionalsFilterPresenterImpl extends BasePresenterImplementation<ProfessionalsFilterView>
        implements ProfessionalsFilterPresenter {
    /**
     * A null value means no selection. submit then leaves the matching FilterParams list null, so
     * that filter is not counted as active.
     */
    public ArrayList<CategoryRole> selectedCategories;
    public ArrayList<TagDetail> selectedStyles;
    /**
     * Holds the style list once it has been fetched. fetchStyles reuses it instead of making a new
     * request.
     */
    public ArrayList<TagDetail> allStyles;

    public ProfessionalsFilterPresenterImpl(ProfessionalsFilterView view) {
        super(view);
    }

    @Override
    public void onCategoriesSet(ArrayList<CategoryRole> categories, ArrayList<Integer> categoryRoleIds) {
        selectedCategories = new ArrayList<>(categories);
        if(viewExists()){
            String labelString = joinNames(categories);
            ((FragmentFilterProfessionals) getView()).fcbCategories.setSubtitle(labelString);
        }
    }

    @Override
    public void fetchDesignerCategories() {
        // A new fetcher is created on every call, and this presenter is passed in for its
        // observer.
        CategoryFetcher fetcher = new CategoryFetcher(this);
        fetcher.fetchCategories(new FilterModels.FilterCallback<ArrayList<CategoryRole>>() {
            @Override
            public void onFetch(ArrayList<CategoryRole> categories) {
                if (viewExists()) {
                    FragmentFilterProfessionals fragment = (FragmentFilterProfessionals) getView();
                    // The presenter's own selection is preferred. Only when it is null does the
                    // code fall back to the categories of fragment.filter.
                    ArrayList<CategoryRole> selected = selectedCategories;
                    // The dialog is only built while the fragment is attached to an activity,
                    // which getString and the parent fragment need.
                    if (fragment.getActivity() != null) {
                        ArtyChoiceDialog.OnChoiceListener<CategoryRole> listener =
                                (chosen, chosenIds) -> fragment.applyFilters(chosen, chosenIds);
                        // Fall back to the categories of the filter the fragment was opened with
                        if (selected == null) {
                            FilterModels.FilterParams params = fragment.filter;
                            selected = params == null ? null : params.categories;
                        }
                        // The dialog is shown inside the parent fragment, so the parent must be a
                        // FilterParent or this cast throws.
                        ArtyChoiceDialog dialog = ArtyChoiceDialog.newInstance(listener, categories, selected);
                        String title = fragment.getString(R.string.label_category);
                        ((FilterParent) fragment.getParentFragment()).setChildFragment(dialog, title);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (viewExists()) {
                    hideProgress();
                }
            }
        });
    }

    @Override
    public void fetchStyles() {
        // The first call fetches the styles, and later calls open the dialog from the stored list.
        if (allStyles == null) {
            StyleTagsFetcher fetcher = new StyleTagsFetcher(this);
            fetcher.fetchTagDetails(new FetchCallback<ArrayList<TagDetail>>() {
                @Override
                public void onFetch(ArrayList<TagDetail> tagDetails) {
                    // The list is stored even when the view is gone, so the next call skips the
                    // request.
                    allStyles = tagDetails;
                    if (viewExists()) {
                        ((FragmentFilterProfessionals) getView()).createStylesDialog(tagDetails, selectedStyles);
                    }
                }

                @Override
                public void onComplete() {
                    // Unlike the category fetch, this hides progress without first checking that
                    // the view exists.
                    hideProgress();
                }
            });
        } else {
            if (viewExists()) {
                ((FragmentFilterProfessionals) getView()).createStylesDialog(allStyles, selectedStyles);
            }
        }
    }


    @Override
    public void onStylesSet(ArrayList<TagDetail> stylesList, ArrayList<TagDetail> styleTags) {
        selectedStyles = new ArrayList<>(stylesList);
        if(viewExists()){
            String labelString = joinNames(stylesList);
            ((FragmentFilterProfessionals) getView()).fcbStyles.setSubtitle(labelString);
        }

    }

    @Override
    public void reset() {
        // When the view is gone nothing happens, and the stored selections are kept.
        if (viewExists()) {
            selectedStyles = null;
            selectedCategories = null;

            ((FragmentFilterProfessionals) getView()).fsbFavorites.setChecked(false);
            ((FragmentFilterProfessionals) getView()).fcbCategories.setSubtitle(null);
            ((FragmentFilterProfessionals) getView()).fcbStyles.setSubtitle(null);
            // Submitting straight away sends the cleared filter, so a reset also applies
            // immediately.
            submit();
        }
    }

    @Override
    public void submit() {

        // query, location and newestFirst keep their defaults (null, -1 and false), so submit
        // never sends a query or a location.
        FilterModels.FilterParams params = new FilterModels.FilterParams();

        if (selectedCategories != null) {
            params.categories = new ArrayList<>();
            params.categories.addAll(selectedCategories);
        }
        if (selectedStyles != null) {
            params.styles = new ArrayList<>();
            params.styles.addAll(selectedStyles);
        }
        // When the view is gone the params are built but never sent.
        if (viewExists()) {
            params.favorites = ((FragmentFilterProfessionals) getView()).fsbFavorites.isChecked();
            ((FragmentFilterProfessionals) getView()).sendResult(params);
        }
    }

    @Override
    public void restoreFilters(FilterModels.FilterParams filterParams) {
        if(viewExists()){
            // The lists are stored by reference and not copied.
            selectedStyles = filterParams.styles;
            selectedCategories = filterParams.categories;

            FragmentFilterProfessionals view = (FragmentFilterProfessionals) getView();
            FilterModels.FilterParams filter = filterParams;
            // favorites is true exactly when the saved flag was set, because getFavoritesString is
            // non-null only then.
            boolean favorites = filter.getFavoritesString() != null;
            boolean newestFirst = filter.newestFirst;
            String category = filter.categories == null ? null : joinNames(filter.categories);
            String text = filter.query;

            String style = joinNames(filter.styles);

            view.fcbCategories.setSubtitle(category);
            view.fsbFavorites.setChecked(favorites);
            view.fcbStyles.setSubtitle(style);

        }
    }

    /**
     * Joins the choice names with ", ", so "Kitchen" and "Bath" give "Kitchen, Bath". A null list
     * gives null and an empty list gives "".
     */
    public final String joinNames(ArrayList<? extends ArtyChoiceDialog.Choice> iterable) {
        if (iterable == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<? extends ArtyChoiceDialog.Choice> iterator = iterable.iterator();

        while (iterator.hasNext()) {
            ArtyChoiceDialog.Choice next = iterator.next();
            stringBuilder.append(next.getChoiceName());
            if (iterator.hasNext()) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.toString();
    }
}
