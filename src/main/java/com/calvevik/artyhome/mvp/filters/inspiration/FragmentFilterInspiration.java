/*
 * Builds a bottom-sheet filter with five groups (categories, styles, furniture, brands and
 * colours), where each group has a TagCategoryButton that opens a choice dialog. The presenter,
 * InspirationFilterPresenterImpl, holds both the option lists and the current selections, and this
 * fragment reads and writes those fields directly. A click on a group whose options are still null
 * only starts a network request wired to a group-specific observer and callback. A later click
 * opens the dialog with the loaded options. Confirming a dialog stores the selection and calls
 * submit. Dialogs and results go through the parent fragment cast to FilterParent, so this
 * fragment must be hosted inside a parent that implements it, and onCreateView must run before any
 * click or dialog method, since it creates the presenter and binds the buttons.
 */
package com.calvevik.artyhome.mvp.filters.inspiration;

import app.filter.state.ColorObserver;
import app.filter.state.FurnitureCallback;
import app.filter.state.BrandsCallback;
import app.filter.state.CategoryListObserver;
import app.filter.state.InspirationFilter;
import app.filter.state.InspirationFilterPresenter;
import app.filter.state.InspirationFilterPresenterImpl;
import app.filter.state.InspirationFilterView;
import app.filter.state.ProjectCategoryCallback;
import app.filter.state.StylesCallback;
import app.filter.state.TagDetailFetcher;
import app.filter.state.TagTypeAtIndex2Observer;
import app.filter.state.TagTypeAtIndex3Observer;
import app.filters.sheet.FilterParent;
import app.filters.sheet.FilterSheetListener;
import app.network.api.ApiManager;
import app.ui.helpers.dialogs.BaseBottomSheetFragment;
import app.ui.helpers.dialogs.BaseDialogFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceSearchDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyColorDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.customviews.TagCategoryButton;
import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FragmentFilterInspiration extends BaseBottomSheetFragment implements InspirationFilterView,
        FilterParent, FilterSheetListener {


    /**
     * Created in onCreateView and replaced each time the view is recreated, so loaded options and
     * selections last only as long as one view. It is null before the first onCreateView, which
     * getPresenter would then return.
     */
    public InspirationFilterPresenter presenter;

    /**
     * The five buttons are filled by the ButterKnife binding in onCreateView and set back to null
     * by its unbind.
     */
    @BindView(R.id.tcbCategory)
    public TagCategoryButton tcbCategory;
    @BindView(R.id.tcbStyle)
    public TagCategoryButton tcbStyle;
    @BindView(R.id.tcbFurniture)
    public TagCategoryButton tcbFurniture;
    @BindView(R.id.tcbBrand)
    public TagCategoryButton tcbBrand;
    @BindView(R.id.tcbColor)
    public TagCategoryButton tcbColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fr_filter_inspiration, container, false);
        // Binding must come before the setOnClickListener calls below, or every button field would
        // still be null.
        ButterKnife.bind(this, v);

        presenter = new InspirationFilterPresenterImpl(this);


        // All five buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        tcbCategory.setOnClickListener(this);
        tcbStyle.setOnClickListener(this);
        tcbBrand.setOnClickListener(this);
        tcbFurniture.setOnClickListener(this);
        tcbColor.setOnClickListener(this);


        Bundle args = getArguments();

        // Reads the filter under "arg_data", the same key setFilterResult uses for the Intent it
        // sends up, so a previous result can be passed back in to restore the sheet.
        InspirationFilter filter = (InspirationFilter) args.getSerializable("arg_data");
        // With no saved filter the presenter is reset, the same path onResetClick takes.
        if(filter == null){
            ((InspirationFilterPresenterImpl) presenter).reset();
        } else {
            InspirationFilterPresenterImpl presenterImpl = (InspirationFilterPresenterImpl) presenter;
            // If the presenter reports no view, the saved selections are not copied either, and
            // the buttons keep their layout defaults.
            if (presenterImpl.viewExists()) {
                // Selections are written to the presenter first because the subtitles below are
                // read back from these presenter fields rather than from the filter.
                presenterImpl.selectedCategories = filter.getCategories();
                presenterImpl.selectedStyles = filter.getStyles();
                presenterImpl.selectedFurniture = filter.getFurniture();
                presenterImpl.selectedBrands = filter.getBrands();
                presenterImpl.selectedColors = filter.colors;
                FragmentFilterInspiration view = (FragmentFilterInspiration) presenterImpl.getView();
                String categoriesSubtitle = presenterImpl.joinChoiceNames(presenterImpl.selectedCategories);
                String stylesSubtitle = presenterImpl.joinChoiceNames(presenterImpl.selectedStyles);
                ArrayList<TagDetail> furniture = presenterImpl.selectedFurniture;
                // Only furniture is checked for null or empty before joinChoiceNames. The other
                // groups pass whatever the filter held straight to it.
                String furnitureSubtitle = furniture != null && !furniture.isEmpty()
                        ? presenterImpl.joinChoiceNames(presenterImpl.selectedFurniture) : "";
                String brandsSubtitle = presenterImpl.joinChoiceNames(presenterImpl.selectedBrands);
                // The button shows the first colour's hex: with [red, blue] it shows red's code, and
                // with none it gets "".
                ArrayList<PDModelColor> colors = presenterImpl.selectedColors;
                String colorHex = colors != null && !colors.isEmpty()
                        ? presenterImpl.selectedColors.get(0).getHexCode() : "";
                view.tcbCategory.setSubtitle(categoriesSubtitle);
                view.tcbStyle.setSubtitle(stylesSubtitle);
                view.tcbBrand.setSubtitle(brandsSubtitle);
                view.tcbFurniture.setSubtitle(furnitureSubtitle);
                // The colour button takes a hex code instead of a subtitle, so it gets setColor
                // while the other four get setSubtitle.
                view.tcbColor.setColor(colorHex);
            }
        }


        return v;
    }

    /**
     * Delegates to the presenter's reset, which is the same call made when the sheet opens without
     * a saved filter.
     */
    @Override
    public void onResetClick() {

        ((InspirationFilterPresenterImpl) presenter).reset();
    }

    /**
     * Every group follows the same two-step pattern: if its option list is null, start loading and
     * break without opening anything; otherwise, if the presenter still has a view, open that
     * group's dialog with the options and the current selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tcbCategory: {
                InspirationFilterPresenterImpl presenterImpl = (InspirationFilterPresenterImpl) presenter;
                // Categories are loaded on first click, the dialog opens once they are available
                if (presenterImpl.categoryOptions == null) {
                    // The fetcher is built here mainly to supply its disposables and errorHandler
                    // to the observer, and its presenter link goes to the callback path.
                    TagDetailFetcher fetcher = new TagDetailFetcher(presenterImpl);
                    ProjectCategoryCallback callback = new ProjectCategoryCallback(presenterImpl);
                    CompositeDisposable disposables = fetcher.disposables;
                    // The request runs on the IO scheduler and delivers on the Android main
                    // thread, so the callback can touch the presenter and views safely from the UI
                    // thread.
                    Observable<ArrayList<ProjectCategory>> request = ApiManager.INSTANCE.getProjectsService().fetchCategories()
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    CategoryListObserver observer = new CategoryListObserver(fetcher, fetcher.errorHandler, callback);
                    request.subscribe(observer);
                    // The observer is added to the fetcher's CompositeDisposable after
                    // subscribing, so disposing that container cancels the request.
                    disposables.add(observer);
                    break;
                }
                // This branch is reached only when categoryOptions is already set, for example on
                // a second click after the first request filled it.
                if (presenterImpl.viewExists()) {
                    ((FragmentFilterInspiration) presenterImpl.getView()).createCategoryDialog(
                            presenterImpl.categoryOptions, presenterImpl.selectedCategories);
                }
                break;
            }
            case R.id.tcbStyle: {
                InspirationFilterPresenterImpl presenterImpl = (InspirationFilterPresenterImpl) presenter;
                // Same load-first pattern as categories. Styles come from fetchTagTypes through
                // TagTypeAtIndex2Observer and StylesCallback.
                if (presenterImpl.styleOptions == null) {
                    TagDetailFetcher fetcher = new TagDetailFetcher(presenterImpl);
                    StylesCallback callback = new StylesCallback(presenterImpl);
                    CompositeDisposable disposables = fetcher.disposables;
                    Observable<ArrayList<TagType>> request = ApiManager.INSTANCE.getProjectsService().fetchTagTypes()
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // Styles and brands both call fetchTagTypes, and they differ only in the
                    // observer class and callback they use, so each group fires its own request.
                    TagTypeAtIndex2Observer observer = new TagTypeAtIndex2Observer(fetcher, fetcher.errorHandler, callback);
                    request.subscribe(observer);
                    disposables.add(observer);
                    break;
                }
                if (presenterImpl.viewExists()) {
                    ((FragmentFilterInspiration) presenterImpl.getView()).createStylesDialog(
                            presenterImpl.styleOptions, presenterImpl.selectedStyles);
                }
                break;
            }
            case R.id.tcbFurniture: {
                InspirationFilterPresenterImpl presenterImpl = (InspirationFilterPresenterImpl) presenter;
                if (presenterImpl.furnitureOptions == null) {
                    // Furniture loading is wrapped by fetchTagDetails rather than built inline.
                    new TagDetailFetcher(presenterImpl).fetchTagDetails(new FurnitureCallback(presenterImpl));
                    break;
                }
                if (presenterImpl.viewExists()) {
                    ((FragmentFilterInspiration) presenterImpl.getView()).createFurnitureDialog(
                            presenterImpl.furnitureOptions, presenterImpl.selectedFurniture);
                }
                break;
            }
            case R.id.tcbBrand: {
                InspirationFilterPresenterImpl presenterImpl = (InspirationFilterPresenterImpl) presenter;
                if (presenterImpl.brandOptions == null) {
                    TagDetailFetcher fetcher = new TagDetailFetcher(presenterImpl);
                    BrandsCallback callback = new BrandsCallback(presenterImpl);
                    CompositeDisposable disposables = fetcher.disposables;
                    Observable<ArrayList<TagType>> request = ApiManager.INSTANCE.getProjectsService().fetchTagTypes()
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // Uses TagTypeAtIndex3Observer with BrandsCallback over the same fetchTagTypes
                    // response that styles read through TagTypeAtIndex2Observer.
                    TagTypeAtIndex3Observer observer = new TagTypeAtIndex3Observer(fetcher, fetcher.errorHandler, callback);
                    request.subscribe(observer);
                    disposables.add(observer);
                    break;
                }
                if (presenterImpl.viewExists()) {
                    ((FragmentFilterInspiration) presenterImpl.getView()).createBrandsDialog(
                            presenterImpl.brandOptions, presenterImpl.selectedBrands);
                }
                break;
            }
            case R.id.tcbColor: {
                InspirationFilterPresenterImpl presenterImpl = (InspirationFilterPresenterImpl) presenter;
                if (presenterImpl.colorOptions == null) {
                    // Colours differ from the other groups: they come from getIxriZoService, and
                    // the observer is tracked in the presenter's own CompositeDisposable instead
                    // of a TagDetailFetcher's.
                    CompositeDisposable disposables = presenterImpl.getCompositeDisposable();
                    Observable<ArrayList<PDModelColor>> request = ApiManager.INSTANCE.getIxriZoService().getAllColors()
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // The presenter is passed in both constructor slots of ColorObserver.
                    ColorObserver observer = new ColorObserver(presenterImpl, presenterImpl);
                    request.subscribe(observer);
                    disposables.add(observer);
                    break;
                }
                if (presenterImpl.viewExists()) {
                    ((FragmentFilterInspiration) presenterImpl.getView()).createColorDialog(
                            presenterImpl.colorOptions, presenterImpl.selectedColors);
                }
                break;
            }
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }


    @Override
    public BasePresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Dismisses the whole bottom sheet, not only a child dialog.
     */
    @Override
    public void closeView() {
        dismiss();

    }

    /**
     * Does nothing while the fragment is detached from an activity. The dialog is not shown
     * directly but handed to the parent FilterParent with a title. On OK, onCategoriesSet runs
     * before submit, so submit sees the new selection.
     */
    public void createCategoryDialog(ArrayList<ProjectCategory> availableCategoryItems, ArrayList<ProjectCategory> selectedCategories) {
        if (getActivity() != null) {
            ArtyChoiceDialog dialog = ArtyChoiceDialog.newInstance((categories, unselectedCategories) -> {
                ((InspirationFilterPresenterImpl) presenter).onCategoriesSet(categories, unselectedCategories);
                ((InspirationFilterPresenterImpl) presenter).submit();
            }, availableCategoryItems, selectedCategories);

            String title = getString(R.string.label_category);
            ((FilterParent) getParentFragment()).setChildFragment(dialog, title);
        }
    }

    /**
     * Same structure as the category dialog, with onStylesSet followed by submit and a title from
     * label_style.
     */
    public void createStylesDialog(ArrayList<TagDetail> availableStyles, ArrayList<TagDetail> selectedStyles) {
        if (getActivity() != null) {
            ArtyChoiceDialog dialog = ArtyChoiceDialog.newInstance((styles, unselectedStyles) -> {
                ((InspirationFilterPresenterImpl) presenter).onStylesSet(styles, selectedStyles);
                ((InspirationFilterPresenterImpl) presenter).submit();
            }, availableStyles, selectedStyles);

            String title = getString(R.string.label_style);
            ((FilterParent) getParentFragment()).setChildFragment(dialog, title);
        }
    }

    public void createFurnitureDialog(ArrayList<TagDetail> availableFurnitureItems, ArrayList<TagDetail> selectedFurnitureItems) {
        if (getActivity() != null) {
            // Written as an anonymous OnChoiceListener typed to TagDetail rather than a lambda,
            // but with the same set-then-submit order.
            ArtyChoiceDialog dialog = ArtyChoiceDialog.newInstance(new ArtyChoiceDialog.OnChoiceListener<TagDetail>() {
                @Override
                public void onOkClick(ArrayList<TagDetail> items, ArrayList<Integer> unselectedItemIds) {
                    ((InspirationFilterPresenterImpl) presenter).onFurnitureSet(items, selectedFurnitureItems);
                    ((InspirationFilterPresenterImpl) presenter).submit();
                }
            }, availableFurnitureItems, selectedFurnitureItems);

            String title = getString(R.string.furniture_type);
            ((FilterParent) getParentFragment()).setChildFragment(dialog, title);
        }
    }

    public void createBrandsDialog(ArrayList<TagDetail> availableBrands, ArrayList<TagDetail> selectedBrands) {
        if (getActivity() != null) {
            // Brands use the searchable ArtyChoiceSearchDialog with a raw OnChoiceListener. Its
            // second list goes to onBrandsSet unchecked.
            ArtyChoiceSearchDialog dialog = ArtyChoiceSearchDialog.newInstance(new ArtyChoiceDialog.OnChoiceListener() {
                @Override
                public void onOkClick(ArrayList items, ArrayList stTypeIds) {
                    ((InspirationFilterPresenterImpl) presenter).onBrandsSet(items, stTypeIds);
                    ((InspirationFilterPresenterImpl) presenter).submit();
                }

            }, availableBrands, selectedBrands);

            String title = getString(R.string.brands);
            ((FilterParent) getParentFragment()).setChildFragment(dialog, title);
        }
    }

    /**
     * With at least one colour picked, the button shows the first one's hex. With none it gets
     * setColor(null), while onCreateView passes an empty string for the same case.
     */
    public void createColorDialog(ArrayList<PDModelColor> availableColors, ArrayList<PDModelColor> selectedColors) {
        if (getActivity() != null) {
            // Stores a copy of the chosen colours, as the other groups do, so a selection that a
            // reset left null is replaced as well.
            ArtyColorDialog dialog = ArtyColorDialog.newInstance((colors, unselectedColors) -> {
                InspirationFilterPresenterImpl presenterImpl = (InspirationFilterPresenterImpl) presenter;
                presenterImpl.selectedColors = new ArrayList<>(colors);
                if (presenterImpl.viewExists()) {
                    if (!presenterImpl.selectedColors.isEmpty()) {
                        String hexCode = presenterImpl.selectedColors.get(0).getHexCode();
                        ((FragmentFilterInspiration) presenterImpl.getView()).tcbColor.setColor(hexCode);
                    } else {
                        ((FragmentFilterInspiration) presenterImpl.getView()).tcbColor.setColor(null);
                    }
                }
                ((InspirationFilterPresenterImpl) presenter).submit();

            }, availableColors, selectedColors);

            String title = getString(R.string.dialog_title_color);
            ((FilterParent) getParentFragment()).setChildFragment(dialog, title);
        }
    }

    /**
     * The filter goes into a fresh Intent under "arg_data", which onCreateView reads back with
     * getSerializable. When there is no parent fragment, the result is dropped silently.
     */
    public void setFilterResult(InspirationFilter filter) {
        Intent intent = new Intent();
        intent.putExtra("arg_data", filter);

        if (getParentFragment() != null) {
            ((FilterParent) getParentFragment()).setResult(intent);
        }
    }

    /**
     * These FilterParent methods forward straight to the parent fragment, so a child opened from
     * here can treat this fragment as its FilterParent while the real handling happens one level
     * up.
     */
    @Override
    public void closeChildFragment() {
        ((FilterParent) getParentFragment()).closeChildFragment();
    }

    @Override
    public void onOkClick() {

    }

    @Override
    public void setResult(Intent data) {
        ((FilterParent) getParentFragment()).setResult(data);

    }

    @Override
    public void setChildFragment(Fragment page, String title) {
        ((FilterParent) getParentFragment()).setChildFragment(page, title);
    }

    /**
     * Does nothing while detached. Otherwise it shows an ErrorAndInfoDialog through the activity's
     * support fragment manager, with the error string resource as its first argument.
     */
    @Override
    public void showMessage(String message, String title, String type) {
        if (getActivity() != null) {
            BaseDialogFragment dialog = ErrorAndInfoDialog.newInstance(getString(R.string.error), message, 0, title, type);
            dialog.show(getActivity().getSupportFragmentManager(), dialog.getTagName());
        }
    }
}
