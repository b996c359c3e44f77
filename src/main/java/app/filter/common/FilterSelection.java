/*
 * Serializable holder of the chosen style tags and category roles. It derives a badge count, the
 * first category id and a comma-joined tag id string from them. Either list may be null, and each
 * method handles null.
 */
package app.filter.common;

import com.calvevik.artyhome.models.dto.CategoryRole;
import com.calvevik.artyhome.models.dto.TagDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class FilterSelection implements Serializable {

    public ArrayList<TagDetail> tagDetails;
    public ArrayList<CategoryRole> categoryRoles;

    public FilterSelection() {
    }

    public FilterSelection(ArrayList<TagDetail> tagDetails, ArrayList<CategoryRole> categoryRoles) {
        this.tagDetails = tagDetails;
        this.categoryRoles = categoryRoles;
    }

    /**
     * Counts the non-empty groups, not the items, so the result is 0, 1 or 2. For example, three
     * tags and no categories give 1.
     */
    public int getSelectedCount() {
        int selectedCount = 0;

        if (tagDetails != null && !tagDetails.isEmpty())
            ++selectedCount;

        if (categoryRoles != null && !categoryRoles.isEmpty())
            ++selectedCount;

        return selectedCount;
    }

    /**
     * Returns an empty string, not null, when there is no category.
     */
    public String getFirstCategoryId(){
        if (categoryRoles != null && !categoryRoles.isEmpty()) {
            return categoryRoles.get(0).getId();
        }

        return "";
    }

    public ArrayList<CategoryRole> getCategoryRoles() {
        return categoryRoles;
    }

    /**
     * Joins the tag ids with commas and no spaces. For example, ids 4, 9 and 12 give "4,9,12". An
     * empty list gives "" and a null list gives null.
     */
    public String getTagIdsString() {
        if (tagDetails != null) {
            StringBuilder builder = new StringBuilder();
            Iterator<TagDetail> iterator = tagDetails.iterator();
            while (iterator.hasNext()) {
                TagDetail str = iterator.next();
                builder.append(str.getId());
                if (iterator.hasNext()) {
                    builder.append(",");
                }
            }

            return builder.toString();
        }

        return null;
    }
}
