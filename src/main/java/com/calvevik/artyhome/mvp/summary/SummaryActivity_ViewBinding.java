/*
 * Binds SummaryActivity's Done button, summary field and back button, sending Done clicks to
 * onSaveClick and back clicks to onBackClicked; unbind() clears those fields and listeners.
 */
package com.calvevik.artyhome.mvp.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.EditTextError;

public class SummaryActivity_ViewBinding implements Unbinder {
  public SummaryActivity target;

  public View doneView;

  public View backView;

  /**
   * Uses the window's decor view as the root to search, so the views are found only after
   * setContentView has run.
   */
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // tvDone is needed both as a field and as a click target, so it is fetched once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onSaveClick'");
    target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditTextError.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SummaryActivity target = this.target;
    // Throws on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDone = null;
    target.etSummary = null;

    doneView.setOnClickListener(null);
    doneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
