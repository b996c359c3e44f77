/*
 * Binds and releases BrandsFragment's list view: the constructor looks up R.id.rvDesigners and
 * assigns rvBrand, while unbind clears it along with the target.
 */
package com.calvevik.artyhome.mvp.professionals.brands;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class BrandsFragment_ViewBinding implements Unbinder {
    public BrandsFragment target;

    public BrandsFragment_ViewBinding(BrandsFragment target, View source) {
        this.target = target;

        target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rvDesigners, "field 'rvBrand'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BrandsFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBrand = null;
    }
}
