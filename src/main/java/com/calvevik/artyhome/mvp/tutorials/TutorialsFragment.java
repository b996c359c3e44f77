/*
 * Shows a swipeable tutorial pager opened at the page given to newInstance, with a row of seven
 * indicator dots that follow the page being scrolled. The index travels through the fragment
 * arguments into tutorialIndex in onCreate. onCreateView then builds the pager, jumps to that
 * page, and hooks up the back ripple and the dot updates.
 */
package com.calvevik.artyhome.mvp.tutorials;

import app.ui.tutorial.TutorialPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class TutorialsFragment extends Fragment {
  @BindView(R.id.vpTutorials)
  public ViewPager vpTutorials;
  @BindView(R.id.rvBack)
  public RippleView rvBack;
  /**
   * Pager positions 0 to 6 light these dots in this order: iv0, iv1, iv2, iv21, iv22, iv3 and iv4.
   */
  @BindView(R.id.iv0)
  public ImageView iv0;
  @BindView(R.id.iv1)
  public ImageView iv1;
  @BindView(R.id.iv2)
  public ImageView iv2;
  @BindView(R.id.iv21)
  public ImageView iv21;
  @BindView(R.id.iv22)
  public ImageView iv22;
  @BindView(R.id.iv3)
  public ImageView iv3;
  @BindView(R.id.iv4)
  public ImageView iv4;

  /**
   * Created anew on each onCreateView with the child fragment manager, so the pages are fragments
   * nested in this one.
   */
  public TutorialPagerAdapter pagerAdapter;
  /**
   * The page to open first, read from the "tutorial_index" argument.
   */
  public int tutorialIndex;
  /**
   * Told when the previous and next buttons switch the page (see the binding); does nothing
   * unless a host replaces it.
   */
  public PageSwitchListener pageSwitchListener = () -> { };

  /**
   * Has a single no-argument method, so a lambda can be assigned to pageSwitchListener.
   */
  public interface PageSwitchListener {
    void onPageSwitched();
  }

  /**
   * The index goes into the arguments rather than a field, so it is restored if the system
   * recreates the fragment.
   */
  public static TutorialsFragment newInstance(int tutorialIndex) {
    Bundle args = new Bundle();
    args.putInt("tutorial_index", tutorialIndex);

    TutorialsFragment fragment = new TutorialsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws if the fragment was created without arguments, so it must be built through
    // newInstance.
    tutorialIndex = getArguments().getInt("tutorial_index");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fr_tutorials, container, false);
    ButterKnife.bind(this, fragmentView);
    // Keeps one page on each side of the current one alive, so the neighboring pages are ready
    // before a swipe.
    vpTutorials.setOffscreenPageLimit(1);
    pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager());
    vpTutorials.setAdapter(pagerAdapter);
    // Jumps straight to the requested page; this happens before the dot listener below is
    // registered.
    vpTutorials.setCurrentItem(tutorialIndex);
    // Back fires when the ripple animation ends and goes through the activity's own back handling.
    rvBack.setOnRippleCompleteListener(rippleView -> getActivity().onBackPressed());
    vpTutorials.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // position is the left-most visible page, so the dot changes when a forward swipe completes
      // but as soon as a backward swipe starts. For example, dragging from page 3 toward 4 keeps
      // iv21 lit until page 4 settles, while dragging from 3 toward 2 lights iv2 at once.
      // Positions outside 0 to 6 leave the dots unchanged.
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // highlight the page indicator dot of the current page
        switch (position) {
          case 0:
            iv0.setImageResource(R.drawable.circle_selected_black);
            iv1.setImageResource(R.drawable.circle_unselected_black);
            iv2.setImageResource(R.drawable.circle_unselected_black);
            iv21.setImageResource(R.drawable.circle_unselected_black);
            iv22.setImageResource(R.drawable.circle_unselected_black);
            iv3.setImageResource(R.drawable.circle_unselected_black);
            iv4.setImageResource(R.drawable.circle_unselected_black);
            break;
          case 1:
            iv0.setImageResource(R.drawable.circle_unselected_black);
            iv1.setImageResource(R.drawable.circle_selected_black);
            iv2.setImageResource(R.drawable.circle_unselected_black);
            iv21.setImageResource(R.drawable.circle_unselected_black);
            iv22.setImageResource(R.drawable.circle_unselected_black);
            iv3.setImageResource(R.drawable.circle_unselected_black);
            iv4.setImageResource(R.drawable.circle_unselected_black);
            break;
          case 2:
            iv0.setImageResource(R.drawable.circle_unselected_black);
            iv1.setImageResource(R.drawable.circle_unselected_black);
            iv2.setImageResource(R.drawable.circle_selected_black);
            iv21.setImageResource(R.drawable.circle_unselected_black);
            iv22.setImageResource(R.drawable.circle_unselected_black);
            iv3.setImageResource(R.drawable.circle_unselected_black);
            iv4.setImageResource(R.drawable.circle_unselected_black);
            break;
          case 3:
            iv0.setImageResource(R.drawable.circle_unselected_black);
            iv1.setImageResource(R.drawable.circle_unselected_black);
            iv2.setImageResource(R.drawable.circle_unselected_black);
            iv21.setImageResource(R.drawable.circle_selected_black);
            iv22.setImageResource(R.drawable.circle_unselected_black);
            iv3.setImageResource(R.drawable.circle_unselected_black);
            iv4.setImageResource(R.drawable.circle_unselected_black);
            break;
          case 4:
            iv0.setImageResource(R.drawable.circle_unselected_black);
            iv1.setImageResource(R.drawable.circle_unselected_black);
            iv2.setImageResource(R.drawable.circle_unselected_black);
            iv21.setImageResource(R.drawable.circle_unselected_black);
            iv22.setImageResource(R.drawable.circle_selected_black);
            iv3.setImageResource(R.drawable.circle_unselected_black);
            iv4.setImageResource(R.drawable.circle_unselected_black);
            break;
          case 5:
            iv0.setImageResource(R.drawable.circle_unselected_black);
            iv1.setImageResource(R.drawable.circle_unselected_black);
            iv2.setImageResource(R.drawable.circle_unselected_black);
            iv21.setImageResource(R.drawable.circle_unselected_black);
            iv22.setImageResource(R.drawable.circle_unselected_black);
            iv3.setImageResource(R.drawable.circle_selected_black);
            iv4.setImageResource(R.drawable.circle_unselected_black);
            break;
          case 6:
            iv0.setImageResource(R.drawable.circle_unselected_black);
            iv1.setImageResource(R.drawable.circle_unselected_black);
            iv2.setImageResource(R.drawable.circle_unselected_black);
            iv21.setImageResource(R.drawable.circle_unselected_black);
            iv22.setImageResource(R.drawable.circle_unselected_black);
            iv3.setImageResource(R.drawable.circle_unselected_black);
            iv4.setImageResource(R.drawable.circle_selected_black);
            break;
        }
      }

      // The dots are driven only by onPageScrolled; this method and onPageScrollStateChanged do
      // nothing.
      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    return fragmentView;
  }
}
