/*
 * Finds the fragment's R.id.rv_projects view in the given root and assigns it to rvProjects,
 * failing if it is missing or not a RecyclerView. unbind clears that field once.
 */
package com.calvevik.artyhome.mvp.brandsdetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class BrandsDetailsCollectionsFragment_ViewBinding implements Unbinder {
  public BrandsDetailsCollectionsFragment target;

  @UiThread
  public BrandsDetailsCollectionsFragment_ViewBinding(BrandsDetailsCollectionsFragment target, View source) {
    this.target = target;

    target.rvProjects = Utils.findRequiredViewAsType(source, R.id.rv_projects, "field 'rvProjects'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandsDetailsCollectionsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProjects = null;
  }
}
