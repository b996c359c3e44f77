/*
 * Wires CyreViaFragment's layout into its fields and click handlers. The constructor looks up each
 * view in source and stores it on the fragment, and it keeps the clickable views so unbind() can
 * detach their listeners later. Remove calls the presenter with the adapter's selected ids, while
 * back and edit forward to the fragment's own methods.
 */
package com.calvevik.artyhome.mvp.cyrevia;

import app.cyrevia.CyreViaPresenterImpl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;

/**
 * Binds CyreViaFragment's views and click handlers from source, and unbind() undoes it. Each
 * findRequired call throws if the id is missing from the layout or has the wrong view type.
 */
public class CyreViaFragment_ViewBinding implements Unbinder {
  public CyreViaFragment target;

  /**
   * Kept only so unbind() can clear the click listener set on it; the same view is also stored in
   * target.ivRemove.
   */
  public View removeView;

  /**
   * The back icon is bound for its click only, so the fragment has no field for it and the view is
   * held here just for unbind().
   */
  public View backView;

  /**
   * The edit view is likewise held only so its listener can be detached.
   */
  public View editView;

  public CyreViaFragment_ViewBinding(final CyreViaFragment target, View source) {
    this.target = target;

    View view;
    target.progressDialogContainer = Utils.findRequiredViewAsType(source, R.id.progressDialogContainer, "field 'progressDialogContainer'", RelativeLayout.class);
    target.artyNoResults = Utils.findRequiredViewAsType(source, R.id.artyNoResults, "field 'artyNoResults'", ArtyNoResults.class);
    target.rvRooms = Utils.findRequiredViewAsType(source, R.id.rvRooms, "field 'rvRooms'", RecyclerView.class);
    // ivRemove is both a field and a click target, so it is looked up once as a plain View and
    // then cast, which checks its type.
    view = Utils.findRequiredView(source, R.id.ivRemove, "field 'ivRemove' and method 'onRemoveClicked'");
    target.ivRemove = Utils.castView(view, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // target.presenter must be a CyreViaPresenterImpl when the click arrives, or the cast
      // throws.
      @Override
      public void doClick(View p0) {
        // removes the rooms currently selected in the adapter
        ((CyreViaPresenterImpl) target.presenter).deleteProjects(target.adapter.getSelectedIds());
      }
    });
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flFragmentContainer, "field 'flFragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEdit, "method 'onEditClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CyreViaFragment target = this.target;
    // The first call nulls target before doing anything else, so a second call fails here instead
    // of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressDialogContainer = null;
    target.artyNoResults = null;
    target.rvRooms = null;
    target.ivRemove = null;
    target.flFragmentContainer = null;

    // Each anonymous listener captured the fragment, so it is detached from its view before the
    // view reference is dropped.
    removeView.setOnClickListener(null);
    removeView = null;
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
