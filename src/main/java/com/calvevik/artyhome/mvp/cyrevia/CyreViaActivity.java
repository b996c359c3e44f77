/*
 * Shows the user's saved projects as a paged list from which one can be opened or deleted.
 * onCreate binds the views, creates a CyreViaPresenterImpl and asks it to load after a short
 * delay. The CyreViaView callbacks below build the CyreViaAdapter and EndlessScrollHelper, append
 * pages and drop deleted rows. The adapter reports long presses, taps and deselection back through
 * RoomActionListener, and this class also writes the adapter's public selection fields directly.
 * The "is_from_profile" extra decides whether a tapped project opens in an overlay here or is
 * posted as a sticky EventBus event before the screen finishes.
 */
package com.calvevik.artyhome.mvp.cyrevia;

import mvp.base.BaseActivity;
import app.cyrevia.SavedRoom;
import app.cyrevia.CyreViaPresenter;
import app.cyrevia.CyreViaPresenterImpl;
import app.cyrevia.CyreViaView;
import app.ui.util.StyledToast;
import app.ui.recycler.paging.EndlessScrollHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.fragment.app.FragmentTransaction;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;
import com.calvevik.artyhome.customcontrols.dialogs.RoomDeleteDialog;
import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CyreViaActivity extends BaseActivity implements CyreViaView, CyreViaAdapter.RoomActionListener {
    @BindView(R.id.progressDialogContainer)
    public RelativeLayout progressDialogContainer;
    @BindView(R.id.artyNoResults)
    public ArtyNoResults artyNoResults;
    @BindView(R.id.rvRooms)
    public RecyclerView rvRooms;
    @BindView(R.id.ivRemove)
    public ImageView ivRemove;
    @BindView(R.id.flFragmentContainer)
    public FrameLayout flFragmentContainer;

    /**
     * Held as the interface, but every call in this class casts it to CyreViaPresenterImpl to
     * reach loadProjects, loadMoreProjects, deleteProjects and hasMore.
     */
    public CyreViaPresenter presenter;
    /**
     * Null until showProjects runs; onEditClicked and onBackPressed check for that, while the
     * other handlers expect the list to have been shown already.
     */
    public CyreViaAdapter adapter;
    public EndlessScrollHelper endlessScroll;
    /**
     * Read once in onCreate from the launching intent, and false when the extra is absent; only
     * onProjectClicked uses it.
     */
    public boolean isFromProfile;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_saved_rooms;
    }

    @Override
    public int getNoResultsId() {
        return R.id.artyNoResults;
    }

    /**
     * The extra key must match the one read in onCreate, or the flag falls back to false.
     */
    public static Intent createIntent(Context context, boolean isFromProfile) {
        Intent intent = new Intent(context, CyreViaActivity.class);
        intent.putExtra("is_from_profile", isFromProfile);
        return intent;
    }

    @Override
    public void closeView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_saved_rooms);
        // The content view must be set first, because the binding looks views up under the
        // window's decor view.
        ButterKnife.bind(this);
        isFromProfile = getIntent().getBooleanExtra("is_from_profile", false);
        presenter = new CyreViaPresenterImpl(this);

        // A Handler created with no arguments in onCreate posts to the main looper, so the first
        // load starts about 300 ms later on the UI thread.
        new Handler().postDelayed(() -> ((CyreViaPresenterImpl) presenter).loadProjects(), 300L);
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        // Goes through the onBackPressed override, so the back arrow leaves selection mode before
        // it leaves the screen.
        onBackPressed();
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

    @OnClick(R.id.ivRemove)
    public void onRemoveClicked() {
        // Confirming passes adapter.getSelectedIds to the presenter, and with no row selected that
        // falls back to the last opened project. The list itself changes only in
        // onProjectsDeleted.
        RoomDeleteDialog.RoomDeleteListener listener = new RoomDeleteDialog.RoomDeleteListener() {
            @Override
            public void onConfirmDeleteClicked(RoomDeleteDialog confirmDialog) {
                ((CyreViaPresenterImpl) presenter).deleteProjects(adapter.getSelectedIds());
            }
        };
        RoomDeleteDialog dialog = new RoomDeleteDialog();
        // The listener is set as a field rather than through the arguments bundle, and the class
        // name serves as the fragment tag.
        dialog.setArguments(new Bundle());
        dialog.listener = listener;
        dialog.show(getSupportFragmentManager(), RoomDeleteDialog.class.getName());
    }

    @Override
    public void showProjects(ArrayList<Project> projects) {
        // Each call builds a fresh adapter and attaches a new EndlessScrollHelper, so any earlier
        // selection state is dropped.
        adapter = new CyreViaAdapter(projects, this);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRooms.setLayoutManager(llm);
        rvRooms.setAdapter(adapter);

        // Inflated without a parent and handed to the helper as its loading view.
        final View endlessView = View.inflate(this, R.layout.custom_endless_loading, null);
        endlessScroll = EndlessScrollHelper.attach(rvRooms, endlessView);
        endlessScroll.onLoadMoreListener = new EndlessScrollHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // With no further pages the spinner stops at once; otherwise the next page is
                // requested and onLoadMoreComplete stops the spinner.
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
        // adapter.projects is the same list object that showProjects passed in, so the page is
        // added in place and every row is rebound.
        adapter.projects.addAll(projects);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProjectsDeleted() {
        // Only the row at selectedPosition is removed, matching the single id that getSelectedIds
        // returned. The removal and the notify must come before selectedPosition is reset to -1,
        // because both read it.
        adapter.projects.remove(adapter.selectedPosition);
        adapter.notifyItemRemoved(adapter.selectedPosition);
        adapter.selectedPosition = -1;
        onSelectionCleared();
        StyledToast.showToast(getString(R.string.item_removed), this);

        // Once the last row is gone, the no-results view is shown with canHideList false.
        if (adapter.getItemCount() == 0) {
            showNoResults(true, false);
        }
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

    /**
     * Reached from the adapter when the selected row is tapped again, and from this class after a
     * delete or a back press; it resets both selection fields and hides the remove icon.
     */
    @Override
    public void onSelectionCleared() {
        adapter.selectionMode = false;
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
        ivRemove.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In selection mode one back press only clears the selection; the next press leaves the
        // screen.
        if (adapter != null && adapter.isSelectionMode()) {
            onSelectionCleared();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showMessage(String errorText, String submessage, String button) {
        // All three strings are ignored, and the base class error state is shown instead.
        showError(true);
    }

    @Override
    public void showInternetConnectionDialog() {
        // Because this leaves through onBackClicked, in selection mode it only clears the
        // selection and the screen stays open.
        StyledToast.showToast(getString(R.string.error_network), this);
        onBackClicked();
    }

    @Override
    public void onRetryClicked() {
        // The base retry handling runs first, then the first page is requested again.
        super.onRetryClicked();
        ((CyreViaPresenterImpl) presenter).loadProjects();
    }

    /**
     * From the profile, the project opens in an overlay fragment inside flFragmentContainer and
     * this screen stays. Otherwise the project is posted as a sticky event and the screen finishes.
     */
    @Override
    public void onProjectClicked(Project project) {
        if (isFromProfile) {
            flFragmentContainer.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.flFragmentContainer, SaveRoomFragment.newInstance(new SavedRoom(project), true),
                    SaveRoomFragment.class.getName());
            transaction.commit();
        } else {
            EventBus.getDefault().postSticky(project);
            finish();
        }
    }

    /**
     * Reverses the add in onProjectClicked by removing whatever fragment sits in
     * flFragmentContainer; the container's visibility is left as it is.
     */
    public void removeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer));
        transaction.commit();
    }
}
