/*
 * ButterKnife Unbinder for the filter-category view holder: the constructor looks up the required
 * rvContainer view as a RippleView, stores nothing, and ends by throwing NullPointerException;
 * unbind throws IllegalStateException on every call.
 */
package com.calvevik.artyhome.mvp.filters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class BottomFiltersAdapter$FilterCategoryViewHolder_ViewBinding implements Unbinder {
    public BottomFiltersAdapter$FilterCategoryViewHolder target;

    public BottomFiltersAdapter$FilterCategoryViewHolder_ViewBinding(
            BottomFiltersAdapter$FilterCategoryViewHolder target, View source) {
        // The lookup throws if rvContainer is absent or is not a RippleView, so that check runs
        // before the constructor's final throw.
        Utils.findRequiredViewAsType(source, R.id.rvContainer, "field 'rvContainer'",
                RippleView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
