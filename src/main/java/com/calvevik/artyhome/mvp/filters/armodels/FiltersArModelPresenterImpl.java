/*
 * Drives the filter screen: it loads each category's option list once, opens a choice dialog with
 * it, records what the user picks and reports the picks as a FilterData. The option lists start
 * null and act as a cache, so a fetch method goes to the network only while its list is null and
 * reuses the list afterwards. Selections live in separate fields, set by the on...Set callbacks or
 * by parseFilterDataForRestoration and read by submit. Every View call is guarded by viewExists,
 * so a response that arrives with no view attached still fills the cache but opens no dialog.
 */
package com.calvevik.artyhome.mvp.filters.armodels;

import app.filter.state.FetchCallback;
import app.filter.state.TagDetailFetcher;
import app.network.api.ApiManager;

import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import ext.common.lang.text.StringFormatter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FiltersArModelPresenterImpl extends BasePresenterImplementation<FiltersArModelContract.View>
        implements FiltersArModelContract.Presenter {

    /**
     * Cached option lists per category, where null means not loaded yet; that null test is the
     * only thing the fetch methods check.
     */
    public ArrayList<TagDetail> materials;
    public ArrayList<TagDetail> styles;
    public ArrayList<TagDetail> brands;
    public ArrayList<PDModelColor> colors;
    /**
     * Starts as an empty list, not null, because onColorSet calls clear on it in place, so it must
     * never become null; reset and restoration assign new lists instead.
     */
    public ArrayList<PDModelColor> selectedColor = new ArrayList<>();


    public ArrayList<TagDetail> furniture;
    /**
     * Null until something is chosen or restored; these selections are replaced by fresh copies
     * and never changed in place.
     */
    public ArrayList<TagDetail> selectedFurniture;

    public ArrayList<TagDetail> selectedStyles;
    public ArrayList<TagDetail> selectedBrands;
    public ArrayList<TagDetail> selectedMaterials;


    public FiltersArModelPresenterImpl(FiltersArModelContract.View view) {
        super(view);
    }


    /**
     * Joins choice names with a comma and a space, so "Oak" and "Pine" give "Oak, Pine". A null
     * list gives null and an empty list an empty string, and either is passed straight to the View
     * as a button title.
     */
    private String getCategoryTitle(List<? extends ArtyChoiceDialog.Choice> choices) {
        if (choices == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        Iterator<? extends ArtyChoiceDialog.Choice> iterator = choices.iterator();

        while (iterator.hasNext()) {
            sb.append(iterator.next().getChoiceName());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    @Override
    public void fetchBrands() {
        // Requests tag type 4 only while brands is null; until the first response sets it, each
        // further call starts another request.
        if (brands == null) {
            CompositeDisposable compositeDisposable = getCompositeDisposable();
            Observable<TagType> tagDetailsTypeObservable = ApiManager.INSTANCE.getFilterService().
                    fetchTags(4).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread());

            RxDisposableObserver<TagType> disposableObserver = new RxDisposableObserver<TagType>(this) {

                @Override
                public void onNext(TagType tagType) {
                    brands = new ArrayList<>(tagType.getTagDetails());
                    // Sorted by lower-cased choice name so capitalisation doesn't split the order:
                    // "sofa" and "Armchair" become "Armchair", "sofa".
                    Collections.sort(brands, new Comparator<TagDetail>() {
                        @Override
                        public int compare(TagDetail left, TagDetail right) {
                            return left.getChoiceName().toLowerCase().compareTo(right.getChoiceName().toLowerCase());
                        }
                    });
                    if (viewExists()) {
                        // The dialog opens only after the list is cached, and the selection passed
                        // in may still be null.
                        getView().createBrandsDialog(brands, selectedBrands);
                    }
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }


            };

            tagDetailsTypeObservable.subscribe(disposableObserver);
            // Registered with the base class's composite disposable so it is held with the
            // presenter's other subscriptions.
            compositeDisposable.add(disposableObserver);
        } else {
            if (viewExists()) {
                getView().createBrandsDialog(brands, selectedBrands);
            }
        }
    }

    @Override
    public void fetchFurniture() {
        // Same cache-then-dialog path as the other categories, but loading goes through
        // TagDetailFetcher, and the list is stored as delivered, without copying or sorting.
        if (furniture == null) {
            new TagDetailFetcher(this).fetchTagDetails(new FetchCallback<ArrayList<TagDetail>>() {
                @Override
                public void onFetch(ArrayList<TagDetail> object) {
                    furniture = object;
                    if (viewExists()) {
                        getView().createFurnitureDialog(furniture, selectedFurniture);
                    }
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            });
        } else {
            if (viewExists()) {
                getView().createFurnitureDialog(furniture, selectedFurniture);
            }
        }
    }

    @Override
    public void fetchMaterials() {
        // Tag type 2 is requested only while materials is null; the result is copied into a new
        // list and left in server order.
        if (materials == null) {

            CompositeDisposable compositeDisposable = getCompositeDisposable();
            Observable<TagType> tagDetailsTypeObservable = ApiManager.INSTANCE.getFilterService().
                    fetchTags(2).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread());

            RxDisposableObserver<TagType> disposableObserver = new RxDisposableObserver<TagType>(this) {

                @Override
                public void onNext(TagType tagType) {
                    materials = new ArrayList<>(tagType.getTagDetails());
                    if (viewExists()) {
                        getView().createMaterialDialog(materials, selectedMaterials);
                    }
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            };
            tagDetailsTypeObservable.subscribe(disposableObserver);
            compositeDisposable.add(disposableObserver);
        } else {
            if (viewExists()) {
                getView().createMaterialDialog(materials, selectedMaterials);
            }
        }
    }

    @Override
    public void fetchStyles() {
        // Tag type 3 is requested only while styles is null; copied and left unsorted, like
        // materials.
        if (styles == null) {
            CompositeDisposable compositeDisposable = getCompositeDisposable();
            Observable<TagType> tagDetailsTypeObservable = ApiManager.INSTANCE.getFilterService().
                    fetchTags(3).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread());

            RxDisposableObserver<TagType> disposableObserver = new RxDisposableObserver<TagType>(this) {

                @Override
                public void onNext(TagType tagType) {
                    styles = new ArrayList<>(tagType.getTagDetails());
                    if (viewExists()) {
                        getView().createStylesDialog(styles, selectedStyles);
                    }
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            };
            tagDetailsTypeObservable.subscribe(disposableObserver);
            compositeDisposable.add(disposableObserver);
        } else {
            if (viewExists()) {
                getView().createStylesDialog(styles, selectedStyles);
            }
        }
    }

    @Override
    public void getAllColors() {
        // Colours come from a different service, and the received list is stored as is, without
        // copying. The dialog is given selectedColor, the same object onColorSet later refills.
        if (colors == null) {
            CompositeDisposable compositeDisposable = getCompositeDisposable();
            Observable<ArrayList<PDModelColor>> tagDetailsTypeObservable = ApiManager.INSTANCE.getIxriZoService().getAllColors().
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread());

            RxDisposableObserver<ArrayList<PDModelColor>> disposableObserver = new RxDisposableObserver<ArrayList<PDModelColor>>(this) {

                @Override
                public void onNext(ArrayList<PDModelColor> colors1) {
                    colors = colors1;
                    if (viewExists()) {
                        getView().createColorDialog(colors, selectedColor);
                    }
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            };
            tagDetailsTypeObservable.subscribe(disposableObserver);
            compositeDisposable.add(disposableObserver);
        } else {
            if (viewExists()) {
                getView().createColorDialog(colors, selectedColor);
            }
        }
    }

    @Override
    public void onBrandsSet(ArrayList<TagDetail> choices, ArrayList<Integer> checkedIndex) {
        // Copied so that later changes to the dialog's list don't reach the stored selection.
        selectedBrands = new ArrayList<>(choices);
        if (viewExists()) {
            getView().setBrandsButton(getCategoryTitle(choices));
        }
    }

    @Override
    public void onColorSet(ArrayList<PDModelColor> choices, ArrayList<PDModelColor> checkedIndex) {
        // Refilled in place rather than replaced, because the same list object went to
        // createColorDialog and may already sit in a submitted FilterData, and both see the new
        // contents.
        selectedColor.clear();
        selectedColor.addAll(choices);
        if (viewExists()) {
            if (!selectedColor.isEmpty()) {
                // The button shows only the first colour's hex code, and an empty selection sends
                // null.
                getView().setColorsButton(selectedColor.get(0).getHexCode());
            }else {
                getView().setColorsButton(null);
            }
        }
    }

    @Override
    public void onFurnitureSet(ArrayList<TagDetail> choices, ArrayList<TagDetail> checkedIndex) {
        selectedFurniture = new ArrayList<>(choices);
        String titleName = "";

        // Uses getName rather than getChoiceName and joins with bare commas, then cuts the
        // trailing comma: "Bed" and "Desk" build "Bed,Desk," and then "Bed,Desk". With no choices
        // the title is an empty string, not null.
        for(TagDetail tagDetail: choices ){
            titleName = StringFormatter.newBuilder(titleName).append(tagDetail.getName()).append(",").toString();
        }
        if(!titleName.isEmpty()){
            titleName=titleName.substring(0,titleName.length()-1);
        }
        if (viewExists()) {
            getView().setFurnitureButton(titleName);
        }
    }

    @Override
    public void onMaterialSet(ArrayList<TagDetail> choices, ArrayList<Integer> checkedIndex) {
        selectedMaterials = new ArrayList<>(choices);
        if (viewExists()) {
            getView().setMaterialButton(getCategoryTitle(choices));
        }
    }

    @Override
    public void onStylesSet(ArrayList<TagDetail> choices, ArrayList<Integer> checkedIndex) {
        selectedStyles = new ArrayList<>(choices);
        if (viewExists()) {
            getView().setStylesButton(getCategoryTitle(choices));
        }
    }

    @Override
    public void parseFilterDataForRestoration(FiltersArModelContract.FilterData filterData) {
        // Nothing is restored, selections included, while no view is attached, and filterData is
        // read without a null check. A null category keeps the current selection instead of
        // clearing it, and non-null lists are copied so the incoming FilterData is not shared.
        if (viewExists()) {
            if (filterData.getMaterials() != null) {
                selectedMaterials = new ArrayList<>(filterData.getMaterials());
            }
            if (filterData.getStyles() != null) {
                selectedStyles = new ArrayList<>(filterData.getStyles());
            }
            if (filterData.getBrands() != null) {
                selectedBrands = new ArrayList<>(filterData.getBrands());
            }
            if(filterData.getFurniture()!=null) {
                selectedFurniture = new ArrayList<>(filterData.getFurniture());
            }
            if(filterData.getColor()!=null) {
                selectedColor = new ArrayList<>(filterData.getColor());
            }

            // Colour is restored as the first colour's hex code or an empty string; the other
            // titles come from getCategoryTitle, so a category that is still null gets a null
            // title.
            getView().restoreUI(getCategoryTitle(selectedMaterials), getCategoryTitle(selectedStyles),
                    getCategoryTitle(selectedBrands), selectedColor != null && !selectedColor.isEmpty() ?  selectedColor.get(0).getHexCode() : "",getCategoryTitle(selectedFurniture));
        }
    }

    @Override
    public void reset() {
        // Selections are cleared only while the view is attached. submit runs regardless and has
        // its own view check, so the result is a FilterData with every list null but an empty
        // colour list, which onColorSet refills: getFilterCount gives 0 and the indexed getters
        // give null.
        if (viewExists()) {
            selectedMaterials = null;
            selectedStyles = null;
            selectedBrands = null;
            selectedFurniture = null;
            // A new list instead of null because onColorSet clears it in place; the old list
            // object, perhaps inside an earlier FilterData, keeps its contents.
            selectedColor = new ArrayList<>();
            getView().setMaterialButton(null);
            getView().setStylesButton(null);
            getView().setBrandsButton(null);
            getView().setFurnitureButton(null);
            getView().setColorsButton(null);
        }
        submit();
    }

    @Override
    public void submit() {
        if (viewExists()) {
            // The fields go in by reference. The tag lists are only ever replaced, so this result
            // keeps its values, but selectedColor is the object that onColorSet later clears and
            // refills.
            FiltersArModelContract.FilterData filterData = new FiltersArModelContract.FilterData(selectedMaterials, selectedStyles,
                    selectedBrands, selectedColor, selectedFurniture);
            getView().setResult(filterData);
        }
    }
}
