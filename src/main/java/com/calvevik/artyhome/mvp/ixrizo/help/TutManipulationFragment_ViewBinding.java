/*
 * Binds the tutorial fragment's pager, back ripple and three dot images, and wires the previous
 * and next labels to move between pages. Both movements wrap, so the three pages form a cycle:
 * previous from the first goes to the third, and next from the third goes to the first. unbind
 * nulls the fields and detaches both listeners, and may run only once.
 */
package com.calvevik.artyhome.mvp.ixrizo.help;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class TutManipulationFragment_ViewBinding implements Unbinder {
  public TutManipulationFragment target;

  /**
   * Previous label, kept so unbind can remove its listener.
   */
  public View view7f090332;
  /**
   * Next label, kept for the same reason.
   */
  public View view7f09032a;

  public TutManipulationFragment_ViewBinding(final TutManipulationFragment target, View source) {
    this.target = target;

    View view;
    target.vpTutorials = Utils.findRequiredViewAsType(source, R.id.vpTutorials, "field 'vpTutorials'", ViewPager.class);
    target.rvBack = Utils.findRequiredViewAsType(source, R.id.rvBack, "field 'rvBack'", RippleView.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvPrevious, "method 'onPreviousClick'");
    view7f090332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Example: on page 0 previous is -1, so the adapter is notified and the pager jumps to
        // page 2.
        int previous = target.vpTutorials.getCurrentItem() - 1;
        // Wrap around to the last of the three pages
        if (previous < 0) {
          target.pagerAdapter.notifyDataSetChanged();
          previous = 2;
        }
        // The true flag animates the move instead of switching instantly.
        target.vpTutorials.setCurrentItem(previous, true);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'onNextClick'");
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ViewPager vpTutorials = target.vpTutorials;
        // Example: from page 2, next is 3 and 3 % 3 gives 0, so the pager wraps to the first page.
        int next = vpTutorials.getCurrentItem() + 1;
        // Unlike the previous label, the adapter is notified on every next click, not only on
        // wrap.
        target.pagerAdapter.notifyDataSetChanged();
        vpTutorials.setCurrentItem(next % 3, true);
      }
    });
  }

  @Override
  public void unbind() {
    TutManipulationFragment target = this.target;
    // Guards against a second call, after which target would be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTutorials = null;
    target.rvBack = null;
    target.iv0 = null;
    target.iv1 = null;
    target.iv2 = null;

    view7f090332.setOnClickListener(null);
    view7f090332 = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
  }
}
