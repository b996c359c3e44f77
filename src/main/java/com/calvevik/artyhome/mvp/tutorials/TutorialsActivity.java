/*
 * Lists the tutorials as ripple buttons. When a button's ripple animation finishes, showTutorial
 * puts a TutorialsFragment opened at that index into the container, and the back icon leaves the
 * screen.
 */
package com.calvevik.artyhome.mvp.tutorials;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class TutorialsActivity extends AppCompatActivity {
  @BindView(R.id.rvHowToDetectSurface)
  public RippleView rvHowToDetectSurface;
  @BindView(R.id.rvProblemWithSurfaceDetection)
  public RippleView rvProblemWithSurfaceDetection;
  @BindView(R.id.rvManipulationWithFurniture)
  public RippleView rvManipulationWithFurniture;
  @BindView(R.id.rvMapRoom)
  public RippleView rvMapRoom;
  @BindView(R.id.rvAddWindowsAndDoors)
  public RippleView rvAddWindowsAndDoors;
  @BindView(R.id.flFragmentContainer)
  public FrameLayout flFragmentContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_tutorials);
    ButterKnife.bind(this);

    // Each listener runs after the ripple animation completes, not on touch. The numbers become
    // the pager's starting page, so the five buttons open it at 0, 1, 2, 5 and 6.
    rvHowToDetectSurface.setOnRippleCompleteListener(rippleView -> showTutorial(0));
    rvProblemWithSurfaceDetection.setOnRippleCompleteListener(rippleView -> showTutorial(1));
    rvManipulationWithFurniture.setOnRippleCompleteListener(rippleView -> showTutorial(2));
    rvMapRoom.setOnRippleCompleteListener(rippleView -> showTutorial(5));
    rvAddWindowsAndDoors.setOnRippleCompleteListener(rippleView -> showTutorial(6));
  }

  public final void showTutorial(int tutorialIndex) {
    FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
    // replace discards any tutorial already shown. The transaction is not added to the back stack,
    // so back leaves the activity instead of returning to the list.
    tr.replace(R.id.flFragmentContainer, TutorialsFragment.newInstance(tutorialIndex), null);
    tr.commit();
  }

  @OnClick(R.id.ivBack)
  public void onBackClcked() {
    onBackPressed();
  }
}
