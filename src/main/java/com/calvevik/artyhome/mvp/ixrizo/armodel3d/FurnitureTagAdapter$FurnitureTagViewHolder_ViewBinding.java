/*
 * Binds a FurnitureTagViewHolder to its row view: it fills tvTagName and routes debounced clicks
 * on the tag container to itemClick, which reads and changes the adapter's selection. unbind nulls
 * the field and detaches the listener, and it may run only once per binding.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class FurnitureTagAdapter$FurnitureTagViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which then serves as the already-cleared marker.
     */
    public FurnitureTagAdapter.FurnitureTagViewHolder target;

    public View viewTvTagNameContainer;

    @UiThread
    public FurnitureTagAdapter$FurnitureTagViewHolder_ViewBinding(final FurnitureTagAdapter.FurnitureTagViewHolder target, View source) {
        this.target = target;

        target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tvTagName, "field 'tvTagName'", TextView.class);
        // The container is only looked up to receive clicks and is not stored in the holder, so
        // this binding keeps its own reference for unbind.
        View view = Utils.findRequiredView(source, R.id.tvTagNameContainer, "method 'itemClick'");
        viewTvTagNameContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FurnitureTagAdapter.FurnitureTagViewHolder target = this.target;
        // A second unbind throws here instead of touching a holder it no longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTagName = null;

        // Removing the listener drops the anonymous class's reference to the holder.
        viewTvTagNameContainer.setOnClickListener(null);
        viewTvTagNameContainer = null;
    }
}
