/*
 * Holds the professionals filter state as a Serializable object and turns it into request-ready
 * strings, along with the callback contract the fetchers use. Each getter returns null when its
 * filter is off and a string when it is on. countActiveFilters counts how many of those getters
 * return a non-null value. FilterCallback receives fetched data through onFetch and the end of the
 * stream through onComplete.
 */
package app.filter.professionals;

import com.calvevik.artyhome.models.dto.CategoryRole;
import com.calvevik.artyhome.models.dto.TagDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public interface FilterModels {

    class FilterParams implements Serializable {
        public ArrayList<CategoryRole> categories;
        public ArrayList<TagDetail> styles;
        public String query;

        /**
         * -1 marks an unset coordinate or radius. getLocationString treats any of the three being
         * -1 as no location.
         */
        public double latitude = -1;
        public double longitude = -1;
        public double radius = -1;

        public boolean favorites;
        public boolean newestFirst;

        /**
         * Joins the category ids with commas, so ids 3 and 7 give "3,7". A null list gives null,
         * and an empty list gives "", which still counts as active.
         */
        public String getCategoryIds() {
            String value = null;

            if (categories != null) {
                StringBuilder idBuilder = new StringBuilder();
                Iterator<CategoryRole> iterator = categories.iterator();

                while (iterator.hasNext()) {
                    idBuilder.append(iterator.next().getId());
                    if (iterator.hasNext()) {
                        idBuilder.append(",");
                    }
                }
                value = idBuilder.toString();
            }

            return value;
        }

        /**
         * Adds one for each of five groups: favorites, categories, query, location and styles.
         * newestFirst is never counted. A non-null query counts even when it is empty. For
         * example, favorites on plus a one-item category list gives 2.
         */
        public int countActiveFilters() {
            int value = 0;
            value += getFavoritesString() != null ? 1 : 0;
            value += getCategoryIds() != null ? 1 : 0;
            value += query != null ? 1 : 0;
            value += getLocationString() != null ? 1 : 0;
            value += getStyles() != null ? 1 : 0;
            return value;
        }


        public String getLocationString() {
            // A non-empty query turns the location off. For example, latitude 59.9, longitude 10.7
            // and radius 5 with no query give "59.9,10.7,5.0", because doubles concatenate with a
            // decimal part.
            if ((query == null || query.isEmpty()) && latitude != -1 && longitude != -1 && radius != -1) {
                return latitude + "," + longitude + "," + radius;
            }
            return null;
        }

        public String getFavoritesString() {
            // Returns "true" when favorites is set and null otherwise, so an unset flag is not
            // counted.
            return favorites ? String.valueOf(true) : null;
        }


        /**
         * Same joining as getCategoryIds, applied to the style tag ids.
         */
        public String getStyles() {
            String value = null;

            if (styles != null) {
                StringBuilder idBuilder = new StringBuilder();
                Iterator<TagDetail> iterator = styles.iterator();
                while (iterator.hasNext()) {
                    idBuilder.append(iterator.next().getId());
                    if (iterator.hasNext()) {
                        idBuilder.append(",");
                    }
                }
                value = idBuilder.toString();
            }

            return value;
        }
    }

    /**
     * onFetch is invoked once for each emission, and onComplete after the last one.
     */
    interface FilterCallback<T> {
        void onFetch(T categories);
        void onComplete();
    }
}
