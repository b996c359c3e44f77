/*
 * Binds the search dialog's three views (the list, the search bar and the no-matches text) from
 * the inflated layout, and sets them back to null on unbind. Each lookup fails with an error
 * naming the field if the id is missing or the view has the wrong type.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.ArtySearchBar;

public class ArtyChoiceSearchDialog_ViewBinding implements Unbinder {
  public ArtyChoiceSearchDialog target;

  public ArtyChoiceSearchDialog_ViewBinding(ArtyChoiceSearchDialog target, View source) {
    this.target = target;

    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'rvCategories'", RecyclerView.class);
    target.artySearchBar = Utils.findRequiredViewAsType(source, R.id.artySearchBar, "field 'artySearchBar'", ArtySearchBar.class);
    target.tvNoMatches = Utils.findRequiredViewAsType(source, R.id.tvNoMatches, "field 'tvNoMatches'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtyChoiceSearchDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategories = null;
    target.artySearchBar = null;
    target.tvNoMatches = null;
  }
}
