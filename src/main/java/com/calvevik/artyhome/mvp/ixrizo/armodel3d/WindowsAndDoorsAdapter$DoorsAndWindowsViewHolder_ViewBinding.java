/*
 * Attaches a door or window row holder to its layout by looking up the image and the ripple button
 * by id and storing them on the holder; unbind clears both fields and throws IllegalStateException
 * if called twice.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class WindowsAndDoorsAdapter$DoorsAndWindowsViewHolder_ViewBinding implements Unbinder {
  public WindowsAndDoorsAdapter.DoorsAndWindowsViewHolder target;

  public WindowsAndDoorsAdapter$DoorsAndWindowsViewHolder_ViewBinding(
      WindowsAndDoorsAdapter.DoorsAndWindowsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, naming the field from the description string.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivFurniture, "field 'ivImage'", ImageView.class);
    target.rvViewBtn = Utils.findRequiredViewAsType(source, R.id.rvViewBtn, "field 'rvViewBtn'", RippleView.class);
  }

  @Override
  public void unbind() {
    WindowsAndDoorsAdapter.DoorsAndWindowsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.rvViewBtn = null;
  }
}
