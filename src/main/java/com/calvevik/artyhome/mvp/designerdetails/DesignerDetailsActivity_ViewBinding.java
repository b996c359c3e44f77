/*
 * Connects DesignerDetailsActivity's fifteen view fields to views in its layout. The constructor
 * looks each one up by id under a root view and stores it on the target, and unbind sets them all
 * back to null. Each id here is the same one named in the activity's @BindView annotation for that
 * field. Fields are assigned one by one and independently, so the order of the lookups does not
 * matter.
 */
package com.calvevik.artyhome.mvp.designerdetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class DesignerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity; null after unbinding.
   */
  public DesignerDetailsActivity target;

  public DesignerDetailsActivity_ViewBinding(DesignerDetailsActivity target) {
    // The decor view is the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DesignerDetailsActivity_ViewBinding(DesignerDetailsActivity target, View source) {
    this.target = target;

    // If any of these ids is missing from the layout, or its view is of another type,
    // findRequiredViewAsType throws, and the quoted field name appears in the error message.
    target.click = Utils.findRequiredViewAsType(source, R.id.click, "field 'click'", FrameLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvEmptyProject = Utils.findRequiredViewAsType(source, R.id.tv_empty_projects, "field 'tvEmptyProject'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // The view with id bottom_navigation goes into llTopNavigation.
    target.llTopNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'llTopNavigation'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.llTabProducts = Utils.findRequiredViewAsType(source, R.id.tabProducts, "field 'llTabProducts'", LinearLayout.class);
    target.tvProducts = Utils.findRequiredViewAsType(source, R.id.tvProducts, "field 'tvProducts'", TextView.class);
    target.llTabCollections = Utils.findRequiredViewAsType(source, R.id.tabCollections, "field 'llTabCollections'", LinearLayout.class);
    target.tvCollections = Utils.findRequiredViewAsType(source, R.id.tvCollections, "field 'tvCollections'", TextView.class);
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flFragmentContainer, "field 'flFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DesignerDetailsActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that still reads these fields afterwards, such as setTabSelected, gets null.
    target.click = null;
    target.collapsingToolbar = null;
    target.rlEmpty = null;
    target.ivFavorite = null;
    target.ivInfo = null;
    target.ivBack = null;
    target.tvEmptyProject = null;
    target.rlLoading = null;
    target.llTopNavigation = null;
    target.appBarLayout = null;
    target.llTabProducts = null;
    target.tvProducts = null;
    target.llTabCollections = null;
    target.tvCollections = null;
    target.flFragmentContainer = null;
  }
}
