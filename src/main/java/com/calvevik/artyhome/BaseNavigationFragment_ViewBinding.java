/*
 * Sets BaseNavigationFragment's toolbar field from R.id.toolbar in the given view, failing if that
 * view is absent, and unbind clears the field.
 */
package com.calvevik.artyhome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.customcontrols.ArtyToolbar;

public class BaseNavigationFragment_ViewBinding implements Unbinder {
  public BaseNavigationFragment target;

  public BaseNavigationFragment_ViewBinding(BaseNavigationFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ArtyToolbar.class);
  }

  @Override
  public void unbind() {
    BaseNavigationFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
