/*
 * Connects DashboardActivity's three view fields to views under a root view by id, and unbind sets
 * them back to null.
 */
package com.calvevik.artyhome.mvp.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class DashboardActivity_ViewBinding implements Unbinder {
  public DashboardActivity target;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name appears in that error.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.flProgresss, "field 'flProgress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code that still reads these fields afterwards gets null.
    target.fragmentContainer = null;
    target.bottomNavigationView = null;
    target.flProgress = null;
  }
}
