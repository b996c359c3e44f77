/*
 * Fills ProjectInfoDialog's three TextView fields from a given root view and clears them again.
 * The constructor looks up each view by resource id, and findRequiredViewAsType throws, naming the
 * field, if an id is missing or the view is not a TextView. unbind works only once: it nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.calvevik.artyhome.mvp.projectInfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class ProjectInfoDialog_ViewBinding implements Unbinder {
  public ProjectInfoDialog target;

  public ProjectInfoDialog_ViewBinding(ProjectInfoDialog target, View source) {
    this.target = target;

    target.tvNameHeader = Utils.findRequiredViewAsType(source, R.id.tvNameHeader, "field 'tvNameHeader'", TextView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tvWebsite, "field 'tvWebsite'", TextView.class);
    target.tvProjectDescription = Utils.findRequiredViewAsType(source, R.id.tvProjectDescription, "field 'tvProjectDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameHeader = null;
    target.tvWebsite = null;
    target.tvProjectDescription = null;
  }
}
