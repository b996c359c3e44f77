/*
 * Wires a texture row holder to its inflated layout: the constructor looks up the image and the
 * clickable container by id, stores them on the holder, and sends container clicks to
 * onItemClicked, while unbind undoes this once.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class PDSideMenuTextureAdapter$PDTextureViewHolder_ViewBinding implements Unbinder {
  public PDSideMenuTextureAdapter.PDTextureViewHolder target;

  /**
   * Keeps the container view so unbind can still remove its click listener after the holder's
   * field is cleared.
   */
  public View view7f09009e;

  public PDSideMenuTextureAdapter$PDTextureViewHolder_ViewBinding(
      final PDSideMenuTextureAdapter.PDTextureViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivColorBackground = Utils.findRequiredViewAsType(source, R.id.ivTexture, "field 'ivColorBackground'", ImageView.class);
    // If the id is absent from the layout, the lookup throws, and the description string names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.colorContainer, "field 'colorConainer' and method 'onItemClicked'");
    target.colorConainer = Utils.castView(view, R.id.colorContainer, "field 'colorConainer'", RelativeLayout.class);
    view7f09009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PDSideMenuTextureAdapter.PDTextureViewHolder target = this.target;
    // A second unbind call fails here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColorBackground = null;
    target.colorConainer = null;

    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
  }
}
