/*
 * Holds the data shapes and call contracts for a filter screen: the presenter loads option lists
 * and asks the View to open choice dialogs, then gets the user's picks back through its on...Set
 * callbacks and turns them into button titles. submit hands the picks out through View.setResult
 * as a FilterData. FilterData keeps one selected list per category, joins each tag list's ids into
 * a comma-separated string, and counts how many categories are in use.
 */
package com.calvevik.artyhome.mvp.filters.armodels;

import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.jalrator.mytymodule.basemvp.BasePresenter;
import com.jalrator.mytymodule.basemvp.BaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FiltersArModelContract {

    public interface Interactor {
    }

    public interface Presenter extends BasePresenter {
        void fetchStyles();

        void fetchBrands();

        void fetchMaterials();

        void onBrandsSet(ArrayList<TagDetail> choices, ArrayList<Integer> checkedIndex);

        void onMaterialSet(ArrayList<TagDetail> choices, ArrayList<Integer> checkedIndex);

        void onStylesSet(ArrayList<TagDetail> choices, ArrayList<Integer> checkedIndex);

        void onColorSet(ArrayList<PDModelColor> choices, ArrayList<PDModelColor> checkedIndex);

        void submit();

        void reset();

        void parseFilterDataForRestoration(FilterData filterData);

        void getAllColors();

        void onFurnitureSet(ArrayList<TagDetail> choices, ArrayList<TagDetail> checkedIndex);

        void fetchFurniture();
    }


    /**
     * Dialog methods receive the full option list and the current selection, which may be null
     * before anything is picked. The set...Button methods take a display title, and null is passed
     * when a category is cleared.
     */
    public interface View extends BaseView {
        void createBrandsDialog(ArrayList<TagDetail> brands, ArrayList<TagDetail> selectedBrands);

        void createMaterialDialog(ArrayList<TagDetail> brands, ArrayList<TagDetail> selectedMaterials);

        void createStylesDialog(ArrayList<TagDetail> brands, ArrayList<TagDetail> selectedStyles);

        void setBrandsButton(String title);

        void setMaterialButton(String title);

        void setStylesButton(String title);

        void setResult(FilterData filterData);

        void restoreUI(String material, String style, String brand, String hexcode, String furniture);

        void createColorDialog(ArrayList<PDModelColor> colors, ArrayList<PDModelColor> selectedColor);

        void setColorsButton(String title);

        void createFurnitureDialog(ArrayList<TagDetail> choices, ArrayList<TagDetail> selectedFurniture);

        void setFurnitureButton(String title);
    }

    /**
     * Each list may be null, meaning the category was never set, or empty. getFilterCount treats
     * both as unused, but the indexed getters return null for the first and an empty string for
     * the second.
     */
    public static class FilterData implements Serializable {
        public List<TagDetail> materials;
        public List<TagDetail> styles;
        public List<TagDetail> brands;
        public List<PDModelColor> color;
        public ArrayList<TagDetail> furniture;

        public FilterData() {
        }

        /**
         * Stores the given lists by reference without copying, so later in-place changes to them
         * show up here. colors is typed ArrayList but kept in a List field.
         */
        public FilterData(List<TagDetail> materials, List<TagDetail> styles, List<TagDetail> brands,
                          ArrayList<PDModelColor> colors, ArrayList<TagDetail> furniture) {
            this.materials = materials;
            this.styles = styles;
            this.brands = brands;
            this.color = colors;
            this.furniture = furniture;
        }

        public List<TagDetail> getMaterials() {
            return materials;
        }

        public List<TagDetail> getStyles() {
            return styles;
        }

        public List<TagDetail> getBrands() {
            return brands;
        }

        /**
         * Returns null when materials is null, an empty string for an empty list, and otherwise
         * the ids joined by commas with no spaces: ids "3" and "7" give "3,7". A comma is written
         * only when another element follows, so there is never a trailing one.
         */
        public String getMaterialsIndexed() {
            String materialIndex = null;
            if (materials != null) {
                StringBuilder sb = new StringBuilder();
                Iterator<TagDetail> iterator = materials.iterator();
                while (iterator.hasNext()) {
                    TagDetail materialFilter = iterator.next();
                    sb.append(materialFilter.getId());
                    if (iterator.hasNext())
                        sb.append(",");
                }
                materialIndex = sb.toString();
            }
            return materialIndex;
        }

        public void setMaterials(List<TagDetail> materials) {
            this.materials = materials;
        }

        /**
         * Same join as getMaterialsIndexed, over styles.
         */
        public String getStylesIndexed() {
            String indexed = null;

            if (styles != null) {
                StringBuilder sb = new StringBuilder();

                Iterator<TagDetail> iter = styles.iterator();

                while (iter.hasNext()) {
                    TagDetail style = iter.next();
                    sb.append(style.getId());
                    if (iter.hasNext()) {
                        sb.append(",");
                    }
                }
                indexed = sb.toString();
            }

            return indexed;
        }

        public void setStyles(List<TagDetail> styles) {
            this.styles = styles;
        }

        /**
         * Unlike the other joins, a null id is left out while its separator is still written: ids
         * "5" then null give "5,".
         */
        public String getBrandsIndexed() {
            String indexed = null;

            if (brands != null) {
                StringBuilder sb = new StringBuilder();

                Iterator<TagDetail> iter = brands.iterator();

                while (iter.hasNext()) {
                    String brandId = iter.next().getId();
                    if (brandId != null)
                        sb.append(brandId);
                    if (iter.hasNext())
                        sb.append(",");
                }
                indexed = sb.toString();
            }
            return indexed;
        }

        public void setBrands(List<TagDetail> brands) {
            this.brands = brands;
        }

        /**
         * Reads only the first colour, even if several are selected, and gives null when the list
         * is null or empty.
         */
        public String getSelectedColor() {
            if (getColor() != null && getColor().size() > 0) {
                return getColor().get(0).getId();
            }
            return null;
        }

        public List<PDModelColor> getColor() {
            return color;
        }

        public void setColor(List<PDModelColor> colors) {
            this.color = colors;
        }

        public ArrayList<TagDetail> getFurniture() {
            return furniture;
        }

        public void setFurniture(ArrayList<TagDetail> furniture) {
            this.furniture = furniture;
        }

        /**
         * Same value as getFurnitureIdsIndexed: null for a null list, comma-joined ids otherwise.
         */
        public String getFurnitureId(){
            return getFurnitureIdsIndexed();
        }

        public String getFurnitureIdsIndexed() {
            String indexed = null;

            if (furniture != null) {
                StringBuilder sb = new StringBuilder();

                Iterator<TagDetail> iter = furniture.iterator();

                while (iter.hasNext()) {
                    sb.append(iter.next().getId());
                    if (iter.hasNext()) {
                        sb.append(",");
                    }
                }
                indexed = sb.toString();
            }

            return indexed;
        }

        /**
         * Same first-colour id as getSelectedColor, but a missing colour gives an empty string
         * instead of null.
         */
        public String getColorId() {
            if (getColor() != null && !getColor().isEmpty()) {
                return getColor().get(0).getId();
            }
            return "";
        }

        /**
         * Counts categories in use, not items: two materials plus one colour give 2, and a
         * category with a null or empty list adds nothing.
         */
        public int getFilterCount() {
            int count = 0;
            if (materials != null && !materials.isEmpty()) {
                count++;
            }
            if (styles != null && !styles.isEmpty()) {
                count++;
            }
            if (brands != null && !brands.isEmpty()) {
                count++;
            }
            if(color!= null && !color.isEmpty()) {
                count++;
            }
            if(furniture!=null && !furniture.isEmpty()) {
                count++;
            }
            return count;
        }
    }
}
