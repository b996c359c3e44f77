/*
 * Copies a user's name, view count, favoured flag and id into a serializable snapshot; the fields
 * are read once in the constructor and never refreshed.
 */
package app.brands.list;

import com.calvevik.artyhome.models.dto.User;

import java.io.Serializable;

public class BrandSummary implements Serializable {

    public String fullName;
    public int views;
    public boolean favoredByUser;
    public String brandId;

    public BrandSummary(User brand) {
        fullName = brand.getFullName();
        views = brand.getNumberOfViews();
        favoredByUser = brand.isFavored_by_user();
        brandId = brand.getId();
    }

}
