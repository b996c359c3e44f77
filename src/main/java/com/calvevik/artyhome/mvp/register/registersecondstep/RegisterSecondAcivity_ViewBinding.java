/*
 * Binds RegisterSecondAcivity's views and routes its designer, Finish and Skip clicks to the
 * activity's handlers. The one-argument constructor searches from the window's decor view, so the
 * activity's layout must already be set. unbind clears every field and listener and may run only
 * once.
 */
package com.calvevik.artyhome.mvp.register.registersecondstep;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class RegisterSecondAcivity_ViewBinding implements Unbinder {
  public RegisterSecondAcivity target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  public View rlDesignerView;

  public View tvFinishView;

  public View tvSkipView;

  public RegisterSecondAcivity_ViewBinding(RegisterSecondAcivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSecondAcivity_ViewBinding(final RegisterSecondAcivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if its id is absent.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_designer, "field 'rlDesigner' and method 'onDesignerClick'");
    target.rlDesigner = Utils.castView(view, R.id.rl_designer, "field 'rlDesigner'", RelativeLayout.class);
    rlDesignerView = view;
    // Setting a listener makes rl_designer clickable; each debounced listener drops extra taps
    // until its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDesignerClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesignerOption = Utils.findRequiredViewAsType(source, R.id.tv_designer_opt, "field 'tvDesignerOption'", TextView.class);
    target.ivCheckoutDesigner = Utils.findRequiredViewAsType(source, R.id.iv_ch_designer, "field 'ivCheckoutDesigner'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onFinishClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    // This call also makes tv_finish clickable, which the activity's onCreate then turns off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    // Skip is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClick'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSecondAcivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlDesigner = null;
    target.tvTitle = null;
    target.tvDesignerOption = null;
    target.ivCheckoutDesigner = null;
    target.tvUserName = null;
    target.tvFinish = null;

    rlDesignerView.setOnClickListener(null);
    rlDesignerView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
