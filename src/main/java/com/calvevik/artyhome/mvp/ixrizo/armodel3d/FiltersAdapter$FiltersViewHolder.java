/*
 * A RecyclerView.ViewHolder subclass whose only constructor is protected and takes no arguments.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import androidx.recyclerview.widget.RecyclerView;

public class FiltersAdapter$FiltersViewHolder extends RecyclerView.ViewHolder{

    protected FiltersAdapter$FiltersViewHolder() {
        super(null);
    }
}
