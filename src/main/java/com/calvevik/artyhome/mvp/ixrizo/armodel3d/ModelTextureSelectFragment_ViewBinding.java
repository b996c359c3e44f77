/*
 * Wires a ModelTextureSelectFragment to its inflated view. It fills rvTextures and rvApply, and it
 * routes debounced clicks on both ivBack and tvApply to the single onBackClick handler. unbind
 * nulls the fields and detaches both listeners, and it can run only once.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class ModelTextureSelectFragment_ViewBinding implements Unbinder {
    public ModelTextureSelectFragment target;

    /**
     * Both clickable views are kept so unbind can remove their listeners; the fragment stores
     * neither of them.
     */
    public View viewIvBack;
    public View viewTvApply;

    @UiThread
    public ModelTextureSelectFragment_ViewBinding(final ModelTextureSelectFragment target, View source) {
        this.target = target;

        target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
        target.rvApply = Utils.findRequiredViewAsType(source, R.id.rvApply, "field 'rvApply'", RippleView.class);
        // The lookup message names only the method, because this view is bound for clicks and not
        // to a field.
        View view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The local variable is reused, but each view gets its own listener instance that calls
        // the same fragment method.
        view = Utils.findRequiredView(source, R.id.tvApply, "method 'onBackClick'");
        viewTvApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModelTextureSelectFragment target = this.target;
        // A second unbind throws instead of clearing an untracked fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTextures = null;
        target.rvApply = null;

        // Detaching the listeners drops their references to the fragment.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvApply.setOnClickListener(null);
        viewTvApply = null;
    }
}
