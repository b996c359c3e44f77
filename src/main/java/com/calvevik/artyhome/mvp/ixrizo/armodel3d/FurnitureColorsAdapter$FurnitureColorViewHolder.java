/*
 * A RecyclerView.ViewHolder subclass with a single protected, no-argument constructor.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import androidx.recyclerview.widget.RecyclerView;

public class FurnitureColorsAdapter$FurnitureColorViewHolder extends RecyclerView.ViewHolder{

    protected FurnitureColorsAdapter$FurnitureColorViewHolder() {
        super(null);
    }
}
