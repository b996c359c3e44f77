/*
 * Connects ChangePasswordActivity to its layout: each required view is found by id in the source
 * view, the typed fields are assigned, and debouncing click listeners forward clicks to the four
 * handler methods. Each view that carries a listener is also kept in its own field so unbind can
 * detach it. A missing view or a wrong type fails at bind time. unbind clears the activity fields
 * and listeners once.
 */
package com.calvevik.artyhome.mvp.changepassword;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.EditTextError;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  public ChangePasswordActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  public View oldEyeView;
  public View newEyeView;
  public View submitView;
  public View forgotPasswordView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The eye view is looked up once and used both as the field value and as the click target;
    // castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_eye_password_old, "field 'ivEyeOldPassword' and method 'onOldPasswordEyeClick'");
    target.ivEyeOldPassword = Utils.castView(view, R.id.iv_eye_password_old, "field 'ivEyeOldPassword'", ImageView.class);
    oldEyeView = view;
    // A DebouncingOnClickListener ignores rapid repeated clicks before forwarding to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOldPasswordEyeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_password_new, "field 'ivEyeNewPassword' and method 'onNewPasswordEyeClick'");
    target.ivEyeNewPassword = Utils.castView(view, R.id.iv_eye_password_new, "field 'ivEyeNewPassword'", ImageView.class);
    newEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewPasswordEyeClick();
      }
    });
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditTextError.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditTextError.class);
    // The submit container has no field on the activity, only a handler, but its view is still
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onSubmitButtonClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onForgotPasswordClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.ivEyeOldPassword = null;
    target.ivEyeNewPassword = null;
    target.etOldPassword = null;
    target.etNewPassword = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // classes.
    oldEyeView.setOnClickListener(null);
    oldEyeView = null;
    newEyeView.setOnClickListener(null);
    newEyeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
