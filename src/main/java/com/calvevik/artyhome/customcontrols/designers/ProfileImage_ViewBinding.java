/*
 * Binds ProfileImage's annotated view fields. The constructor looks up each id in the source view,
 * checks its type and assigns the matching field, and unbind sets them back to null.
 */
package com.calvevik.artyhome.customcontrols.designers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileImage_ViewBinding implements Unbinder {
  public ProfileImage target;

  public ProfileImage_ViewBinding(ProfileImage target) {
    // The target itself is the view searched, which fits a custom view whose children were
    // inflated into it.
    this(target, target);
  }

  public ProfileImage_ViewBinding(ProfileImage target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type, so the layout and the field declarations must stay in step.
    target.civMask = Utils.findRequiredViewAsType(source, R.id.civMask, "field 'civMask'", SimpleDraweeView.class);
    target.favoriteImage = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'favoriteImage'", ImageView.class);
    target.civProfile = Utils.findRequiredViewAsType(source, R.id.civProfile, "field 'civProfile'", SimpleDraweeView.class);
    target.llFavorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'llFavorite'", LinearLayout.class);
    target.initials = Utils.findRequiredViewAsType(source, R.id.initials, "field 'initials'", TextView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileImage target = this.target;
    // A second unbind throws; the binding's own reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civMask = null;
    target.favoriteImage = null;
    target.civProfile = null;
    target.llFavorite = null;
    target.initials = null;
    target.imageContainer = null;
  }
}
