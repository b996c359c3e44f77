/*
 * Binds TutorialsActivity's five tutorial ripple buttons, its fragment container and the back
 * icon, sending back clicks to onBackClcked; unbind() nulls the fields and detaches the one click
 * listener it set.
 */
package com.calvevik.artyhome.mvp.tutorials;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class TutorialsActivity_ViewBinding implements Unbinder {
  public TutorialsActivity target;

  /**
   * This is the only view this binding puts a listener on. The ripple listeners are set by the
   * activity itself, so unbind() leaves them in place.
   */
  public View backView;

  /**
   * Searches from the window's decor view, so setContentView must already have run, which onCreate
   * does before ButterKnife.bind.
   */
  public TutorialsActivity_ViewBinding(TutorialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorialsActivity_ViewBinding(final TutorialsActivity target, View source) {
    this.target = target;

    View view;
    target.rvHowToDetectSurface = Utils.findRequiredViewAsType(source, R.id.rvHowToDetectSurface, "field 'rvHowToDetectSurface'", RippleView.class);
    target.rvProblemWithSurfaceDetection = Utils.findRequiredViewAsType(source, R.id.rvProblemWithSurfaceDetection, "field 'rvProblemWithSurfaceDetection'", RippleView.class);
    target.rvManipulationWithFurniture = Utils.findRequiredViewAsType(source, R.id.rvManipulationWithFurniture, "field 'rvManipulationWithFurniture'", RippleView.class);
    target.rvMapRoom = Utils.findRequiredViewAsType(source, R.id.rvMapRoom, "field 'rvMapRoom'", RippleView.class);
    target.rvAddWindowsAndDoors = Utils.findRequiredViewAsType(source, R.id.rvAddWindowsAndDoors, "field 'rvAddWindowsAndDoors'", RippleView.class);
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flFragmentContainer, "field 'flFragmentContainer'", FrameLayout.class);
    // ivBack is bound for its click only, so no activity field holds it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClcked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClcked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialsActivity target = this.target;
    // A second call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHowToDetectSurface = null;
    target.rvProblemWithSurfaceDetection = null;
    target.rvManipulationWithFurniture = null;
    target.rvMapRoom = null;
    target.rvAddWindowsAndDoors = null;
    target.flFragmentContainer = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
