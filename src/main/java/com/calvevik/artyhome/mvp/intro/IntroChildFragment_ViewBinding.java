/*
 * Connects IntroChildFragment's title and cover fields to views in an inflated layout, and unbind
 * clears them again. Each required lookup fails at bind time if the id is missing or the view has
 * the wrong type.
 */
package com.calvevik.artyhome.mvp.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class IntroChildFragment_ViewBinding implements Unbinder {
  public IntroChildFragment target;

  public IntroChildFragment_ViewBinding(IntroChildFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntroChildFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCover = null;
  }
}
