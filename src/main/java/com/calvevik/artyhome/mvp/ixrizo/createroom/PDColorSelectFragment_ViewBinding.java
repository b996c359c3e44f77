/*
 * Binds the colour picker fragment's views by id and wires its back icon, which asks the parent
 * fragment to reset and then hide its options. The constructor must run on the inflated layout
 * before any bound field is used. unbind nulls every field and detaches the back listener, and
 * works once.
 */
package com.calvevik.artyhome.mvp.ixrizo.createroom;

import app.similar.ArModelContract;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.ColorSeekBar;

public class PDColorSelectFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  public PDColorSelectFragment target;

  /**
   * Kept only so unbind can detach the back icon's click listener.
   */
  public View view7f090149;

  public PDColorSelectFragment_ViewBinding(final PDColorSelectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.hueSeekBar = Utils.findRequiredViewAsType(source, R.id.hueSeekBar, "field 'hueSeekBar'", ColorSeekBar.class);
    target.saturationSeekBar = Utils.findRequiredViewAsType(source, R.id.saturationSeekBar, "field 'saturationSeekBar'", ColorSeekBar.class);
    target.valueSeekBar = Utils.findRequiredViewAsType(source, R.id.valueSeekBar, "field 'valueSeekBar'", ColorSeekBar.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.ivCircle, "field 'ivCircle'", ImageView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.rvApply = Utils.findRequiredViewAsType(source, R.id.rvApply, "field 'rvApply'", RippleView.class);
    target.rvUndo = Utils.findRequiredViewAsType(source, R.id.rvUndo, "field 'rvUndo'", RippleView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    view7f090149 = view;
    // The debouncing listener drops a click that follows too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ((ArModelContract.ArModelActions) target.getParentFragment()).resetOptions();
        ((ArModelContract.ArModelActions) target.getParentFragment()).hideOptions();
      }
    });
  }

  @Override
  public void unbind() {
    PDColorSelectFragment target = this.target;
    // A second unbind throws instead of touching the fragment's already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hueSeekBar = null;
    target.saturationSeekBar = null;
    target.valueSeekBar = null;
    target.ivCircle = null;
    target.tvColor = null;
    target.rvApply = null;
    target.rvUndo = null;

    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
