/*
 * Declares a RecyclerView view holder type with a protected no-argument constructor that passes
 * null to the base constructor.
 */
package com.calvevik.artyhome.mvp.favorites.furniture;

import androidx.recyclerview.widget.RecyclerView;

public class FavoriteModelColorAdapter$FurnitureColorViewHolder extends RecyclerView.ViewHolder {
    protected FavoriteModelColorAdapter$FurnitureColorViewHolder() {
        super(null);
    }
}
