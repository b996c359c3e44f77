/*
 * Binds the three tag buttons of FragmentFilterProfessionals to views found by id under the given
 * root, and clears them again on unbind.
 */
package com.calvevik.artyhome.mvp.filters.professionals;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.TagCategoryButton;

public class FragmentFilterProfessionals_ViewBinding implements Unbinder
{
    public FragmentFilterProfessionals target;

    public FragmentFilterProfessionals_ViewBinding(FragmentFilterProfessionals target, View source)
    {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, and the quoted name
        // appears in that error.
        target.fsbFavorites = Utils.findRequiredViewAsType(source, R.id.tcbFavorites, "field 'fsbFavorites'", TagCategoryButton.class);
        target.fcbCategories = Utils.findRequiredViewAsType(source, R.id.tcbCategory, "field 'fcbCategories'", TagCategoryButton.class);
        target.fcbStyles = Utils.findRequiredViewAsType(source, R.id.tcbStyle, "field 'fcbStyles'", TagCategoryButton.class);
    }

    @Override
    public void unbind()
    {
        FragmentFilterProfessionals target = this.target;
        // A second unbind throws, because the first call has already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fsbFavorites = null;
        target.fcbCategories = null;
        target.fcbStyles = null;
    }
}
