/*
 * Binds RegisterFirstAcivity to its layout. The constructor finds each view by id, type-checks it
 * into the activity's public field, and attaches debounced click listeners that call the
 * activity's handler methods. The view7f... fields keep the clickable views so unbind can later
 * detach those listeners. unbind clears the fields and listeners and works once; a second call
 * throws IllegalStateException.
 */
package com.calvevik.artyhome.mvp.register.registerfirststep;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.EditTextError;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class RegisterFirstAcivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public RegisterFirstAcivity target;

  /**
   * Holds a clickable view only so unbind can remove its listener. There is one such field for
   * each of the six click handlers.
   */
  public View view7f09018d;

  public View view7f090194;

  public View view7f09018f;

  public View view7f090232;

  public View view7f09015a;

  public View view7f0901b0;

  public RegisterFirstAcivity_ViewBinding(RegisterFirstAcivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterFirstAcivity_ViewBinding(RegisterFirstAcivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is absent, so the layout must contain every id bound
    // here. The quoted text names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'ivFacebook' and method 'onFacebookClick'");
    target.ivFacebook = Utils.castView(view, R.id.iv_facebook, "field 'ivFacebook'", ImageView.class);
    view7f09018d = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_twiter, "field 'ivTweeter' and method 'onTweeterClick'");
    target.ivTweeter = Utils.castView(view, R.id.iv_twiter, "field 'ivTweeter'", ImageView.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTweeterClick();
      }
    });
    // The iv_google view is stored in the activity field named ivInstagram and triggers
    // onGoogleClick.
    view = Utils.findRequiredView(source, R.id.iv_google, "field 'ivInstagram' and method 'onGoogleClick'");
    target.ivInstagram = Utils.castView(view, R.id.iv_google, "field 'ivInstagram'", ImageView.class);
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditTextError.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditTextError.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditTextError.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditTextError.class);
    target.btnTwiter = Utils.findRequiredViewAsType(source, R.id.twitter_login_button, "field 'btnTwiter'", TwitterLoginButton.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditTextError.class);
    target.etVatNumber = Utils.findRequiredViewAsType(source, R.id.et_vat_number, "field 'etVatNumber'", EditTextError.class);
    view = Utils.findRequiredView(source, R.id.rlRegisterCompany, "field 'rlRegisterCompany' and method 'onRegisterCompanyClick'");
    target.rlRegisterCompany = Utils.castView(view, R.id.rlRegisterCompany, "field 'rlRegisterCompany'", RelativeLayout.class);
    view7f090232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterCompanyClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivEyePass, "field 'ivEyePass' and method 'onOldPasswordEyeClick'");
    target.ivEyePass = Utils.castView(view, R.id.ivEyePass, "field 'ivEyePass'", ImageView.class);
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOldPasswordEyeClick();
      }
    });
    // ll_register gets only a click handler; no activity field receives the view.
    view = Utils.findRequiredView(source, R.id.ll_register, "method 'onRegisterHereClick'");
    view7f0901b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterHereClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFirstAcivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to the views.
    target.toolbar = null;
    target.ivFacebook = null;
    target.ivTweeter = null;
    target.ivInstagram = null;
    target.etEmail = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etPassword = null;
    target.btnTwiter = null;
    target.etCompanyName = null;
    target.etVatNumber = null;
    target.rlRegisterCompany = null;
    target.tvTitle = null;
    target.ivEyePass = null;

    // Each stored listener is removed before the reference to its view is dropped.
    view7f09018d.setOnClickListener(null);
    view7f09018d = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f0901b0.setOnClickListener(null);
    view7f0901b0 = null;
  }
}
