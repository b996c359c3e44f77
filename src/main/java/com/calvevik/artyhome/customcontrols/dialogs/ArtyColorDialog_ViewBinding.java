package com.calvevik.artyhome.customcontrols.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class ArtyColorDialog_ViewBinding implements Unbinder {
  public ArtyColorDialog target;

  /**
   * Binds only the list; the adapter is created in onCreateView.
   */
  public ArtyColorDialog_ViewBinding(ArtyColorDialog target, View source) {
    this.target = target;

    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'rvCategories'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArtyColorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategories = null;
  }
}
