package app.core.shared.mvp.listing.details;

import app.brands.list.BrandSummary;

import com.calvevik.artyhome.models.dto.User;

/**
 * The designer twin of BrandSummary: the same four fields copied from a User, so the details
 * screen and the shared details presenter read and toggle one favourite flag.
 */
public class DesignerSummary extends BrandSummary {

    public DesignerSummary(User designer) {
        super(designer);
    }

}
