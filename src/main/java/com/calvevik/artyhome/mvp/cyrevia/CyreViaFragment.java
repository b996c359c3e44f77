/*
 * Shows the same saved-project list as CyreViaActivity, inside a fragment. onCreateView binds the
 * views, creates a CyreViaPresenterImpl and starts the first load at once. The CyreViaView
 * callbacks then build, extend and shrink the CyreViaAdapter as the activity does. The back arrow
 * leaves selection mode before handing off to the host activity's back handling. A tap opens
 * nothing when the "is_from_profile" argument is true; otherwise a project with scene data is
 * posted as a sticky EventBus event and the parent PD3DFragment's options are reset.
 */
package com.calvevik.artyhome.mvp.cyrevia;

import mvp.base.BaseFragment;
import app.cyrevia.CyreViaPresenter;
import app.cyrevia.CyreViaPresenterImpl;
import app.cyrevia.CyreViaView;
import app.ui.util.StyledToast;
import app.ui.recycler.paging.EndlessScrollHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DFragment;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CyreViaFragment extends BaseFragment implements CyreViaView, CyreViaAdapter.RoomActionListener {
    @BindView(R.id.artyNoResults)
    public ArtyNoResults artyNoResults;
    @BindView(R.id.ivRemove)
    public ImageView ivRemove;
    @BindView(R.id.rvRooms)
    public RecyclerView rvRooms;
    @BindView(R.id.progressDialogContainer)
    public RelativeLayout progressDialogContainer;
    @BindView(R.id.flFragmentContainer)
    public FrameLayout flFragmentContainer;
    /**
     * Every use casts it to CyreViaPresenterImpl, to reach loadProjects, loadMoreProjects,
     * canLoadMore and hasMore.
     */
    public CyreViaPresenter presenter;
    public CyreViaAdapter adapter;
    public EndlessScrollHelper endlessScroll;
    public boolean isFromProfile;

    @Override
    public int getNoResultsId() {
        return R.id.artyNoResults;
    }

    @Override
    public void closeView() {
    }

    /**
     * Kept in the arguments bundle, which the fragment manager restores on recreation;
     * onCreateView reads it back under the same key.
     */
    public static CyreViaFragment newInstance(boolean isFromProfile) {
        Bundle args = new Bundle();
        args.putBoolean("is_from_profile", isFromProfile);
        CyreViaFragment fragment = new CyreViaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_saved_rooms, container, false);
        ButterKnife.bind(this, view);
        // getArguments is assumed to be non-null, so the fragment is expected to come from
        // newInstance.
        isFromProfile = getArguments().getBoolean("is_from_profile", false);
        // The presenter is created and the first page requested before the view is returned, with
        // no delay; the views its callbacks fill were bound just above.
        presenter = new CyreViaPresenterImpl(this);
        ((CyreViaPresenterImpl) presenter).loadProjects();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        // Follows the same rule as the activity's onBackPressed: a press in selection mode only
        // clears the selection.
        if (adapter != null && adapter.isSelectionMode()) {
            onSelectionCleared();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Turns selection on as a long press does, on the first row; nothing to select before the list
     * holds a row.
     */
    @OnClick(R.id.tvEdit)
    public void onEditClicked() {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.selectionMode = true;
            adapter.selectedPosition = 0;
            adapter.notifyDataSetChanged();
            onSelectionStarted();
        }
    }

    @Override
    public void showProjects(ArrayList<Project> projects) {
        // Each call builds a fresh adapter and scroll helper, so any earlier selection state is
        // dropped.
        adapter = new CyreViaAdapter(projects, this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvRooms.setLayoutManager(llm);
        rvRooms.setAdapter(adapter);

        final View endlessView = View.inflate(getContext(), R.layout.custom_endless_loading, null);
        endlessScroll = EndlessScrollHelper.attach(rvRooms, endlessView);
        endlessScroll.onLoadMoreListener = new EndlessScrollHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // With no further pages the spinner stops at once; otherwise onLoadMoreComplete
                // stops it after the next page arrives.
                if (((CyreViaPresenterImpl) presenter).hasMore) {
                    ((CyreViaPresenterImpl) presenter).loadMoreProjects();
                } else {
                    endlessScroll.stopLoading();
                }
            }
        };
    }

    @Override
    public void appendProjects(ArrayList<Project> projects) {
        // adapter.projects is the list passed to showProjects, so pages are added in place.
        adapter.projects.addAll(projects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProjectsDeleted() {
        // The removal and the notify both read selectedPosition, so they come before it is reset
        // to -1.
        adapter.projects.remove(adapter.selectedPosition);
        adapter.notifyItemRemoved(adapter.selectedPosition);
        adapter.selectedPosition = -1;
        onSelectionCleared();
        showToast(getString(R.string.item_removed));

        // When the last row goes, the presenter's canLoadMore is called before the no-results view
        // is shown with canHideList false.
        if (adapter.getItemCount() == 0) {
            ((CyreViaPresenterImpl) presenter).canLoadMore();
            artyNoResults.updateSearchResults(true, false);
        }
    }

    /**
     * Shared by the network and delete paths, so both use the fragment's context.
     */
    public final void showToast(String message) {
        StyledToast.showToast(message, getContext());
    }

    @Override
    public void onLoadMoreComplete() {
        endlessScroll.stopLoading();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showProgress() {
        progressDialogContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressDialogContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNoResults(boolean show, boolean canHideList) {
        artyNoResults.updateSearchResults(show, canHideList);
    }

    @Override
    public void onSelectionStarted() {
        ivRemove.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectionCleared() {
        adapter.selectionMode = false;
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
        ivRemove.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String errorText, String submessage, String button) {
        // The strings are ignored, and the base class error state is shown instead.
        showError(true);
    }

    @Override
    public void showInternetConnectionDialog() {
        showToast(getString(R.string.error_network));
        // In selection mode this only clears the selection rather than going back.
        onBackClicked();
    }

    /**
     * Asks the presenter for the first page again.
     */
    @Override
    public void onRetryClicked() {
        ((CyreViaPresenterImpl) presenter).loadProjects();
    }

    @Override
    public void onProjectClicked(Project project) {
        if (!isFromProfile) {
            // Empty or null scene data shows an error toast and nothing is posted;
            // getParentFragment must be a PD3DFragment for the cast below to succeed.
            if (!TextUtils.isEmpty(project.getScene_data().getData())) {
                EventBus.getDefault().postSticky(project);
                ((PD3DFragment) getParentFragment()).resetOptions();
            } else {
                StyledToast.showToast("Project data error", getContext());
            }
        }
    }
}
