/*
 * Binds FavoriteInspirationsFragment's grid and pin menu views by id into its fields, failing at
 * once if either is missing or has the wrong type. unbind clears both fields and throws if called
 * a second time.
 */
package com.calvevik.artyhome.mvp.favorites.design;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;

public class FavoriteInspirationsFragment_ViewBinding implements Unbinder {
  public FavoriteInspirationsFragment target;

  public FavoriteInspirationsFragment_ViewBinding(FavoriteInspirationsFragment target,
      View source) {
    this.target = target;

    // The layout id rvGallery is bound to the field named rvInspiration.
    target.rvInspiration = Utils.findRequiredViewAsType(source, R.id.rvGallery, "field 'rvInspiration'", RecyclerView.class);
    target.pinterestView = Utils.findRequiredViewAsType(source, R.id.pin_view, "field 'pinterestView'", PinterestView.class);
  }

  @Override
  public void unbind() {
    FavoriteInspirationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInspiration = null;
    target.pinterestView = null;
  }
}
