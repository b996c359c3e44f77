/*
 * Wires a FavoriteFurnitureFragment to its layout for ButterKnife. The constructor finds the
 * recycler view, progress bar and no-results control by id in the source view, checks each type,
 * and stores each in the fragment's field. unbind clears those fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.calvevik.artyhome.mvp.favorites.furniture;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;

public class FavoriteFurnitureFragment_ViewBinding implements Unbinder {
  public FavoriteFurnitureFragment target;

  public FavoriteFurnitureFragment_ViewBinding(FavoriteFurnitureFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the field in the message.
    target.rvFurniture = Utils.findRequiredViewAsType(source, R.id.rvFurniture, "field 'rvFurniture'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.artyNoResults = Utils.findRequiredViewAsType(source, R.id.artyNoResults, "field 'artyNoResults'", ArtyNoResults.class);
  }

  @Override
  public void unbind() {
    FavoriteFurnitureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail with the check above.
    this.target = null;

    target.rvFurniture = null;
    target.progressBar = null;
    target.artyNoResults = null;
  }
}
