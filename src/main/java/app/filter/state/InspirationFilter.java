/*
 * Holds the filter selections as one list per facet and turns them into query strings. Categories,
 * brands and styles become comma-joined id lists, and they stay null when the list is null.
 * Colours and furniture give only the first item's id, or an empty string. The presenter builds
 * one of these from its selected lists when it submits.
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.models.dto.TagDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class InspirationFilter implements Serializable {
    public ArrayList<ProjectCategory> categories;
    public ArrayList<TagDetail> styles;
    public ArrayList<TagDetail> furniture;
    public ArrayList<TagDetail> brands;
    public ArrayList<PDModelColor> colors;

    /**
     * With this constructor every list is null, so the category, brand and style queries return
     * null and the other two return an empty string.
     */
    public InspirationFilter() {
    }

    public InspirationFilter(ArrayList<ProjectCategory> categories,
                             ArrayList<TagDetail> styles,
                             ArrayList<TagDetail> furniture,
                             ArrayList<TagDetail> brands,
                             ArrayList<PDModelColor> colors) {
        // References are stored as given, not copied, so later changes to a caller's list show up
        // in this filter.
        this.categories = categories;
        this.styles = styles;
        this.furniture = furniture;
        this.brands = brands;
        this.colors = colors;
    }


    public ArrayList<TagDetail> getBrands() {
        return brands;
    }

    /**
     * Joins brand ids with commas and no spaces: ids "4", "9", "12" give "4,9,12". Null brands
     * give null, and an empty list gives an empty string.
     */
    public String getBrandsQuery() {
        String ret = null;
        if(brands != null) {
            StringBuilder joinedIds = new StringBuilder();
            Iterator<TagDetail> iterator = brands.iterator();
            while (iterator.hasNext()) {
                TagDetail c = iterator.next();
                joinedIds.append(c.getId());
                // The separator is skipped after the last element, so the result has no trailing
                // comma.
                if (!iterator.hasNext()) {
                    continue;
                }
                joinedIds.append(",");
            }
            ret = joinedIds.toString();
        }
        return ret;
    }

    public ArrayList<ProjectCategory> getCategories() {
        return categories;
    }

    /**
     * Uses the same format as getBrandsQuery: a null list gives null and an empty list gives "".
     */
    public String getCategoriesQuery() {
        String ret = null;
        if(categories != null) {
            StringBuilder joinedIds = new StringBuilder();
            Iterator<ProjectCategory> iterator = categories.iterator();
            while (iterator.hasNext()) {
                ProjectCategory c = iterator.next();
                joinedIds.append(c.getId());
                if (!iterator.hasNext()) {
                    continue;
                }
                joinedIds.append(",");
            }
            ret = joinedIds.toString();
        }
        return ret;
    }

    /**
     * Only the first colour's id is used. A null or empty colour list gives an empty string rather
     * than null.
     */
    public String getColorsQuery() {
        String id = "";
        if(colors != null && !colors.isEmpty()) {
            if(!colors.isEmpty()) {
                id = colors.get(0).getId();
            }
        }
        return id;
    }

    /**
     * Counts the facets that have at least one entry, from 0 to 5. For example, one category and
     * two styles, with the rest null or empty, give 2.
     */
    public int countNonEmptyLists() {
        int count = 0;
        if(categories != null && !categories.isEmpty()) {
            count++;
        }
        if(styles != null && !styles.isEmpty()) {
            count++;
        }
        if(colors != null && !colors.isEmpty()) {
            count++;
        }
        if(furniture != null && !furniture.isEmpty()) {
            count++;
        }
        if(brands != null && !brands.isEmpty()) {
            count++;
        }
        return count;
    }

    public ArrayList<TagDetail> getFurniture() {
        return furniture;
    }

    public ArrayList<TagDetail> getStyles() {
        return styles;
    }

    /**
     * Like getColorsQuery, this returns only the first furniture id, or an empty string for a null
     * or empty list.
     */
    public String getFurnitureQuery() {
        String id = "";
        if(furniture != null && !furniture.isEmpty()) {
            id = furniture.get(0).getId();
        }
        return id;
    }

    /**
     * Comma-joined like getBrandsQuery. A null list stays null.
     */
    public String getStylesQuery() {
        String ret = null;
        if(styles != null) {
            StringBuilder joinedIds = new StringBuilder();
            Iterator<TagDetail> iterator = styles.iterator();
            while (iterator.hasNext()) {
                TagDetail c = iterator.next();
                joinedIds.append(c.getId());
                if (!iterator.hasNext()) {
                    continue;
                }
                joinedIds.append(",");
            }
            ret = joinedIds.toString();
        }
        return ret;
    }
}
