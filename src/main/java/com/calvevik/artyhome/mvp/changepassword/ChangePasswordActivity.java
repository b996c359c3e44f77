/*
 * Screen where the user types the current and a new password, can switch each field between masked
 * and plain text, and submits to a ChangePasswordPresenterImpl created in onCreate. The presenter
 * answers through the ChangePasswordView methods: dialogs for general errors and expired sessions,
 * an inline error on the old-password field, and toasts for success or a mismatch. A link opens
 * the forgot-password screen, and the toolbar arrow goes through onBackPressed.
 */
package com.calvevik.artyhome.mvp.changepassword;

import mvp.base.BaseActivity;
import user.password.ChangePasswordPresenter;
import user.password.ChangePasswordPresenterImpl;
import user.password.ChangePasswordView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.ui.helpers.dialogs.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.customviews.EditTextError;
import com.calvevik.artyhome.mvp.forgotpassword.ForgotPasswordActivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {
  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.tv_title) public TextView tvTitle;
  /**
   * False means the field is masked; each eye click swaps the transformation and icon, then flips
   * the flag.
   */
  public boolean oldPasswordVisible = false;
  public boolean newPasswordVisible = false;
  @BindView(R.id.iv_eye_password_old) public ImageView ivEyeOldPassword;
  @BindView(R.id.iv_eye_password_new) public ImageView ivEyeNewPassword;
  @BindView(R.id.et_old_password) public EditTextError etOldPassword;
  @BindView(R.id.et_new_password) public EditTextError etNewPassword;

  public ChangePasswordPresenter presenter;
  /**
   * Hands the presenter to BaseActivity; it is null until onCreate assigns it.
   */
  @Override public BasePresenter getPresenter() {
    return presenter;
  }

  @Override public int getLayoutResId() {
    return R.layout.fr_change_password;
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before setupToolbar, which uses toolbar and tvTitle.
    ButterKnife.bind(this);
    presenter = new ChangePasswordPresenterImpl(this);
    setupToolbar();
  }

  @Override public void showMessage(String title, String message, String buttonText) {

    BaseDialogFragment dialog;
    // The dialog heading is always the generic error string; the presenter's title, message and
    // button text fill the rest.
    dialog = ErrorAndInfoDialog.newInstance(getString(R.string.error), title, 0, message, buttonText);
    dialog.show(getSupportFragmentManager(), dialog.getTagName());
  }

  @Override public void showSessionExpired() {

    BaseDialogFragment dialog;
    dialog = ErrorAndInfoDialog.newInstance(getString(R.string.error), getString(R.string.no_account_for_password), 0);
    dialog.show(getSupportFragmentManager(), dialog.getTagName());
  }

  @Override public void showWrongPassword() {
    etOldPassword.setError(getString(R.string.please_check_your_password));
  }

  @Override public void showPasswordChanged() {
    Toast.makeText(getBaseContext(), R.string.password_changed, Toast.LENGTH_SHORT).show();
  }

  /**
   * Example: on the first click the flag is false, so the transformation is cleared to show plain
   * text, the icon turns green and the flag becomes true; the next click restores masking and the
   * black icon.
   */
  @OnClick(R.id.iv_eye_password_old) public void onOldPasswordEyeClick() {
    if (oldPasswordVisible) {
      etOldPassword.setTransformationMethod(new PasswordTransformationMethod());
      ivEyeOldPassword.setImageResource(R.drawable.ic_eye_black);
    } else {
      etOldPassword.setTransformationMethod(null);
      ivEyeOldPassword.setImageResource(R.drawable.ic_eye_green);
    }
    oldPasswordVisible = !oldPasswordVisible;
  }

  @OnClick(R.id.iv_eye_password_new) public void onNewPasswordEyeClick() {
    if (newPasswordVisible) {
      etNewPassword.setTransformationMethod(new PasswordTransformationMethod());
      ivEyeNewPassword.setImageResource(R.drawable.ic_eye_black);
    } else {
      etNewPassword.setTransformationMethod(null);
      ivEyeNewPassword.setImageResource(R.drawable.ic_eye_green);
    }
    newPasswordVisible = !newPasswordVisible;
  }

  @Override public void showPasswordMismatch() {
    Toast.makeText(getBaseContext(), R.string.password_confirmation, Toast.LENGTH_SHORT).show();
  }

  @Override public void closeView() {

  }

  /**
   * The old password is checked first, so one click shows at most one empty-field error. When both
   * are filled, the new password is passed as both the second and third arguments, and the cast
   * relies on onCreate having created the Impl.
   */
  @OnClick(R.id.ll_login) public void onSubmitButtonClick() {
    String oldPass = etOldPassword.getText().toString(), newPass = etNewPassword.getText().toString();

    if (TextUtils.isEmpty(oldPass)) {
      etOldPassword.setError(getString(R.string.filed_cant_be_empty));
      return;
    }
    if (TextUtils.isEmpty(newPass)) {
      etNewPassword.setError(getString(R.string.filed_cant_be_empty));
      return;
    }

    ((ChangePasswordPresenterImpl) presenter).changePassword(oldPass, newPass, newPass);
  }

  @OnClick(R.id.tv_forgot_password) public void onForgotPasswordClick() {
    Intent intent = new Intent(this, ForgotPasswordActivity.class);
    startActivity(intent);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar arrow reports as android.R.id.home and takes the same path as the back key.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public void setupToolbar() {
    toolbar.setNavigationIcon(R.drawable.ic_back_new_black);
    setSupportActionBar(toolbar);
    // setSupportActionBar on the line above makes this non-null.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    tvTitle.setText("");
    // INVISIBLE hides the title but keeps its space in the layout.
    tvTitle.setVisibility(View.INVISIBLE);
  }

}
