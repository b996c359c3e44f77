/*
 * For each facet, keeps the options loaded by the fetch callbacks and the user's current
 * selection, and mirrors each selection into a view subtitle. The on...Set handlers copy the
 * chosen items into the selected lists, and the callbacks read those lists to preselect their
 * dialogs. submit packs the five selected lists into an InspirationFilter for the view, and reset
 * clears them first. Every view access is guarded by viewExists, so calls made with no view
 * attached leave the view untouched.
 */
package app.filter.state;

import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.mvp.filters.inspiration.FragmentFilterInspiration;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;

import java.util.ArrayList;
import java.util.Iterator;

public class InspirationFilterPresenterImpl extends BasePresenterImplementation<InspirationFilterView> implements InspirationFilterPresenter {
    /**
     * The option lists are written by the fetch callbacks. The selected lists start null, except
     * selectedColors.
     */
    public ArrayList<ProjectCategory> categoryOptions;
    public ArrayList<ProjectCategory> selectedCategories;

    public ArrayList<TagDetail> styleOptions;
    public ArrayList<TagDetail> selectedStyles;

    public ArrayList<TagDetail> furnitureOptions;
    public ArrayList<TagDetail> selectedFurniture;

    public ArrayList<TagDetail> brandOptions;
    public ArrayList<TagDetail> selectedBrands;;

    public ArrayList<PDModelColor> colorOptions;
    /**
     * Colours start as an empty list rather than null, so a filter submitted before any reset
     * carries an empty colour list.
     */
    public ArrayList<PDModelColor> selectedColors = new ArrayList<>();

    public InspirationFilterPresenterImpl(InspirationFilterView view) {
        super(view);
    }

    /**
     * Copies the categories, so later changes to the caller's list do not alter the selection. It
     * then shows their names joined by ", " as the category subtitle.
     */
    public void onCategoriesSet(ArrayList<ProjectCategory> categories, ArrayList<Integer> indexes) {
        this.selectedCategories = new ArrayList<>(categories);

        if(this.viewExists()) {
            ((FragmentFilterInspiration) this.getView()).tcbCategory.setSubtitle(joinChoiceNames(categories));
        }
    }

    /**
     * Joins choice names with ", ": "Oak" and "Teak" give "Oak, Teak". Null gives null, and an
     * empty list gives an empty string.
     */
    public final String joinChoiceNames(ArrayList<? extends ArtyChoiceDialog.Choice> choices) {
        if(choices == null) {
            return null;
        }
        StringBuilder joinedNames = new StringBuilder();
        Iterator<? extends ArtyChoiceDialog.Choice> iterator = choices.iterator();

        while (iterator.hasNext()) {
            Object c = iterator.next();
            joinedNames.append(((ArtyChoiceDialog.Choice)c).getChoiceName());
            if (!iterator.hasNext()) {
                continue;
            }
            joinedNames.append(", ");
        }
        return joinedNames.toString();
    }

    public void onBrandsSet(ArrayList<TagDetail> brands, ArrayList<TagDetail> indexes) {
        this.selectedBrands = new ArrayList<>(brands);

        if(this.viewExists()) {
            ((FragmentFilterInspiration) this.getView()).tcbBrand.setSubtitle(joinChoiceNames(brands));
        }
    }

    /**
     * Builds its subtitle by hand with a bare comma, so "Oak" and "Teak" show as "Oak,Teak". The
     * other handlers use joinChoiceNames instead.
     */
    public void onFurnitureSet(ArrayList<TagDetail> furniture, ArrayList<TagDetail> indexes) {
        this.selectedFurniture = new ArrayList<>(furniture);

        String items = "";
        for(TagDetail i : furniture) {
            items = new StringBuilder(items).append(i.getName()).append(",").toString();
        }
        // drop the trailing separator
        if(!items.isEmpty()) {
            items = items.substring(0, items.length() - 1);
        }

        if (this.viewExists()) {
            ((FragmentFilterInspiration) this.getView()).tcbFurniture.setSubtitle(items);
        }
    }

    public void onStylesSet(ArrayList<TagDetail> styles, ArrayList<TagDetail> indexes) {
        this.selectedStyles = new ArrayList<>(styles);

        if(this.viewExists()) {
            ((FragmentFilterInspiration) this.getView()).tcbStyle.setSubtitle(joinChoiceNames(styles));
        }
    }

    /**
     * Selections and subtitles are cleared only when a view is attached. submit then publishes a
     * filter whose five lists are all null.
     */
    public void reset() {
        if(this.viewExists()) {
            this.selectedCategories = null;
            this.selectedStyles = null;
            this.selectedFurniture = null;
            this.selectedBrands = null;
            this.selectedColors = null;

            ((FragmentFilterInspiration) this.getView()).tcbCategory.setSubtitle(null);
            ((FragmentFilterInspiration) this.getView()).tcbStyle.setSubtitle(null);
            ((FragmentFilterInspiration) this.getView()).tcbFurniture.setSubtitle(null);
            ((FragmentFilterInspiration) this.getView()).tcbBrand.setSubtitle(null);
            ((FragmentFilterInspiration) this.getView()).tcbColor.setColor(null);
        }

        submit();
    }

    /**
     * Builds a new InspirationFilter that shares the current selected lists rather than copying
     * them, and hands it to the view. With no view attached, it does nothing.
     */
    public void submit() {
        if(this.viewExists()) {
            InspirationFilter filter = new InspirationFilter(this.selectedCategories,
                    this.selectedStyles,
                    this.selectedFurniture,
                    this.selectedBrands,
                    this.selectedColors);
            ((FragmentFilterInspiration) this.getView()).setFilterResult(filter);
        }
    }


}
