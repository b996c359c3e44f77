/*
 * Binds the fourteen views of BrandsDetailsActivity by id onto its public fields and clears them
 * again. The constructor finds each id under the given root view, by default the window's decor
 * view; Utils.findRequiredViewAsType throws when a view is missing or of another type. unbind sets
 * every field to null once and throws if called again.
 */
package com.calvevik.artyhome.mvp.brandsdetails;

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

public class BrandsDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Kept until unbind; null marks the bindings as cleared.
	 */
	public BrandsDetailsActivity target;

	public BrandsDetailsActivity_ViewBinding(BrandsDetailsActivity target) {
		// Uses the decor view, so the layout must already be set on the window.
		this(target, target.getWindow().getDecorView());
	}

	public BrandsDetailsActivity_ViewBinding(BrandsDetailsActivity target, View source) {
		this.target = target;

		// The quoted field name is only used in the error message when the lookup fails.
		target.click = Utils.findRequiredViewAsType(source, R.id.click, "field 'click'", FrameLayout.class);
		target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
		target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
		target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
		target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
		target.tvEmptyProject = Utils.findRequiredViewAsType(source, R.id.tv_empty_projects, "field 'tvEmptyProject'", TextView.class);
		target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
		// The layout id bottom_navigation fills llTopNavigation, the view that setupListeners
		// fades as the app bar collapses.
		target.llTopNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'llTopNavigation'", LinearLayout.class);
		target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
		target.llTabProducts = Utils.findRequiredViewAsType(source, R.id.tabProducts, "field 'llTabProducts'", LinearLayout.class);
		target.tvProducts = Utils.findRequiredViewAsType(source, R.id.tvProducts, "field 'tvProducts'", TextView.class);
		target.llTabCollections = Utils.findRequiredViewAsType(source, R.id.tabCollections, "field 'llTabCollections'", LinearLayout.class);
		target.tvCollections = Utils.findRequiredViewAsType(source, R.id.tvCollections, "field 'tvCollections'", TextView.class);
	}

	@Override
	public void unbind() {
		// A local copy keeps the activity reachable for nulling its fields after this.target is
		// cleared.
		BrandsDetailsActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes any second unbind hit the exception above.
		this.target = null;

		target.click = null;
		target.ivFavorite = null;
		target.ivInfo = null;
		target.ivBack = null;
		target.collapsingToolbar = null;
		target.rlEmpty = null;
		target.tvEmptyProject = null;
		target.appBarLayout = null;
		target.llTopNavigation = null;
		target.rlLoading = null;
		target.llTabProducts = null;
		target.tvProducts = null;
		target.llTabCollections = null;
		target.tvCollections = null;
	}
}
