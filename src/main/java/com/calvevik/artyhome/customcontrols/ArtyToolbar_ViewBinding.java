/*
 * Connects an ArtyToolbar to its six child views and later releases them. The constructor looks up
 * each id in source, checks the view's type and stores it in the matching public field of target;
 * the one-argument form searches target itself. unbind nulls those fields and clears target, so a
 * second call throws IllegalStateException.
 */
package com.calvevik.artyhome.customcontrols;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class ArtyToolbar_ViewBinding implements Unbinder {
  public ArtyToolbar target;

  public ArtyToolbar_ViewBinding(ArtyToolbar target) {
    this(target, target);
  }

  public ArtyToolbar_ViewBinding(ArtyToolbar target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // The ivIconBin id feeds the ivIconLast field, so the names of the layout view and the field
    // differ.
    target.ivIconLast = Utils.findRequiredViewAsType(source, R.id.ivIconBin, "field 'ivIconLast'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.etSearchView = Utils.findRequiredViewAsType(source, R.id.etSearchView, "field 'etSearchView'", EditText.class);
    target.tvSideTitle = Utils.findRequiredViewAsType(source, R.id.tvSideTitle, "field 'tvSideTitle'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'tvBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtyToolbar target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivIconLast = null;
    target.tvToolbarTitle = null;
    target.etSearchView = null;
    target.tvSideTitle = null;
    target.tvBadge = null;
  }
}
