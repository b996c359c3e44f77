package com.calvevik.artyhome.customcontrols.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

/**
 * Finds the tvPositive and tvNegative views in an inflated sign-out layout, casts them to TextView
 * and stores them in SignOutDialog's button fields. Unbind nulls both fields and leaves their
 * click listeners in place.
 */
public class SignOutDialog_ViewBinding implements Unbinder {
  public SignOutDialog target;

  public SignOutDialog_ViewBinding(SignOutDialog target, View source) {
    this.target = target;

    target.tvPositiveButton = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositiveButton'", TextView.class);
    target.tvNegativeButton = Utils.findRequiredViewAsType(source, R.id.tvNegative, "field 'tvNegativeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SignOutDialog target = this.target;
    // Only the first unbind succeeds; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPositiveButton = null;
    target.tvNegativeButton = null;
  }
}
