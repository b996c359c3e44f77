/*
 * Binds the title text and cover image of ManipulationWithFurnitureFragment from the inflated
 * view, and unbind() nulls both; neither view gets a click handler.
 */
package com.calvevik.artyhome.mvp.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class ManipulationWithFurnitureFragment_ViewBinding implements Unbinder {
  public ManipulationWithFurnitureFragment target;

  /**
   * Called with the inflated root, so it works with either orientation's layout.
   */
  public ManipulationWithFurnitureFragment_ViewBinding(ManipulationWithFurnitureFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManipulationWithFurnitureFragment target = this.target;
    // A second unbind() throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCover = null;
  }
}
