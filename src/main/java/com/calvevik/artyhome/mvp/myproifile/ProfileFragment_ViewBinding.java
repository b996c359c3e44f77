/*
 * Connects ProfileFragment's annotated fields to views in its inflated layout and detaches them
 * again. ButterKnife.bind builds this binding from the fragment and its root view. The constructor
 * looks up each id and casts the view to the field's type, and unbind sets the same fields back to
 * null so the fragment no longer holds the views.
 */
package com.calvevik.artyhome.mvp.myproifile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Привязка view для фрагмента профиля
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  public ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type, so a layout that loses one of these ids makes binding fail in
    // onCreateView.
    target.rvMyAccount = Utils.findRequiredViewAsType(source, R.id.rvMyAccount, "field 'rvMyAccount'", RippleView.class);
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rvFavorites, "field 'rvFavorites'", RippleView.class);
    target.rvCyreVia = Utils.findRequiredViewAsType(source, R.id.rvCyreVia, "field 'rvCyreVia'", RippleView.class);
    target.rvLoginRegister = Utils.findRequiredViewAsType(source, R.id.rvLoginRegister, "field 'rvLoginRegister'", RippleView.class);
    target.rvTutorials = Utils.findRequiredViewAsType(source, R.id.rvTutorials, "field 'rvTutorials'", RippleView.class);
    target.rvSignOut = Utils.findRequiredViewAsType(source, R.id.rvSignOut, "field 'rvSignOut'", RippleView.class);
    target.rvMyPosts = Utils.findRequiredViewAsType(source, R.id.rvMyPosts, "field 'rvMyPosts'", RippleView.class);
    target.civProfile = Utils.findRequiredViewAsType(source, R.id.civprofile, "field 'civProfile'", CircleImageView.class);
    target.rvProfile = Utils.findRequiredViewAsType(source, R.id.rvProfile, "field 'rvProfile'", RippleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'tvAbout'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of quietly running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyAccount = null;
    target.rvFavorites = null;
    target.rvCyreVia = null;
    target.rvLoginRegister = null;
    target.rvTutorials = null;
    target.rvSignOut = null;
    target.rvMyPosts = null;
    target.civProfile = null;
    target.rvProfile = null;
    target.tvTitle = null;
    target.tvAbout = null;
    target.rlContainer = null;
  }
}
