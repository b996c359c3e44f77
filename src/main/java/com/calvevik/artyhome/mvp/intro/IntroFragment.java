/*
 * Hosts the four-page intro tutorial: a ViewPager filled by IntroPagerAdapter, four dot indicators
 * and a next button. newInstance passes the start page through the arguments, and onCreate reads
 * it. onCreateView builds the pager, jumps to that page and installs a scroll listener that keeps
 * the dots and the button text in step with the visible page. The next and skip clicks are wired
 * in IntroFragment_ViewBinding, and both can end in navigateToRoomAndFinish, which opens the room
 * screen and closes the hosting activity.
 */
package com.calvevik.artyhome.mvp.intro;

import app.intro.IntroPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;

public class IntroFragment extends Fragment {

    @BindView(R.id.vpTutorials)
    public ViewPager vpTutorials;
    @BindView(R.id.iv0)
    public ImageView iv0;
    @BindView(R.id.iv1)
    public ImageView iv1;
    @BindView(R.id.iv2)
    public ImageView iv2;
    @BindView(R.id.iv3)
    public ImageView iv3;
    @BindView(R.id.tvNext)
    public TextView tvNext;


    /**
     * Start page, 0 unless the arguments say otherwise.
     */
    public int tutorialIndex = 0;

    /**
     * Kept as a field so the click binding can reach it.
     */
    public IntroPagerAdapter pagerAdapter;

    public static IntroFragment newInstance(int tutorial_index) {

        Bundle args = new Bundle();
        args.putInt("tutorial_index", tutorial_index);

        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tutorialIndex = getArguments().getInt("tutorial_index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_intro, container, false);
        ButterKnife.bind(this, view);

        // Keeps one page on each side of the current one alive.
        vpTutorials.setOffscreenPageLimit(1);
        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to the activity.
        pagerAdapter = new IntroPagerAdapter(getChildFragmentManager());
        vpTutorials.setAdapter(pagerAdapter);

        // Must come after setAdapter, because without an adapter the pager has no pages to move
        // to.
        vpTutorials.setCurrentItem(tutorialIndex);

        vpTutorials.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                switch (position) {
                    case 0:
                        iv0.setImageResource(R.drawable.circle_selected);
                        iv1.setImageResource(R.drawable.circle_unselected);
                        iv2.setImageResource(R.drawable.circle_unselected);
                        iv3.setImageResource(R.drawable.circle_unselected);

                        tvNext.setText(R.string.next_underlined);
                        break;

                    case 1:
                        iv0.setImageResource(R.drawable.circle_unselected);
                        iv1.setImageResource(R.drawable.circle_selected);
                        iv2.setImageResource(R.drawable.circle_unselected);
                        iv3.setImageResource(R.drawable.circle_unselected);

                        tvNext.setText(R.string.next_underlined);
                        break;

                    case 2:
                        iv0.setImageResource(R.drawable.circle_unselected);
                        iv1.setImageResource(R.drawable.circle_unselected);
                        iv2.setImageResource(R.drawable.circle_selected);
                        iv3.setImageResource(R.drawable.circle_unselected);

                        tvNext.setText(R.string.next_underlined);
                        break;

                    // Only the last page switches the button text to the start label.
                    case 3:
                        iv0.setImageResource(R.drawable.circle_unselected);
                        iv1.setImageResource(R.drawable.circle_unselected);
                        iv2.setImageResource(R.drawable.circle_unselected);
                        iv3.setImageResource(R.drawable.circle_selected);

                        tvNext.setText(R.string.let_s_start);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {


            }
        });

        return view;
    }

    /**
     * The fade has to be set right after startActivity to apply to that transition. finish removes
     * the intro, so pressing back from the room screen does not return to it.
     */
    public final void navigateToRoomAndFinish() {
        startActivity(new Intent(getContext(), PDRoomFurnitureActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in_splash, R.anim.fade_out);
        getActivity().finish();
    }
}
