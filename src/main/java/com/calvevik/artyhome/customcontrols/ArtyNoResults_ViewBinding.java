/*
 * Connects an ArtyNoResults to its five child views and later releases them. The constructor looks
 * up each id in source, checks the view's type and stores it in the matching public field of
 * target; the one-argument form searches target itself. unbind nulls those fields and clears
 * target, so a second call throws IllegalStateException.
 */
package com.calvevik.artyhome.customcontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class ArtyNoResults_ViewBinding implements Unbinder {
  public ArtyNoResults target;

  public ArtyNoResults_ViewBinding(ArtyNoResults target) {
    this(target, target);
  }

  public ArtyNoResults_ViewBinding(ArtyNoResults target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing from
    // source or the view has a different type.
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.ivNoResults, "field 'ivNoResults'", ImageView.class);
    target.tvNoResultsTitle = Utils.findRequiredViewAsType(source, R.id.tvNoResultsTitle, "field 'tvNoResultsTitle'", TextView.class);
    target.tvNoResultsSubtitle = Utils.findRequiredViewAsType(source, R.id.tvNoResultsSubtitle, "field 'tvNoResultsSubtitle'", TextView.class);
    target.noItemsResults = Utils.findRequiredViewAsType(source, R.id.noItemsResults, "field 'noItemsResults'", RelativeLayout.class);
    target.noSearchItemsResults = Utils.findRequiredViewAsType(source, R.id.noSearchItemsResults, "field 'noSearchItemsResults'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtyNoResults target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoResults = null;
    target.tvNoResultsTitle = null;
    target.tvNoResultsSubtitle = null;
    target.noItemsResults = null;
    target.noSearchItemsResults = null;
  }
}
