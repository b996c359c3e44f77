/*
 * Hosts a brands tab and a designers tab, swapping a child fragment into a container and routing
 * filter taps and search queries to whichever child is current. switchTab restyles both labels and
 * rewires their listeners so only the inactive label switches, then calls showTabFragment, which
 * records selectedTab, resets the search bar and replaces the child under its class-name tag. The
 * filter ripple and the search listener find the child by that same tag and cast it, so they
 * depend on selectedTab matching the committed child. The first tab comes from the tab_type
 * argument, and views bound in onCreateView are unbound in onDestroyView.
 */
package com.calvevik.artyhome.mvp.professionals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;


import com.andexert.library.RippleView;
import com.calvevik.artyhome.BaseNavigationFragment;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.ArtySearchBar;
import com.calvevik.artyhome.mvp.professionals.brands.BrandsFragment;
import com.calvevik.artyhome.mvp.professionals.designers.DesignersFragment;
import com.google.android.material.appbar.AppBarLayout;

public class MeetDesignersFragment extends BaseNavigationFragment {
    @BindView(R.id.tabDesigners)
    public LinearLayout tabDesigners;
    @BindView(R.id.tabHandymen)
    public LinearLayout tabHandymen;
    @BindView(R.id.tvDesigners)
    public TextView btnDesigners;
    @BindView(R.id.tvHandymen)
    public TextView btnHandyman;
    @BindView(R.id.bottom_navigation)
    public LinearLayout llTopNavigation;
    @BindView(R.id.app_bar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.artySearchBar)
    public ArtySearchBar artySearchBar;
    @BindView(R.id.rvFilter)
    public RippleView rvFilter;
    @BindView(R.id.tvBadge)
    public TextView tvBadge;
    /**
     * 0 means the brands child is shown and 1 means designers; isBrandsTab reads it to decide
     * which child receives filter and search calls.
     */
    public int selectedTab;
    public int tabType;
    private Unbinder meetDesignersUnbinder;

    public static MeetDesignersFragment newInstance(String title, int tabType) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("tab_type", tabType);
        MeetDesignersFragment fragment = new MeetDesignersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tests the tab index alone, not which child fragment is actually attached.
     */
    public static boolean isBrandsTab(MeetDesignersFragment fragment) {
        return fragment.selectedTab == 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_meet_designers, container, false);
        meetDesignersUnbinder = ButterKnife.bind(this, view);
        tabType = getArguments().getInt("tab_type");

        // Tab type 1 opens designers, and 12 or 9 open brands; any other value selects no tab
        // here.
        switch (tabType) {
            case 1:
                switchTab(1);
                break;

            case 12:
            case 9:
                switchTab(0);
                break;
        }

        // The tag looked up is the class name that showChildFragment was given, and the cast
        // follows selectedTab, so both must stay in step with showTabFragment.
        rvFilter.setOnRippleCompleteListener(RippleView -> {
            if (isBrandsTab(this)) {
                ((BrandsFragment) getChildFragmentManager().findFragmentByTag(BrandsFragment.class.getName()))
                        .showFilterSheet();
            } else {
                ((DesignersFragment) getChildFragmentManager().findFragmentByTag(DesignersFragment.class.getName()))
                        .showFilterSheet();
            }
        });

        // Fade the top navigation out as the app bar collapses
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) ->
                llTopNavigation.setAlpha(1 - Math.abs((float) i / appBarLayout.getTotalScrollRange())));
        return view;
    }

    /**
     * A positive count is shown as its number, for example 3 shows "3"; zero or a negative count
     * hides the badge entirely.
     */
    public void updateBadge(int badgeCount) {
        if (badgeCount > 0) {
            tvBadge.setText(String.valueOf(badgeCount));
            tvBadge.setVisibility(View.VISIBLE);
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Index 0 is brands, shown on the handymen label, and any other index is treated as designers.
     * The active label gets the dotted string and the red colour, and the other label gets the
     * inactive colour and a listener that switches back.
     */
    public final void switchTab(int tab) {
        if (tab == 0) {
            btnHandyman.setText(R.string.bottom_navigation_brands_with_dot);
            btnDesigners.setText(R.string.bottom_navigation_designers);
            btnHandyman.setTextColor(ContextCompat.getColor(getContext(), R.color.arty_red));
            btnDesigners.setTextColor(ContextCompat.getColor(getContext(), R.color.text_transparent_inactive));
            // Replaces the earlier switching listener with a no-op, so tapping the already active
            // tab does not rebuild its child.
            btnHandyman.setOnClickListener(v -> {
            });
            btnDesigners.setOnClickListener(v -> switchTab(1));
            showTabFragment(0);
        } else {
            btnHandyman.setText(R.string.bottom_navigation_brands);
            btnDesigners.setText(R.string.bottom_navigation_designers_with_dot);
            btnHandyman.setTextColor(ContextCompat.getColor(getContext(), R.color.text_transparent_inactive));
            btnDesigners.setTextColor(ContextCompat.getColor(getContext(), R.color.arty_red));
            btnHandyman.setOnClickListener(v -> switchTab(0));
            btnDesigners.setOnClickListener(v -> {
            });
            showTabFragment(1);
        }
    }

    @OnClick(R.id.ivSearch)
    public void onSearchClicked() {
        artySearchBar.showSearch(true);
    }

    /**
     * Every call creates a fresh child instance that replaces the previous one, and it sets the
     * badge to 0, which hides it. An index other than 0 or 1 only resets the search bar and stores
     * the index.
     */
    public final void showTabFragment(int index) {
        artySearchBar.reset();
        selectedTab = index;
        switch (index) {
            case 0:
                showChildFragment(BrandsFragment.newInstance(false), BrandsFragment.class.getName());
                updateBadge(0);
                // The toolbar is an inherited field; its title is blanked for both tabs.
                toolbar.setTitle("");
                break;

            case 1:
                showChildFragment(DesignersFragment.newInstance(false), DesignersFragment.class.getName());
                toolbar.setTitle("");
                updateBadge(0);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, after onCreateView has bound artySearchBar, and it picks the target child at
        // query time from selectedTab.
        artySearchBar.setArtySearchListener(new ArtySearchBar.SearchListener() {
            @Override
            public void onSearch(String query) {
                // The qualified this is needed because plain this inside the anonymous listener is
                // the listener itself.
                if (isBrandsTab(MeetDesignersFragment.this)) {
                    ((BrandsFragment) getChildFragmentManager().findFragmentByTag(BrandsFragment.class.getName()))
                            .searchBrands(query);
                } else {
                    ((DesignersFragment) getChildFragmentManager().findFragmentByTag(DesignersFragment.class.getName()))
                            .searchDesigners(query);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check lets a repeated call pass quietly, and clearing the reference stops a
        // second unbind, which would throw.
        if (meetDesignersUnbinder != null) {
            meetDesignersUnbinder.unbind();
            meetDesignersUnbinder = null;
        }
    }

    public void showChildFragment(Fragment fragment, String tag) {
        FragmentTransaction childFragmentTransaction = getChildFragmentManager().beginTransaction();
        // commit is asynchronous, so the new child can be found by its tag only after the
        // transaction has run.
        childFragmentTransaction.replace(R.id.fragmentContainerDesigners, fragment, tag);
        childFragmentTransaction.commit();

    }
}
