/*
 * Presenter for the brands filter screen. It loads the category and style choices, opens choice
 * dialogs through the fragment, stores the user's picks, and packs them into a FilterSelection
 * that becomes the fragment's result. Dialog picks come back through onCategoriesSet and
 * onStylesSet, which copy them and show their names as subtitles. submit has to run after those
 * calls to publish the picks. reset clears both picks and then submits.
 */
package app.filter.common;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.models.dto.CategoryRole;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.mvp.filters.brands.FragmentFilterBrands;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;

import app.filter.professionals.CategoryFetcher;
import app.filter.professionals.FilterModels;
import app.filter.professionals.ProfessionalsFilterPresenter;
import app.filters.sheet.FilterParent;

import java.util.ArrayList;
import java.util.Iterator;

public class BrandsFilterPresenter extends BasePresenterImplementation<BrandsView> implements BrandsPresenter, ProfessionalsFilterPresenter {

    /**
     * Null means no category has been chosen yet. submit passes a null field into FilterSelection
     * unchanged.
     */
    public ArrayList<CategoryRole> selectedCategories;
    public ArrayList<TagDetail> selectedStyles;
    /**
     * Holds every style tag from the first successful fetch. While it is non-null, fetchStyles
     * skips the network.
     */
    public ArrayList<TagDetail> allStyles;

    public BrandsFilterPresenter(BrandsView view) {
        super(view);
    }

    @Override
    public void fetchDesignerCategories() {
        // The presenter is handed to the fetcher. onFetch builds and shows the dialog, and
        // onComplete hides the progress indicator.
        new CategoryFetcher(this).fetchCategories(new FilterModels.FilterCallback() {
            @Override
            public void onFetch(Object data) {
                // The fetched list becomes the dialog's full choice list; its elements are not
                // inspected here.
                ArrayList categories = (ArrayList) data;
                if (viewExists()) {
                    ArrayList selection = selectedCategories;
                    FragmentFilterBrands brands = (FragmentFilterBrands) getView();
                    // The dialog is built and shown only while the fragment is attached to an
                    // activity.
                    if (brands.getActivity() != null) {
                        ArtyChoiceDialog.OnChoiceListener listener =
                                (choices, choiceIds) -> brands.applySelection(choices, choiceIds);
                        // Fall back to the categories of the fragment's current selection
                        if (selection == null) {
                            FilterSelection current = brands.filterData;
                            if (current == null) {
                                selection = null;
                            } else {
                                selection = current.getCategoryRoles();
                            }
                        }
                        // The listener sends the user's picks back to the fragment's
                        // applySelection. The selection, which may still be null, is passed as the
                        // preselected list.
                        ArtyChoiceDialog dialog = ArtyChoiceDialog.newInstance(listener, categories, selection);
                        String title = brands.getString(R.string.label_category);
                        ((FilterParent) brands.getParentFragment()).setChildFragment(dialog, title);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Progress is hidden only while a view is attached.
                if (viewExists())
                    hideProgress();
            }
        });
    }

    @Override
    public void onCategoriesSet(ArrayList<CategoryRole> categoryRoles,
                                ArrayList<Integer> selectedIds) {
        // The list is copied, so later changes to the caller's list don't alter the stored picks.
        // A null argument makes this copy throw.
        selectedCategories = new ArrayList<>(categoryRoles);
        if (viewExists())
            ((FragmentFilterBrands) getView()).fcbCategories.setSubtitle(joinChoiceNames(categoryRoles));
    }

    /**
     * Joins choice names with a comma and a space. For example, names A, B and C give "A, B, C".
     * An empty list gives an empty string and null gives null.
     */
    public final String joinChoiceNames(ArrayList<? extends ArtyChoiceDialog.Choice> choices) {
        if (choices == null)
            return null;

        StringBuilder stringBuilder = new StringBuilder();
        Iterator<? extends ArtyChoiceDialog.Choice> iterator = choices.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next().getChoiceName());
            if (iterator.hasNext())
                stringBuilder.append(", ");
        }
        return stringBuilder.toString();
    }


    @Override
    public void fetchStyles() {
        // The first call fetches from the network and caches the result. Later calls reuse the
        // cache and open the dialog at once.
        if (allStyles == null) {
            new StyleTagsFetcher(this).fetchTagDetails(new FetchCallback() {
                @Override
                public void onFetch(Object data) {
                    // The list is cached before the view check, so it is kept for the next call
                    // even when no view is attached now.
                    allStyles = (ArrayList<TagDetail>) data;
                    if (viewExists())
                        ((FragmentFilterBrands) getView()).createStylesDialog(allStyles, selectedStyles);
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            });
        } else {
            if (viewExists())
                ((FragmentFilterBrands) getView()).createStylesDialog(allStyles, selectedStyles);
        }
    }

    @Override
    public void onStylesSet(ArrayList<TagDetail> selection, ArrayList<TagDetail> allTags) {
        // The picks are copied so the stored list is independent of the dialog's list.
        this.selectedStyles = new ArrayList<>(selection);
        if (viewExists())
            ((FragmentFilterBrands) getView()).tcbStyle.setSubtitle(joinChoiceNames(selection));
    }

    @Override
    public void reset() {
        // Fields are cleared only when a view exists. Without a view the old picks remain, and
        // submit below does nothing.
        if (viewExists()) {
            selectedCategories = null;
            selectedStyles = null;
            ((FragmentFilterBrands) getView()).tcbStyle.setSubtitle(null);
            ((FragmentFilterBrands) getView()).fcbCategories.setSubtitle(null);
        }
        submit();
    }

    @Override
    public void submit() {
        if (viewExists()) {
            // Wraps the styles as tag details and the categories as category roles, either of
            // which may be null, and hands them to the fragment as its result.
            FilterSelection selection = new FilterSelection(selectedStyles, selectedCategories);
            ((FragmentFilterBrands) getView()).setResultData(selection);
        }
    }

    @Override
    public void restoreFilters(FilterModels.FilterParams filters) {

    }

    public void fetchFurniture() {

    }


}
