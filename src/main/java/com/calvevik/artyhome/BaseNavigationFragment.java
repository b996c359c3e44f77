/*
 * Base fragment that ties its bound toolbar to DashboardActivity and then calls the
 * onViewInitialized hook, which is empty here. While hosted by that activity, it maps toolbar
 * menu-icon ids to search or edit-profile actions. It is registered with the default EventBus from
 * attach to detach and removes sticky EbusChat events as they arrive. On the home button it leaves
 * search mode or favorites back mode, posting an event in each case.
 */
package com.calvevik.artyhome;

import app.ui.helpers.callbacks.Marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.calvevik.artyhome.customcontrols.ArtyToolbar;
import com.calvevik.artyhome.eventbus.EbNotification;
import com.calvevik.artyhome.eventbus.EbusChat;
import com.calvevik.artyhome.eventbus.EbusDeactivateSearch;
import com.calvevik.artyhome.eventbus.EbusFavoriteModifiable;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.editprofile.EditProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseNavigationFragment extends Fragment implements Marker {

    /**
     * Filled from R.id.toolbar by BaseNavigationFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.toolbar)
    public ArtyToolbar toolbar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is handed to the activity before the hook runs, so the hook sees a wired
        // toolbar.
        setupToolbar();
        onViewInitialized();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void onViewInitialized() {
    }

    public void setupToolbar() {
        // Under any other activity nothing is wired, and the options menu stays off.
        if (getActivity() != null && getActivity() instanceof DashboardActivity) {
            ((DashboardActivity) getActivity()).setToolbar(toolbar);
            toolbar.setOnMenuIconListener((menuIconId) -> {
                // Ids 1, 3 and 9 turn search on, and 3 and 9 also hide the last icon. Id 2 opens
                // EditProfileActivity, and any other id does nothing.
                switch (menuIconId) {
                    case 1:
                        toolbar.setSearchActive(true);
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), EditProfileActivity.class));
                        break;
                    case 3:
                    case 9:
                        toolbar.setSearchActive(true);
                        toolbar.setLastIconVisible(false);
                        break;
                }
            });
            // Without this the fragment never receives the home item in onOptionsItemSelected.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guard stops a second registration if onAttach runs again before onDetach.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException when the fragment was created without arguments.
        getArguments().getString("title");
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbusChat ebusChat) {
        // Removing the sticky event on delivery stops later registrations from receiving it again.
        EventBus.getDefault().removeStickyEvent(ebusChat);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //back action on toolbar
            if (toolbar.isSearchActive()) {
                EventBus.getDefault().post(new EbusDeactivateSearch());
                toolbar.setSearchActive(false);
            } else if (toolbar.isBackActive()) {
                // Restores the designers favorites title when leaving the back mode.
                toolbar.setTitleMode(false, getString(R.string.toolbar_designers_favorites));
                EventBus.getDefault().post(new EbusFavoriteModifiable());
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbNotification situationControl){

    }
}
