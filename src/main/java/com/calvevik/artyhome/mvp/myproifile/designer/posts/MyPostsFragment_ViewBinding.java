/*
 * Binds MyPostsFragment's four view fields and sends clicks on ivBack to onBackClicked, and unbind
 * undoes both.
 */
package com.calvevik.artyhome.mvp.myproifile.designer.posts;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyToolbar;

public class MyPostsFragment_ViewBinding implements Unbinder {
  public MyPostsFragment target;

  /**
   * Holds the ivBack view so unbind can remove its click listener, which refers to the fragment.
   */
  public View view7f090149;

  public MyPostsFragment_ViewBinding(final MyPostsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ArtyToolbar.class);
    target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rvPosts, "field 'rvPosts'", RecyclerView.class);
    // rlEmpty is used only as a plain View, so no type check is made.
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    view7f090149 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyPostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvPosts = null;
    target.rlEmpty = null;
    target.progressBar = null;

    // The listener is detached before the reference is dropped; any later unbind call throws from
    // the null check above.
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
