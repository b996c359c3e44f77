/*
 * Looks up the required view with id color in the source through ButterKnife's Utils, which names
 * it as field 'vColor' if it is missing. unbind always throws IllegalStateException saying the
 * bindings are already cleared.
 */
package com.calvevik.artyhome.mvp.favorites.furniture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class FavoriteModelColorAdapter$FurnitureColorViewHolder_ViewBinding implements Unbinder {
  public FavoriteModelColorAdapter$FurnitureColorViewHolder target;

  public FavoriteModelColorAdapter$FurnitureColorViewHolder_ViewBinding(
      FavoriteModelColorAdapter$FurnitureColorViewHolder target, View source) {
    Utils.findRequiredView(source, R.id.color, "field 'vColor'");
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
