/*
 * A RecyclerView view holder whose only, protected constructor passes a null item view to its
 * superclass.
 */
package com.calvevik.artyhome.mvp.filters;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFiltersAdapter$FilterCategoryViewHolder extends RecyclerView.ViewHolder {

    protected BottomFiltersAdapter$FilterCategoryViewHolder() {
        super(null);
    }
}
