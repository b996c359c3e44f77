/*
 * Runs the app's bottom-navigation dashboard. Each tab selection builds a new fragment and swaps
 * it into fragmentContainer, while the AR tab closes the screen. The starting tab comes from the
 * "action_navigation" intent extra. onCreate reads it on a fresh launch, and onNewIntent reads it
 * when newIntent's reorder flag brings a running instance forward. Selecting a tab in code runs
 * the same listener as a user tap, so both paths share one switch. The flProgress overlay is shown
 * and hidden through the ProgressView methods.
 */
package com.calvevik.artyhome.mvp.dashboard;

import mvp.base.ProgressView;
import app.projects.ProjectsRouter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.AppUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.inspirationgallery.InspirationGalleryFragment;
import com.calvevik.artyhome.mvp.myproifile.ProfileFragment;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class DashboardActivity extends AppCompatActivity implements ProjectsRouter, ProgressView {

    @BindView(R.id.fragmentContainer)
    public FrameLayout fragmentContainer;
    @BindView(R.id.bottomNavigationView)
    public BottomNavigationView bottomNavigationView;
    /**
     * Full-screen overlay that showProgress and hideProgress toggle.
     */
    @BindView(R.id.flProgresss)
    public FrameLayout flProgress;

    /**
     * The action is a bottom-navigation menu item id. REORDER_TO_FRONT reuses an instance already
     * in the task, and that instance gets the intent in onNewIntent rather than onCreate.
     */
    public static Intent newIntent(Context calledFrom, int action) {
        Intent intent = new Intent(calledFrom, DashboardActivity.class);
        intent.putExtra("action_navigation", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * The tab fragments hand over their toolbar, which becomes this activity's action bar.
     */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void openProfile() {
        Fragment fragment = ProfileFragment.newInstance();
        showFragment(fragment, ProfileFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);
        ButterKnife.bind(this);

        // Each branch logs the tab and then either replaces the visible fragment or, for the AR
        // tab, finishes the activity. Returning true keeps the tapped item shown as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.actionDesignInspiration:
                    trackTabClick("actionDesignInspiration");
                    Fragment fragment = InspirationGalleryFragment.newInstance(getString(R.string.toolbar_inspiration_gallery));
                    showFragment(fragment, InspirationGalleryFragment.class.getName());
                    break;
                case R.id.actionBrandsDesigners:
                    trackTabClick("actionBrandsDesigners");
                    Fragment brandsDesignersFragment = MeetDesignersFragment.newInstance(getString(R.string.toolbar_brand_and_designer), 12);
                    showFragment(brandsDesignersFragment, MeetDesignersFragment.class.getName());
                    break;
                case R.id.actionProfile:
                    openProfile();
                    trackTabClick("actionProfile");
                    break;
                case R.id.actionAR:
                    trackTabClick("actionAR");
                    // Finishing returns to the activity below this one in the back stack.
                    finish();
                    break;
            }
            return true;
        });

        // start application from pressed tab
        try {
            // A missing extra falls back to the profile tab. An explicit 0 is also mapped to
            // profile, because 0 is never a valid resource id.
            int action = getIntent().getIntExtra("action_navigation", R.id.actionProfile);
            if (action == 0) {
                action = R.id.actionProfile;
            }
            MenuItem menuItem = bottomNavigationView.getMenu().findItem(action);
            // Only the starting item's icon is tinted red; nothing moves the tint when the user
            // switches tabs.
            menuItem.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            // Setting the selected id fires the listener above, which shows that tab's fragment.
            bottomNavigationView.setSelectedItemId(action);
        } catch (Exception e) {
            // An id that is not in the menu makes findItem return null, so getIcon throws. The
            // exception is printed and no tab is opened.
            e.printStackTrace();
        }
    }

    public final void trackTabClick(String buttion){
        // Every tab tap is logged under one event name, with the tab's name as the value.
        AppUtils.logEvent(this, "TabButtonPressedDAshboard", buttion, "TabClicked");
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default here differs from onCreate: a missing extra opens the brands and designers
        // tab. An explicit 0 is mapped to the profile tab, as in onCreate.
        int action = intent.getIntExtra("action_navigation", R.id.actionBrandsDesigners);
        if (action == 0) {
            action = R.id.actionProfile;
        }
        // As in onCreate, this fires the navigation listener, which swaps in a new fragment for
        // that tab.
        bottomNavigationView.setSelectedItemId(action);
    }

    @Override
    public void hideProgress() {
        try {
            // Exceptions are swallowed here. A call made before ButterKnife.bind, while flProgress
            // is still null, only prints a stack trace.
            flProgress.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        try {
            flProgress.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tab tap passes a freshly created fragment, tagged with its class name, which replaces
     * the one shown; no fragment is reused.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.fragmentContainer, fragment, tag);
        // Allowing state loss lets a tab change go through even after onSaveInstanceState, at the
        // risk that the change is not restored if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
