/*
 * Binds EditProfileActivity's view fields and click handlers and undoes both on unbind. Each view
 * is looked up by ID and cast, so a missing view or one of the wrong type throws at bind time.
 * Five views get DebouncingOnClickListeners that forward to the activity's click methods; those
 * views are kept in fields so unbind can detach the listeners after nulling the activity's fields.
 */
package com.calvevik.artyhome.mvp.editprofile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.EditTextError;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public EditProfileActivity target;

  /**
   * Holds the rlpassword view so unbind can clear its click listener.
   */
  public View view7f09024a;

  /**
   * Holds the rlsummary view so unbind can clear its click listener.
   */
  public View view7f09024b;

  /**
   * Holds the et_password view so unbind can clear its click listener.
   */
  public View view7f0900ed;

  /**
   * Holds the ivProfile view so unbind can clear its click listener.
   */
  public View view7f090170;

  /**
   * Holds the rlContainer view so unbind can clear its click listener.
   */
  public View view7f090227;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the root, so IDs are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found once, then cast; the description
    // string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.rlpassword, "field 'rlPassword' and method 'onChangePasswordClick'");
    target.rlPassword = Utils.castView(view, R.id.rlpassword, "field 'rlPassword'", RelativeLayout.class);
    view7f09024a = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens the password
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlsummary, "field 'rlSummary' and method 'onChangeSummaryClick'");
    target.rlSummary = Utils.castView(view, R.id.rlsummary, "field 'rlSummary'", RelativeLayout.class);
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeSummaryClick();
      }
    });
    target.rlSummaryContainer = Utils.findRequiredViewAsType(source, R.id.rl_summary_container, "field 'rlSummaryContainer'", RelativeLayout.class);
    target.rlFieldOfWork = Utils.findRequiredViewAsType(source, R.id.rlfieldofwork, "field 'rlFieldOfWork'", RelativeLayout.class);
    target.rlFieldOfWorkContainer = Utils.findRequiredViewAsType(source, R.id.rl_field_of_work_container, "field 'rlFieldOfWorkContainer'", RelativeLayout.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditTextError.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditTextError.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditTextError.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhone'", EditText.class);
    target.facbLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'facbLocation'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    // The password field shares the rlpassword handler, so tapping it opens the password screen
    // instead of editing in place.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onChangePasswordClick'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
    // Bound as plain View, so no type cast is checked.
    target.vFieldOfWork = Utils.findRequiredView(source, R.id.vFieldOfWork, "field 'vFieldOfWork'");
    target.vCompany = Utils.findRequiredView(source, R.id.vCompany, "field 'vCompany'");
    target.rvToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rvToolbar'", RippleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.vFirstName = Utils.findRequiredView(source, R.id.vFirstName, "field 'vFirstName'");
    target.vLastname = Utils.findRequiredView(source, R.id.vLastName, "field 'vLastname'");
    target.rvSave = Utils.findRequiredViewAsType(source, R.id.rvSave, "field 'rvSave'", RippleView.class);
    view = Utils.findRequiredView(source, R.id.ivProfile, "field 'ivProfile' and method 'onProfileClick'");
    target.ivProfile = Utils.castView(view, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    // rlContainer is bound only for its click, which hides the keyboard; no activity field
    // receives it.
    view = Utils.findRequiredView(source, R.id.rlContainer, "method 'onContainerClick'");
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPassword = null;
    target.rlSummary = null;
    target.rlSummaryContainer = null;
    target.rlFieldOfWork = null;
    target.rlFieldOfWorkContainer = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.facbLocation = null;
    target.etCompany = null;
    target.etPassword = null;
    target.etSummary = null;
    target.vFieldOfWork = null;
    target.vCompany = null;
    target.rvToolbar = null;
    target.tvTitle = null;
    target.vFirstName = null;
    target.vLastname = null;
    target.rvSave = null;
    target.ivProfile = null;

    // The listeners hold a reference to the activity, so each one is cleared before its view
    // reference is dropped.
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
  }
}
