/*
 * Attaches the picker fragment to its layout: it stores the grid list on the fragment and sends
 * back-icon clicks to onBackClick, while unbind clears the list field and the click listener and
 * fails if called twice.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class WindowsAndDoorsFragment_ViewBinding implements Unbinder {
  public WindowsAndDoorsFragment target;

  /**
   * Held only so unbind can detach the back icon's listener.
   */
  public View view7f090149;

  public WindowsAndDoorsFragment_ViewBinding(final WindowsAndDoorsFragment target, View source) {
    this.target = target;

    View view;
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    // The back icon has no field on the fragment, so only its click is wired here.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    WindowsAndDoorsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;

    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
