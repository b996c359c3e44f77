/*
 * Shows a three-page manipulation tutorial in a ViewPager, with three dot images that track the
 * current page. The adapter is built from the child fragment manager and the screen orientation at
 * view creation. The back ripple calls hideSkipButton on the host activity, which must be a
 * TutorialView. Previous and next navigation is wired by the matching binding class, which reaches
 * pagerAdapter and vpTutorials directly.
 */
package com.calvevik.artyhome.mvp.ixrizo.help;

import app.ixrizo.view.TutorialView;
import app.tutorial.manipulation.ManipulationTutorialAdapter;

import android.content.res.Configuration;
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

public class TutManipulationFragment extends Fragment {

    @BindView(R.id.vpTutorials)
    public ViewPager vpTutorials;
    @BindView(R.id.rvBack)
    public RippleView rvBack;
    @BindView(R.id.iv0)
    public ImageView iv0;
    @BindView(R.id.iv1)
    public ImageView iv1;
    @BindView(R.id.iv2)
    public ImageView iv2;

    /**
     * Shared with the binding class, which calls notifyDataSetChanged on it before changing pages.
     */
    public ManipulationTutorialAdapter pagerAdapter;

    /**
     * The argument bundle is empty; it is set only so getArguments is non-null.
     */
    public static TutManipulationFragment newInstance() {
        Bundle args = new Bundle();
        TutManipulationFragment fragment = new TutManipulationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_tutorials_manipulation, container, false);
        ButterKnife.bind(this, view);

        // Keeps one page on each side of the current one alive while off screen.
        vpTutorials.setOffscreenPageLimit(1);
        // Orientation is read once here; onConfigurationChanged only defers to super and does not
        // rebuild the adapter.
        pagerAdapter = new ManipulationTutorialAdapter(getChildFragmentManager(), getResources().getConfiguration().orientation);
        vpTutorials.setAdapter(pagerAdapter);

        // Casts the activity without a check, so hosting it elsewhere throws ClassCastException on
        // back.
        rvBack.setOnRippleCompleteListener(rippleView -> ((TutorialView)getActivity()).hideSkipButton());

        vpTutorials.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The index is the leftmost page shown, so during a swipe from page 0 to 1 the first
            // dot stays lit until the scroll settles on 1; indexes above 2 leave the dots
            // unchanged.
            @Override
            public void onPageScrolled(int i, float pos, int posPixels) {
                // Highlight the indicator dot of the current page
                switch (i) {
                    case 0:
                        iv0.setImageResource(R.drawable.circle_selected_black);
                        iv1.setImageResource(R.drawable.circle_unselected_black);
                        iv2.setImageResource(R.drawable.circle_unselected_black);
                        break;
                    case 1:
                        iv0.setImageResource(R.drawable.circle_unselected_black);
                        iv1.setImageResource(R.drawable.circle_selected_black);
                        iv2.setImageResource(R.drawable.circle_unselected_black);
                        break;
                    case 2:
                        iv0.setImageResource(R.drawable.circle_unselected_black);
                        iv1.setImageResource(R.drawable.circle_unselected_black);
                        iv2.setImageResource(R.drawable.circle_selected_black);

                        break;
                }
            }

            @Override
            public void onPageSelected(int i) {}

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        return view;
    }


}
