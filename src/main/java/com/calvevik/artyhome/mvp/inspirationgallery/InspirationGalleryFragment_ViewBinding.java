/*
 * Binds the toolbar of InspirationGalleryFragment on top of the bindings made by
 * BaseNavigationFragment_ViewBinding.
 */
package com.calvevik.artyhome.mvp.inspirationgallery;

import android.view.View;

import butterknife.internal.Utils;

import com.calvevik.artyhome.BaseNavigationFragment_ViewBinding;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyToolbar;

public class InspirationGalleryFragment_ViewBinding extends BaseNavigationFragment_ViewBinding
{
    public InspirationGalleryFragment target;

    public InspirationGalleryFragment_ViewBinding(InspirationGalleryFragment target, View source)
    {
        // The base bindings are made first, then this class's own field.
        super(target, source);
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ArtyToolbar.class);
    }

    @Override
    public void unbind()
    {
        InspirationGalleryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        // The own field is cleared before the base unbind, the reverse of the binding order.
        super.unbind();
    }
}
