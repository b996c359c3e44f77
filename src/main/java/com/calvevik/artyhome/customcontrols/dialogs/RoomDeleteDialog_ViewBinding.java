/*
 * Looks up the two buttons, tvPositive and tvNegative, in an inflated RoomDeleteDialog view,
 * stores them as TextViews in the dialog's fields, and nulls those fields again in unbind.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class RoomDeleteDialog_ViewBinding implements Unbinder {
  public RoomDeleteDialog target;

  public RoomDeleteDialog_ViewBinding(RoomDeleteDialog target, View source) {
    this.target = target;

    target.tvPositiveButton = Utils.findRequiredViewAsType(source, R.id.tvPositive, "field 'tvPositiveButton'", TextView.class);
    target.tvNegativeButton = Utils.findRequiredViewAsType(source, R.id.tvNegative, "field 'tvNegativeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomDeleteDialog target = this.target;
    // Clearing target first makes a second unbind call fail fast rather than silently touching a
    // detached dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPositiveButton = null;
    target.tvNegativeButton = null;
  }
}
