/*
 * Connects a furniture row holder to its views. The constructor looks up each required view in the
 * row, stores it in the holder's fields and routes taps on the row container to onItemClick, and
 * unbind reverses all of it. The row container is also kept in its own field, so unbind can still
 * remove its click listener after the holder's fields are cleared.
 */
package com.calvevik.artyhome.mvp.ixrizo.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class FurnitureAdapter$FurnitureModelViewHolder_ViewBinding implements Unbinder {
    public FurnitureAdapter.FurnitureModelViewHolder target;

    /**
     * Kept so unbind can detach the click listener even after the holder's field for this view has
     * been set to null.
     */
    public View rowContainerView;

    public FurnitureAdapter$FurnitureModelViewHolder_ViewBinding(final FurnitureAdapter.FurnitureModelViewHolder target, View source) {
        this.target = target;

        View view;
        target.ivFurniture = Utils.findRequiredViewAsType(source, R.id.ivFurniture, "field 'ivFurniture'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvManufacturer = Utils.findRequiredViewAsType(source, R.id.tvManufacturer, "field 'tvManufacturer'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.rvViewBtn = Utils.findRequiredViewAsType(source, R.id.rvViewBtn, "field 'rvViewBtn'", RippleView.class);
        // Looked up once as a plain View, so the same reference serves both the typed field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.rvFurnitureRowContainer, "field 'rvFurnitureRowContainer' and method 'onItemClick'");
        target.rvFurnitureRowContainer = Utils.castView(view, R.id.rvFurnitureRowContainer, "field 'rvFurnitureRowContainer'", RelativeLayout.class);

        rowContainerView = view;

        // The debouncing listener drops further taps until a reset posted to the main thread has
        // run, so a quick double tap calls onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        FurnitureAdapter.FurnitureModelViewHolder holder = target;
        // A second call to unbind fails here instead of clearing the fields twice.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        holder.ivFurniture = null;
        holder.tvTitle = null;
        holder.tvManufacturer = null;
        holder.tvPrice = null;
        holder.rvViewBtn = null;
        holder.rvFurnitureRowContainer = null;

        rowContainerView.setOnClickListener(null);
        rowContainerView = null;

    }
}
