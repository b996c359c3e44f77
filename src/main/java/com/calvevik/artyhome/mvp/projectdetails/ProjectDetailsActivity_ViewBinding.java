/*
 * Connects ProjectDetailsActivity's seven view fields to views in its layout and releases them.
 * The one-argument constructor searches the window's decor view, so it finds the views only after
 * the activity has set its content view; the two-argument form accepts any root. Each lookup is
 * required and typed, so a missing id or a view of another class throws, naming the field. unbind
 * can run only once: it clears target before nulling the fields, and throws IllegalStateException
 * if target is already null.
 */
package com.calvevik.artyhome.mvp.projectdetails;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class ProjectDetailsActivity_ViewBinding implements Unbinder {
  public ProjectDetailsActivity target;

  public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvProjectAssets = Utils.findRequiredViewAsType(source, R.id.rv_project_assets, "field 'rvProjectAssets'", RecyclerView.class);
    target.tvProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_project, "field 'tvProjectTitle'", TextView.class);
    target.tvViewsCounter = Utils.findRequiredViewAsType(source, R.id.tv_views_counter, "field 'tvViewsCounter'", TextView.class);
    target.tvLikesCounter = Utils.findRequiredViewAsType(source, R.id.tv_likes_counter, "field 'tvLikesCounter'", TextView.class);
    target.tvDesignerName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvDesignerName'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProjectDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvProjectAssets = null;
    target.tvProjectTitle = null;
    target.tvViewsCounter = null;
    target.tvLikesCounter = null;
    target.tvDesignerName = null;
    target.rlLoading = null;
  }
}
