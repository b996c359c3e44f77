/*
 * Wires IntroFragment's views and its two click actions. The next button moves one page forward,
 * or leaves the intro when on the last page, while the skip button always leaves. Both clickable
 * views are held in fields so unbind can detach their listeners after clearing the target's view
 * fields.
 */
package com.calvevik.artyhome.mvp.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class IntroFragment_ViewBinding implements Unbinder {
  public IntroFragment target;

  public View view7f09033d;

  public View view7f09032a;

  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    this.target = target;

    View view;
    target.vpTutorials = Utils.findRequiredViewAsType(source, R.id.vpTutorials, "field 'vpTutorials'", ViewPager.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    // tvNext is both a bound field and a click target, so it is looked up once and reused for the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNextClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // the last page starts the app, the others move to the next page
        if (target.vpTutorials.getCurrentItem() == 3) {
          target.navigateToRoomAndFinish();
        } else {
          ViewPager vpTutorials = target.vpTutorials;
          int nextItem = vpTutorials.getCurrentItem() + 1;
          target.pagerAdapter.getCount();
          // Pages 0 to 2 become 1 to 3 here, with a smooth scroll. Page 3 never reaches this
          // branch.
          vpTutorials.setCurrentItem(nextItem % 4, true);
        }
      }
    });
    // tvSkip has no field on the fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onSkipClicked'");
    view7f09033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToRoomAndFinish();
      }
    });
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTutorials = null;
    target.iv0 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvNext = null;

    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f09033d.setOnClickListener(null);
    view7f09033d = null;
  }
}
