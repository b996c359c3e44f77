/*
 * Connects LoginAcivity's fields to the views of its layout, and routes clicks on six views to the
 * activity's handlers: login, the password eye, Google, Twitter, Facebook and forgot password.
 * Each clickable view is stored in its own field so unbind can remove its listener after the
 * target's view fields are cleared. Lookups are required, so a missing id or a wrong view type
 * fails at bind time rather than on first use.
 */
package com.calvevik.artyhome.mvp.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.EditTextError;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class LoginAcivity_ViewBinding implements Unbinder {
  public LoginAcivity target;

  /**
   * Holds the login row for unbind. The fields below likewise hold the eye icon and the Google,
   * Twitter, Facebook and forgot-password views, in the order they are bound.
   */
  public View view7f0901af;

  public View view7f09015a;

  public View view7f09018f;

  public View view7f090194;

  public View view7f09018d;

  public View view7f090357;

  public LoginAcivity_ViewBinding(LoginAcivity target) {
    // Uses the window's decor view as the root for all lookups, so every id must be in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAcivity_ViewBinding(final LoginAcivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditTextError.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditTextError.class);
    // Looked up once and used for both the llLogin field and its click handler.
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onLoginClick'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view7f0901af = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.btnTwitter = Utils.findRequiredViewAsType(source, R.id.twitter_login_button, "field 'btnTwitter'", TwitterLoginButton.class);
    // The eye icon is both a field and a click target, like the login row.
    view = Utils.findRequiredView(source, R.id.ivEyePass, "field 'ivEyePass' and method 'onOldPasswordEyeClick'");
    target.ivEyePass = Utils.castView(view, R.id.ivEyePass, "field 'ivEyePass'", ImageView.class);
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOldPasswordEyeClick();
      }
    });
    // The Google, Twitter, Facebook and forgot-password views have no fields on the activity; only
    // their listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_google, "method 'onGooglePlusClick'");
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGooglePlusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_twiter, "method 'onTwitterClick'");
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'onFacebookClick'");
    view7f09018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onForgotPasswordClick'");
    view7f090357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginAcivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.etEmail = null;
    target.etPassword = null;
    target.llLogin = null;
    target.btnTwitter = null;
    target.ivEyePass = null;

    // Removing the listeners means the views no longer hold references to the activity.
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f09018d.setOnClickListener(null);
    view7f09018d = null;
    view7f090357.setOnClickListener(null);
    view7f090357 = null;
  }
}
