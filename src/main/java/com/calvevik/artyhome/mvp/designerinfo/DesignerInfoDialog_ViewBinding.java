/*
 * Binds DesignerInfoDialog's four view fields from a given root view and clears them again. Each
 * field is looked up by ID and cast, so a missing view or one of the wrong type throws at bind
 * time.
 */
package com.calvevik.artyhome.mvp.designerinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class DesignerInfoDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public DesignerInfoDialog target;

  public DesignerInfoDialog_ViewBinding(DesignerInfoDialog target, View source) {
    this.target = target;

    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvNameHeader, "field 'tvFullName'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvProjectDescription, "field 'tvSummary'", TextView.class);
    target.ivWebSite = Utils.findRequiredViewAsType(source, R.id.ivWebSite, "field 'ivWebSite'", ImageView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tvWebsite, "field 'tvWebsite'", TextView.class);
  }

  @Override
  public void unbind() {
    DesignerInfoDialog target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFullName = null;
    target.tvSummary = null;
    target.ivWebSite = null;
    target.tvWebsite = null;
  }
}
