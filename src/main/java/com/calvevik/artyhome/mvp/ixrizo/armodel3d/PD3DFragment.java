/*
 * Runs a furniture and room editing screen around an AR controller fragment, kept in the
 * tangoFragmentContainer and found again by tag through getUnityFragment. The ArSessionState field
 * is the screen's state machine: setState stores the new value and then, on the UI thread,
 * rearranges panels, host controls and controller flags for that state's ordinal. The presenter is
 * created in onCreate, views are bound in onCreateView, and the controller is added in
 * onViewCreated; EventBus registration and the autosave timer follow onResume and onPause. Most
 * methods cast the presenter to IxriZoPresenter and read or write its shared fields:
 * selectedIndex, hasPendingModels, filterData, queryParams and modelsById. Side panels are child
 * fragments swapped into frame containers with replaceFragment and removed with hideFragment, both
 * keyed by string tags.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import app.core.main.data.session.SessionManager;
import app.zalvitra.BottomBarView;
import app.zalvitra.EditMode;
import app.zalvitra.FurnitureButtonsView;
import app.similar.ArModelContract;
import app.similar.ArSessionState;
import app.similar.ModelListObserver;
import app.similar.PlacementMode;
import app.similar.IxriZoPresenter;
import app.similar.ProjectErrorHandler;
import app.similar.RoomMapObserver;
import app.similar.ProjectPickerCallback;
import app.similar.SearchResultsView;
import app.ixrizo.view.TutorialView;
import app.zalvitra.view.IxriZoController;
import app.zalvitra.view.IxriZoView;
import app.ixrizo.presenter.UnityArPresenter;
import app.filters.sheet.FilterHost;
import app.project.save.ProjectCreator;
import app.cyrevia.SavedRoom;
import app.network.api.ApiManager;
import app.ui.helpers.dialogs.BaseDialogFragment;
import app.ui.helpers.dialogs.RemoveRoomDialogFragment;
import app.ui.util.StyledToast;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.util.AppUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.BottomButtonsAddFurniture;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.customcontrols.dialogs.FurnitureDiscardDialog;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.customcontrols.dialogs.RoomDiscardDialog;
import com.calvevik.artyhome.customviews.ArtySearchBar;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.calvevik.artyhome.models.dto.TagType;
import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.calvevik.artyhome.mvp.filters.armodels.FiltersArModelContract;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;
import com.calvevik.artyhome.mvp.ixrizo.createroom.PDColorSelectFragment;
import com.calvevik.artyhome.mvp.ixrizo.model.ArtyModel;
import com.calvevik.artyhome.mvp.ixrizo.model.FurnitureAdapter;
import com.calvevik.artyhome.mvp.ixrizo.model.RoomAssetsContainer;
import com.calvevik.artyhome.mvp.ixrizo.model.TextureUnityModel;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.calvevik.artyhome.mvp.cyrevia.SaveRoomFragment;
import com.calvevik.artyhome.mvp.cyrevia.CyreViaFragment;
import com.calvevik.artyhome.mvp.tutorials.TutorialsActivity;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.ResultCode;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import permissions.runtime.helper.PermissionCallback;
import permissions.runtime.helper.PermissionManager;
import timber.log.Timber;

/**
 * Handles callbacks from the presenter, the furniture and tag adapters, the texture list, the
 * filter sheet and the bottom buttons, and turns each one into controller calls and state changes.
 * The host activity must implement TutorialView, because every control change goes through
 * parentView.
 */
public class PD3DFragment extends Fragment implements SearchResultsView, FurnitureAdapter.FurnitureClickListener, IxriZoView, ArModelContract.ArModelActions, FurnitureTagAdapter.TagSelectionListener, PDSideMenuTextureAdapter.TextureSelectListener, FilterHost, BottomBarView, FurnitureButtonsView, BottomButtonsAddFurniture.FurnitureActionListener {

    // Filters
    private final static String ACTION_FILTER_AR_MODEL = "action_filter_ar_model";
    @BindView(R.id.artySearchBar)
    public ArtySearchBar artySearchBar;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.header)
    public RelativeLayout rvHeader;
    // Add furniture models
    @BindView(R.id.rvFurniture)
    public RecyclerView rvFurniture;
    @BindView(R.id.tvNoFurnitureResults)
    public TextView tvNoFurnitureResults;

    @BindView(R.id.rvTags)
    public RecyclerView rvTags;
    @BindView(R.id.tagsSeparator)
    public View tagsSeparator;
    @BindView(R.id.tagsSeparator2)
    public View tagsSeparator2;
    @BindView(R.id.tangoFragmentContainer)
    public RelativeLayout tangoFragmentContainer;
    /**
     * Always an IxriZoPresenter, created in onCreate. The many casts in this class rely on that,
     * so assigning any other ArModelContract here would fail at the first cast.
     */
    public ArModelContract presenter;
    @BindView(R.id.flTexturesFragmentContainer)
    public FrameLayout flTexturesFragmentContainer;
    @BindView(R.id.flInfoFragmentContainer)
    public FrameLayout flInfoFragmentContainer;
    @BindView(R.id.flColorsFragmentCntainer)
    public FrameLayout flColorsFragmentCntainer;
    @BindView(R.id.clFurnitureContainer)
    public CoordinatorLayout clFurnitureContainer;
    @BindView(R.id.flSimilarFragmentContainer)
    public FrameLayout flSimilarFragmentContainer;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.whiteOverlay)
    public FrameLayout whiteOverlay;
    @BindView(R.id.tvFilterNumber)
    public TextView tvFilterNumber;
    @BindView(R.id.rvFilterNumberContainer)
    public RelativeLayout rvFilterNumberContainer;
    /**
     * Built in showModelsByTag together with the grid adapter. It stays null until then, so only
     * code that runs after the first model list arrives uses it.
     */
    public app.ui.recycler.paging.EndlessScrollHelper endlessScrollHelper;
    public FurnitureTagAdapter tagAdapter;
    /**
     * Null until showModelsByTag runs. appendModels, showModels and onConfigurationChanged check
     * for null, but addFavorite and removeFavorite expect it to already exist.
     */
    public FurnitureAdapter furnitureAdapter;
    /**
     * Kept so that onConfigurationChanged can switch between 2 columns in portrait and 4 in
     * landscape without building a new adapter.
     */
    public GridLayoutManager gridLayoutManager;
    public TutorialView parentView;
    /**
     * Last opened tab: 1 is the furniture list (hideBottomBar), 2 is resetBottomBar and 3 is
     * showBottomBar. The starting value of -1 fails the "activeTab > 0" checks, so the first tab
     * opened never clears filters. Only a later switch to a different tab does.
     */
    public int activeTab = -1;
    /**
     * Plane count seen on the previous updatePlanesState call. It starts at 0, so the first call,
     * with planeCount still -1, counts as a change.
     */
    public int lastPlaneCount = 0;
    /**
     * Latest count reported through setSelectedIndex. It is -1 until the controller's first
     * report.
     */
    public int planeCount = -1;
    /**
     * Starts at STATE_0, the only state in which onRestoreState does anything.
     */
    public ArSessionState state = ArSessionState.STATE_0;
    /**
     * Set only by setEditable. While it is false, an incoming ARModel event is stored as
     * currentModel and not selected.
     */
    public boolean isArReady;
    /**
     * Shared by the autosave task's post and remove calls. The same instance is needed so that
     * removeCallbacks in onPause can find the pending post.
     */
    public Handler handler = new Handler();
    /**
     * Autosave check, run 5 seconds after onResume and then every 5 seconds while the host reports
     * autosave enabled. It saves only when all of these hold: the controller exists, it is in room
     * mode, the user is logged in, the room is unsaved, no save panel is open, and the state is
     * not STATE_20.
     */
    public Runnable periodicCheckTask = () -> {
        boolean isSaveRoomFragment = getChildFragmentManager().findFragmentByTag("SaveRoomFragment.class.getName()") != null ? true : false;
        boolean isAdjustingWallsHeight = (state == ArSessionState.STATE_20) ? true : false;
        IxriZoController unityFragment = getUnityFragment();

        // Passes true to saveRoom, where a manual save from onSaveRoom passes false.
        if (unityFragment != null && unityFragment.isRoomMode() && SessionManager.INSTANCE.isLoggedIn() && !getUnityFragment().isRoomSaved() && !isSaveRoomFragment && !isAdjustingWallsHeight) {
            getUnityFragment().saveRoom(true);
        }
        // Checks the autosave flag again on every run, so turning autosave off ends the chain
        // after the run that is already posted.
        if (parentView.isAutosaveEnabled()) {
            handler.postDelayed(this.periodicCheckTask, 5000);
        }
    };
    /**
     * True while the current selectModel call is a reload. It makes loadModel call reloadModel
     * instead of addModel, and it stops showProgress from showing the wait title. showSaveDialog
     * and showStatusText clear it.
     */
    public boolean isReloadingModel;
    /**
     * Created lazily on the first shutter sound in normal ringer mode, and released and nulled in
     * onDestroy.
     */
    private MediaActionSound shutterSound;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static PD3DFragment newInstance() {
        Log.d("Alex Sample", "new pd3dfragment");
        PD3DFragment fragment = new PD3DFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showAddButton() {
        // Selects the presenter's current model again as a new placement. Because isReloading is
        // false, selectModel raises selectedIndex by one and reloads the model.
        ARModel selectedModel = ((IxriZoPresenter) presenter).getSelectedModel();
        if (selectedModel != null) {
            selectModel(selectedModel, false);
        }
    }

    @Override
    public void showRoomLoading() {
        // resetFurnitureSelection already sets STATE_21 or STATE_4, but setState runs in call
        // order, so STATE_2 set on the next line is the state that stays.
        resetFurnitureSelection();
        getContext();
        setState(ArSessionState.STATE_2);
    }

    @Override
    public void hideRoomLoading() {
        setState(ArSessionState.STATE_21);
    }

    @Override
    public void showTextureList() {
        // Undo is turned off before the find-plane hint is shown.
        parentView.disableUndo();
        onHelpOption(PlacementMode.TYPE_FIND_PLANE);
    }

    @Override
    public void hideTextureList() {
        // Gives the controller the app's files directory before hiding progress. resetBottomBar,
        // showBottomBar and checkStoragePermission pass the same path.
        getUnityFragment().setFilesDir(getContext().getFilesDir().getPath());
        hideProgress();
    }

    @Override
    public void hideAddButton() {
        // Opens the model texture picker above the other panels. Selection in the controller is
        // turned off so that taps in the scene can't change the selected furniture while a texture
        // is being picked.
        flTexturesFragmentContainer.bringToFront();
        flTexturesFragmentContainer.setVisibility(View.VISIBLE);
        parentView.hideControls();
        getUnityFragment().setSelectionEnabled(false);
        replaceFragment(R.id.flTexturesFragmentContainer, ModelTextureSelectFragment.newInstance(), "ModelTextureSelectFragment.class.getName()");
    }

    @Override
    public void showNoAssets() {
        parentView.showNoAssets();
    }

    @Override
    public void showBottomBar() {
        // A guest sees a dialog whose action opens registration; the saved-rooms panel opens only
        // for a logged-in user.
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            LoginVerificationDialog dialog = LoginVerificationDialog.newInstance(getString(R.string.verification_message), R.id.actionAR, dialog1 -> {
                startActivity(new Intent(getContext(), RegisterFirstAcivity.class));
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        } else {
            // Switching to tab 3 from tab 1 or 2 clears filters first; from -1 or from 3 itself,
            // filters are kept.
            if (activeTab > 0 && activeTab != 3) {
                clearFilters();
            }
            activeTab = 3;
            getUnityFragment().setFilesDir(getContext().getFilesDir().getPath());
            replaceFragment(R.id.flInfoFragmentContainer, CyreViaFragment.newInstance(false), "CyreViaFragment.class.getName()");
            setState(ArSessionState.STATE_32);
        }
    }

    @Override
    public void showSaveDialog() {
        // Skipped while the controller is still loading a room. After a reload the state returns
        // to editing: STATE_21 in room mode, STATE_4 otherwise. After a fresh load it goes to
        // STATE_2.
        if (!getUnityFragment().isLoadingRoom()) {

            if (isReloadingModel) {
                setState(getUnityFragment().isRoomMode() ? ArSessionState.STATE_21 : ArSessionState.STATE_4);
            } else {
                setState(ArSessionState.STATE_2);
            }
            dismissProgress();
        }
        // Cleared even when the controller is still loading, so the next loadModel call adds a
        // model instead of reloading one.
        isReloadingModel = false;
    }

    @Override
    public void hideSaveDialog() {
        resetOptions();

        // Furniture that was tapped and is still pending is deselected before the host controls
        // come back.
        if (((IxriZoPresenter) presenter).hasPendingModels) {
            resetFurnitureSelection();
        }
        parentView.restoreControls();
    }

    @Override
    public void showAssetsPanel() {
        parentView.showAssetsPanel();
    }

    @Override
    public void onNext() {
        // The wait title appears before the presenter moves on, so it shows for the whole step.
        showProgress();
        ((IxriZoPresenter) presenter).next();
    }

    @Override
    public String getSearchText() {
        return ((IxriZoPresenter) presenter).selectedName;
    }

    @Override
    public void onAddWindowsAndDoors() {
        replaceFragment(R.id.flInfoFragmentContainer, WindowsAndDoorsFragment.newInstance(), "WindowsAndDoorsFragment.class.getName()");
        setState(ArSessionState.STATE_22);
    }

    @Override
    public void resetAssetsPanel() {
        setState(getUnityFragment().isRoomMode() ? ArSessionState.STATE_21 : ArSessionState.STATE_4);
        // The furniture-options hint is shown only the first time furniture is edited, and only
        // when at least one model has been placed (selectedIndex above 0).
        if (AppUtils.checkFirstUse(EditMode.MANIPULATION_WITH_FURNITURE) && ((IxriZoPresenter) presenter).selectedIndex > 0) {
            onHelpOption(PlacementMode.TYPE_FURNITURE_OPTIONS);
        }
    }

    @Override
    public void onTutorials() {
        startActivity(new Intent(getContext(), TutorialsActivity.class));
    }

    @Override
    public void onAdjustWallHeight() {
        getUnityFragment().startWallHeightAdjustment();
        setState(ArSessionState.STATE_20_1);
    }

    @Override
    public void showSaveButton() {
        // Deletes the selected furniture and lowers the placed-model count by one; for example, 2
        // becomes 1. Then it goes back to the editing state for the current mode.
        getUnityFragment().deleteSelectedFurniture();
        ((IxriZoPresenter) presenter).updateSelectedIndex(((IxriZoPresenter) presenter).selectedIndex - 1);
        setState(getUnityFragment().isRoomMode() ? ArSessionState.STATE_21 : ArSessionState.STATE_4);
    }

    @Override
    public void onUndo() {
        getUnityFragment().cancelAction();
    }

    @Override
    public ARModel getSelectedModel() {
        return ((IxriZoPresenter) presenter).getSelectedModel();
    }

    @Override
    public void hideOptions() {
        getUnityFragment().hideOptions();
    }

    @Override
    public void onRoomSaved(SavedRoom room) {
        // Only a manual save closes the side panels. An autosave leaves the user's panels open.
        if (!room.isAutosave) {
            resetOptions();
        }
        Timber.d("Room saved successfully");
        getUnityFragment().onRoomSaved(room);
    }

    @Override
    public String getTagText() {
        return ((IxriZoPresenter) presenter).selectedId;
    }

    /**
     * With no controller attached, this only adds a new controller fragment. Otherwise the model
     * is handed over 500 ms later. isReloadingModel is read when the delayed task runs, not when
     * loadModel is called.
     */
    public void loadModel(ArtyModel model) {
        IxriZoController unityFragment = getUnityFragment();
        if (unityFragment == null) {
            replaceFragment(R.id.tangoFragmentContainer, UnityArPresenter.newInstance(), "MytyUnityFragment.class.getName()");
        } else {
            new Handler().postDelayed(() -> {
                if (isReloadingModel) {
                    unityFragment.reloadModel(model);
                } else {
                    unityFragment.addModel(model);
                }
            }, 500L);
        }
    }

    @Override
    public void onRestart() {
        getUnityFragment().restart();
    }

    /**
     * Despite its name, this closes the info panel: it hides the container and removes the info
     * fragment.
     */
    public void showInfoFragment() {
        hideFragment(flInfoFragmentContainer, "PD3DInfoFragment.class.getName()");
    }

    @Override
    public void appendModels(ArrayList<ARModel> models) {
        // Pages that arrive before the adapter exists are dropped. stopLoading removes the
        // load-more footer so that the next scroll can ask for another page.
        if (furnitureAdapter != null) {
            furnitureAdapter.addModels(models);
            endlessScrollHelper.stopLoading();
        }
    }

    @Override
    public void on3dRoomView() {
        // Switches the controller to its 3D view before entering STATE_40.
        getUnityFragment().show3dView();
        setState(ArSessionState.STATE_40);
    }

    /**
     * Closes the keyboard and every side panel. Then, unless the screen is at STATE_1, it picks
     * the next state. Furniture mode with no room loading, or any pending furniture, goes to
     * STATE_5. Otherwise room mode goes back to STATE_21. For example, state STATE_4 in furniture
     * mode with nothing pending ends at STATE_5.
     */
    public void resetFragments() {
        KeyboardUtils.hideSoftInput(getActivity());
        hideFragment(flTexturesFragmentContainer, "ModelTextureSelectFragment.class.getName()");
        // Both texture pickers share one container, so both tags are removed. The second call
        // finds nothing if the first already cleared the container.
        hideFragment(flTexturesFragmentContainer, "WallTextureSelectFragment.class.getName()");
        showInfoFragment();
        hideFragment(flSimilarFragmentContainer, "PD3DSimilarFragment.class.getName()");
        hideFragment(flSimilarFragmentContainer, "PDColorSelectFragment.class.getName()");
        // STATE_3 (the furniture list) is left out of the first test, so closing panels from the
        // list doesn't open furniture options unless a model is pending.
        if (state != ArSessionState.STATE_1) {
            if ((state != ArSessionState.STATE_3
                    && !getUnityFragment().isRoomMode() && !getUnityFragment().isLoadingRoom())
                    || ((IxriZoPresenter) presenter).hasPendingModels) {
                setState(ArSessionState.STATE_5);

            } else if (getUnityFragment().isRoomMode()) {
                hideRoomLoading();
            }
        }

    }

    @Override
    public void showRoomMap(String message) {
        hideProgress();
        // Progress is hidden before the controller gets the saved-room data, then the screen moves
        // to STATE_30.
        getUnityFragment().loadSavedRoom(message);
        setState(ArSessionState.STATE_30);
    }

    @Override
    public void onVirtualWalk() {
        setState(ArSessionState.STATE_26);
    }

    public final void resetFurnitureSelection() {
        // Clears the controller's selection, the host's furniture options and the presenter's
        // pending flag together, then returns to the editing state for the current mode.
        getUnityFragment().deselectFurniture();
        parentView.hideFurnitureOptions();
        ((IxriZoPresenter) presenter).hasPendingModels = false;
        setState(getUnityFragment().isRoomMode() ? ArSessionState.STATE_21 : ArSessionState.STATE_4);
    }

    @Override
    public void onSaveRoom() {
        getUnityFragment().saveRoom(false);
    }

    /**
     * Returns null before onViewCreated adds the controller, or if it is removed. Most callers use
     * the result without checking, so they must only run while the controller is attached.
     */
    public final IxriZoController getUnityFragment() {
        return ((IxriZoController) getChildFragmentManager().findFragmentByTag("MytyUnityFragment.class.getName()"));
    }

    @Override
    public void setSelectedIndex(int index) {
        // Only planeCount follows the reports; lastPlaneCount is the baseline of updatePlanesState.
        if (planeCount != index) {
            // A repeated report of the same count does not update the host again.
            planeCount = index;
            parentView.setSelectedIndex(planeCount);
        }
    }

    @Override
    public int getHelpState() {
        // cases match ArSessionState ordinals
        switch (state.ordinal()) {
            // Ordinals 4 and 5 share help page 0; ordinals 7, 9, 11 and 17 map to pages 1 to 4.
            // Every other state returns -1.
            case 4:
            case 5:
                return 0;
            case 7:
                return 1;
            case 9:
                return 2;
            case 11:
                return 3;
            case 17:
                return 4;
        }
        return -1;
    }

    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void hideProgress() {
        // Stops the pull-to-refresh spinner as well as the host's progress, because a refresh
        // started in onViewCreated ends here too.
        swipeRefreshLayout.setRefreshing(false);
        parentView.hideProgress();
    }

    public boolean isReady() {
        return isArReady;
    }

    @Override
    public void onAddFurnitureRoom() {
        // Requests models only while no adapter exists, so reopening the list keeps the pages
        // already loaded. It is the same as showFurnitureList except that it ends in STATE_24.
        if (furnitureAdapter == null) {
            ((IxriZoPresenter) presenter).loadModels(false);
        }
        getUnityFragment().onFurnitureListOpened();
        parentView.hideActionButtons();
        setState(ArSessionState.STATE_24);
    }

    /**
     * Checks the similar-items container by id rather than by tag, so any fragment in that
     * container counts.
     */
    public final boolean isSimilarFragmentShown() {
        return getChildFragmentManager().findFragmentById(R.id.flSimilarFragmentContainer) != null;
    }

    @Override
    public void showRoomName(String name) {
        ((IxriZoPresenter) presenter).saveScreenshot(name, result -> getActivity().runOnUiThread(() -> StyledToast.showToast(getString(R.string.sucess_capture), getContext())));
    }

    @Override
    public void showCancelButton() {
        // Opens the empty info panel; the flag tells it whether the similar-items panel is
        // currently open.
        parentView.hideControls();
        showInfo(null, isSimilarFragmentShown());
    }

    @Override
    public void hideBottomBar() {
        // Switching to tab 1 from tab 2 or 3 clears filters, then the furniture list opens.
        if (activeTab > 0 && activeTab != 1) {
            clearFilters();
        }
        activeTab = 1;
        showFurnitureList();
    }

    @Override
    public void setTitle(String title) {
        getUnityFragment().setRoomName(title);
    }

    @Override
    public void onArcoreError(String message) {
        // Leaves the screen through the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement TutorialView throws at once, instead of
        // failing later on a parentView call.
        if (!(this.getActivity() instanceof TutorialView)) {
            throw new RuntimeException("Parent must implement PDViewParent");
        }
        parentView = (TutorialView) getActivity();
        if (getActivity() == null) {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @OnClick(R.id.back3D)
    public void onBackClicked() {
        // An open info panel takes priority: back only closes it and leaves the state alone.
        // Otherwise back acts on the state's ordinal. Ordinals 0, 1 and 6 have no case and do
        // nothing.
        boolean isInfoShown = (getChildFragmentManager().findFragmentByTag("PD3DInfoFragment.class.getName()") != null) ? true : false;
        if (isInfoShown) {
            showInfoFragment();

        } else {
            // cases match ArSessionState ordinals
            switch (state.ordinal()) {
                // Ordinal 2 cancels the current action. In furniture mode it goes to STATE_1 when
                // nothing has been placed (selectedIndex 0), otherwise to STATE_4. In room mode it
                // goes to STATE_21.
                case 2:
                    getUnityFragment().cancelAction();
                    if (!getUnityFragment().isRoomMode()) {
                        if (((IxriZoPresenter) presenter).selectedIndex == 0) {
                            setState(ArSessionState.STATE_1);
                        } else {
                            setState(ArSessionState.STATE_4);
                        }
                    } else {
                        setState(ArSessionState.STATE_21);
                    }
                    break;
                case 3:
                    setState(ArSessionState.STATE_4);
                    break;
                // Ordinal 4 with nothing placed goes straight to STATE_1. With placed models, it
                // asks first; confirming discards the changes and resets the placed count to 0.
                case 4:
                    if (((IxriZoPresenter) presenter).selectedIndex == 0) {
                        setState(ArSessionState.STATE_1);
                    } else {
                        parentView.hideFurnitureOptions();
                        FurnitureDiscardDialog.DiscardListener listener = dialog -> {
                            confirmDiscard();
                            ((IxriZoPresenter) presenter).updateSelectedIndex(0);
                        };
                        FurnitureDiscardDialog discardDialog = new FurnitureDiscardDialog();
                        discardDialog.setArguments(new Bundle());
                        discardDialog.discardListener = listener;
                        discardDialog.show(getChildFragmentManager(), "FurnitureDiscardDialog.class.getName()");
                    }
                    break;
                case 5:
                    resetOptions();
                    break;
                // Ordinal 7 goes back to the start state and restarts the controller.
                case 7:
                    setState(ArSessionState.STATE_1);
                    getUnityFragment().restart();
                    break;
                // Ordinal 8 cancels the current action and returns to STATE_20.
                case 8:
                    getUnityFragment().cancelAction();
                    setState(ArSessionState.STATE_20);
                    break;
                // Ordinal 9 discards a saved room without asking; an unsaved room needs
                // confirmation in the discard dialog.
                case 9:
                    if (getUnityFragment().isRoomSaved()) {
                        confirmDiscard();
                    } else {
                        showRoomDiscardDialog();
                    }
                    break;
                case 10:
                    hideFragment(flInfoFragmentContainer, "WindowsAndDoorsFragment.class.getName()");
                    setState(ArSessionState.STATE_21);
                    break;
                // Ordinal 11 undoes the last action before going back to STATE_21.
                case 11:
                    onUndo();
                    setState(ArSessionState.STATE_21);
                    break;
                case 12:
                case 13:
                    setState(ArSessionState.STATE_21);
                    break;
                case 14:
                    getUnityFragment().cancelTexture();
                    setState(ArSessionState.STATE_21);
                    break;
                case 15:
                    showRoomDiscardDialog();
                    break;
                // Ordinal 16 leaves the room in the controller and returns to the start state.
                case 16:
                    getUnityFragment().exitRoom();
                    setState(ArSessionState.STATE_1);
                    break;
                case 17:
                    confirmDiscard();
                    break;
                case 18:
                    setState(ArSessionState.STATE_1);
                    break;
                case 19:
                    getUnityFragment().cancelDoorPlacement();
                    setState(ArSessionState.STATE_21);
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridLayoutManager != null) {
            // Resets the column count and redraws; changing the span alone leaves the rows already
            // laid out in the old grid.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                gridLayoutManager.setSpanCount(2);
                furnitureAdapter.notifyDataSetChanged();
            } else {
                gridLayoutManager.setSpanCount(4);
                furnitureAdapter.notifyDataSetChanged();
            }
        }

        // Portrait sets an absolute offset of 0. Landscape sets the colors panel to an absolute
        // offset of 340dp.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            flColorsFragmentCntainer.animate().translationY(0);
        } else {
            flColorsFragmentCntainer.animate().translationY(SizeUtils.dp2px(340));
        }

        // Furniture that is pending selection is deselected after a rotation.
        if (((IxriZoPresenter) presenter).hasPendingModels) {
            resetFurnitureSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so presenter callbacks that arrive during view setup
        // find it ready.
        presenter = new IxriZoPresenter(this);
        Log.d("Alex Sample", "oncreate pd3dfragment");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pd_fragment_3d, container, false);
        // Binding has to come before any @BindView field is used. PermissionManager is set up with
        // the activity here so checkStoragePermission can request permissions later.
        ButterKnife.bind(this, view);
        PermissionManager.init(getActivity());
        Log.d("Alex Sample", "oncreateview pd3dfragment");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the presenter's download manager and disposes every subscription added to its
        // disposables, including the project-image and load-more observers. The shutter sound is
        // released and nulled.
        IxriZoPresenter playPresenter = (IxriZoPresenter) presenter;
        playPresenter.downloadManager.close();
        playPresenter.disposables.dispose();
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }
    }

    @OnClick(R.id.rvFilter)
    public void onFilterCLicked() {
        // Slides the tag row and both separators down by the row's height while the sheet is open;
        // finishFilters moves them back to 0. The sheet starts from the presenter's current
        // filterData.
        rvTags.animate().translationY(rvTags.getHeight());
        tagsSeparator.animate().translationY(rvTags.getHeight());
        tagsSeparator2.animate().translationY(rvTags.getHeight());
        BottomSheetFilterParrent bottomSheetFilter = BottomSheetFilterParrent.newInstanceForArModel(ACTION_FILTER_AR_MODEL, ((IxriZoPresenter) presenter).filterData);
        bottomSheetFilter.show(getChildFragmentManager(), "BottomSheetFilterParrent.class.getName()");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Project projectResult) {
        showProgress();
        String url = projectResult.getProject_asset().get(0).getHQImage();
        IxriZoPresenter playPresenter = (IxriZoPresenter) presenter;
        // defer delays loadProjectImage until subscription, so the work starts on the io scheduler
        // and results arrive on the main thread.
        Observable imageObservable = Observable.defer(() -> playPresenter.loadProjectImage(url)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        RoomMapObserver imageObserver = new RoomMapObserver(playPresenter, playPresenter.errorHandler);
        imageObservable.subscribe(imageObserver);
        // Adding the observer to disposables lets onDestroy cancel an image load still in
        // progress.
        playPresenter.disposables.add(imageObserver);
        getUnityFragment().loadProject(projectResult);
        // Removing the sticky event stops it from being delivered again the next time onResume
        // registers.
        EventBus.getDefault().removeStickyEvent(projectResult);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause means events posted while paused wait as sticky events until
        // onResume registers again.
        EventBus.getDefault().unregister(this);
        if (parentView.isAutosaveEnabled()) {
            // The pending autosave is removed only if autosave is enabled now, which matches the
            // check made when it was posted in onResume.
            handler.removeCallbacks(periodicCheckTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering delivers any sticky Project, ARModel or EbusModelUpdate event straight away,
        // on the main thread as the subscribers ask.
        EventBus.getDefault().register(this);
        if (parentView.isAutosaveEnabled()) {
            handler.postDelayed(periodicCheckTask, 5000);
        }
    }

    @OnClick(R.id.ivSearch)
    public void onSearchClicked() {
        artySearchBar.setExpanded(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds the controller under the tag that getUnityFragment looks up; everything that uses
        // the controller depends on this step.
        replaceFragment(R.id.tangoFragmentContainer, UnityArPresenter.newInstance(), "MytyUnityFragment.class.getName()");
        artySearchBar.setArtySearchListener(new ArtySearchBar.SearchListener() {
            @Override
            public void onSearch(String text) {
                IxriZoPresenter playPresenter = (IxriZoPresenter) PD3DFragment.this.presenter;
                // The search text goes into the query parameters as the name filter. clearFilters
                // removes it again by clearing all query parameters.
                playPresenter.queryParams.put("filter[name]", text);
                playPresenter.searchModels(playPresenter.filterData);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh reloads the models with true; hideProgress stops the spinner.
            swipeRefreshLayout.setRefreshing(true);
            ((IxriZoPresenter) presenter).loadModels(true);
        });
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            flColorsFragmentCntainer.animate().translationY(0);
        } else {
            // Moves the panel by 340dp from where it is now, while onConfigurationChanged sets
            // 340dp as an absolute offset.
            flColorsFragmentCntainer.animate().translationYBy(SizeUtils.dp2px(340));
        }
    }

    @Override
    public void finishFilters() {
        // Returns the tag row and separators to offset 0, undoing the slide from onFilterCLicked.
        rvTags.animate().translationY(0);
        tagsSeparator.animate().translationY(0);
        tagsSeparator2.animate().translationY(0);
    }

    @Override
    public void showStatusText(String message) {
        // Used when a model fails to load: it returns to STATE_1, shows the load-error toast, logs
        // the message, and clears the reload flag so the next load is treated as a fresh add.
        setState(ArSessionState.STATE_1);
        showToast(getString(R.string.error_loading_model));
        Timber.e(message);
        dismissProgress();
        isReloadingModel = false;
    }

    @Override
    public void showHint(String message) {
        // Nothing happens when no furniture is pending and the message is empty, or while in
        // STATE_2. This lets onPlace send an empty message to clear a selection in STATE_25, where
        // the pending flag is set.
        if ((!((IxriZoPresenter) presenter).hasPendingModels && TextUtils.isEmpty(message)) || state == ArSessionState.STATE_2) {
            return;
        }
        String texture = "";
        String furnitureId = "";

        // A non-empty message is parsed as ArtyModel JSON to read the furniture id and its
        // selected texture; an empty message keeps both as "".
        if (!TextUtils.isEmpty(message)) {
            Gson gson = new Gson();
            ArtyModel result = gson.fromJson(message, ArtyModel.class);
            furnitureId = result.getFurnitureID();
            texture = result.getSelectedTexture();
        }
        resetOptions();
        // An empty id means nothing is selected: the selection is cleared and the host controls
        // come back.
        if (furnitureId.isEmpty()) {
            resetFurnitureSelection();
            parentView.restoreControls();

        } else {
            getUnityFragment().setSelectionEnabled(true);
            try {

                // Numeric ids below 1000000 load that furniture with its texture and enter
                // STATE_5. For example, "42" calls loadFurniture("42", texture).
                int intFurnitureId = Integer.parseInt(furnitureId);
                if (intFurnitureId >= 1000000) {

                    // Ids at or above 1000000 take the same path as ids that aren't numbers: the
                    // catch block marks furniture pending and enters STATE_25. For example,
                    // "1000005" ends in STATE_25.
                    throw new RuntimeException("Door or window");
                }
                setState(ArSessionState.STATE_5);
                ((IxriZoPresenter) presenter).loadFurniture(furnitureId, texture);
                ((IxriZoPresenter) presenter).hasPendingModels = true;
                parentView.restoreControls();
            } catch (Exception e) {
                ((IxriZoPresenter) presenter).hasPendingModels = true;
                setState(ArSessionState.STATE_25);

            }
        }
    }

    @Override
    public void resetBottomBar() {
        // Gives the controller the files directory and the user id and token before it enters
        // STATE_20, where controller actions may need the session.
        getUnityFragment().setFilesDir(getContext().getFilesDir().getPath());
        getUnityFragment().setUserSession(SessionManager.INSTANCE.getUserId(), SessionManager.INSTANCE.getToken());
        // Switching to tab 2 from tab 1 or 3 clears filters first.
        if (activeTab > 0 && activeTab != 2) {
            clearFilters();
        }
        activeTab = 2;
        setState(ArSessionState.STATE_20);
    }

    public final void showFurnitureList() {
        // Requests models only while no adapter exists. It ends in STATE_3, the full-screen list,
        // whose setState case brings the list views to the front.
        if (furnitureAdapter == null) {
            ((IxriZoPresenter) presenter).loadModels(false);
        }
        getUnityFragment().onFurnitureListOpened();
        parentView.hideActionButtons();
        setState(ArSessionState.STATE_3);
    }

    @Override
    public void removeFavorite(String id) {
        // Marks the model as not favored in the presenter cache and in the first matching adapter
        // item, then redraws. The adapter must already exist.
        IxriZoPresenter playPresenter = (IxriZoPresenter) presenter;
        if (playPresenter.modelsById.get(id) != null) {
            playPresenter.modelsById.get(id).setFavored_by_user(false);
        }

        for (ARModel furnitureModel : furnitureAdapter.models) {
            if (id.equals(furnitureModel.getId())) {
                furnitureModel.setFavored_by_user(false);
                furnitureAdapter.notifyDataSetChanged();

                break;
            }
        }
    }

    public void checkStoragePermission() {
        getUnityFragment().setFilesDir(getContext().getFilesDir().getPath());
        // Asks for write-storage permission; a refusal only shows a toast.
        PermissionManager.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onDenied() {
                showToast(getString(R.string.pd_storage_permission));
            }

            @Override
            public void onGranted() {
                // Waits 500 ms, then tells the controller to take a screenshot for the current
                // orientation. The shutter sound plays only in normal ringer mode; silent and
                // vibrate stay quiet.
                new Handler().postDelayed(() -> {
                    getUnityFragment().takeScreenshot(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    switch (audio.getRingerMode()) {
                        case AudioManager.RINGER_MODE_NORMAL:
                            if (shutterSound == null) {
                                shutterSound = new MediaActionSound();
                            }
                            shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                            break;
                        case AudioManager.RINGER_MODE_SILENT:
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            break;
                    }
                }, 500);
            }
        });

    }

    @Override
    public void setResult(Intent data) {
        // Reads the filter result the sheet returns under "arg_data" and copies the styles,
        // materials, brands, furniture and color lists into the presenter's filterData.
        if (data.getSerializableExtra("arg_data") != null) {
            FiltersArModelContract.FilterData filterData = (FiltersArModelContract.FilterData) data.getSerializableExtra("arg_data");
            IxriZoPresenter playPresenter = (IxriZoPresenter) presenter;
            playPresenter.filterData.setStyles(filterData.getStyles());
            playPresenter.filterData.setMaterials(filterData.getMaterials());
            playPresenter.filterData.setBrands(filterData.getBrands());
            playPresenter.filterData.setFurniture(filterData.getFurniture());
            playPresenter.filterData.setColor(filterData.getColor());
            if (tagAdapter != null) {
                // The tag row can show only one furniture tag. No furniture filter clears the row,
                // exactly one selects that tag, and two or more also clear the row.
                if (filterData.getFurniture() == null || filterData.getFurniture().isEmpty()) {
                    tagAdapter.clearSelection();

                } else {
                    if (filterData.getFurniture() != null && !filterData.getFurniture().isEmpty()) {

                        if (filterData.getFurniture().size() == 1) {
                            tagAdapter.selectTagsByDetails(filterData.getFurniture());

                        } else {
                            tagAdapter.clearSelection();
                        }

                    }
                }
                // Filters are applied and the search is run only when the tag adapter exists, that
                // is, after showModelsByTag.
                playPresenter.updateFilters(playPresenter.filterData);
                playPresenter.searchModels(playPresenter.filterData);

            }


        }
    }

    @Override
    public void showError(boolean showMoreError) {
        // Any error is handled like a back press in the current state.
        onBackClicked();
    }

    @Override
    public void showInternetConnectionDialog() {
        // May be called off the main thread, so the toast and the back handling run on the UI
        // thread.
        getActivity().runOnUiThread(() -> {
            StyledToast.showToast(getString(R.string.offline), getActivity());
            onBackClicked();
        });
    }

    @Override
    public void showMessage(String title, String message, String messageType) {
        // Skipped when the fragment is detached. The dialog goes to the activity's fragment
        // manager, and the host is cast to PDRoomFurnitureActivity to hide its action bar and
        // system UI again.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseDialogFragment dialog = ErrorAndInfoDialog.newInstance(getString(R.string.error_network), title, 0, message, ResultCode.DEFAULT.code);
                    dialog.show(getActivity().getSupportFragmentManager(), dialog.getTagName());
                    ((PDRoomFurnitureActivity) getActivity()).hideActionBarAndSystemUi();
                    dismissProgress();
                }
            });
        }
    }

    @Override
    public void showNoResults(boolean show, boolean appliedFilter) {
        // A filter or an empty search box gives the general no-matches text. Otherwise the search
        // text is quoted; a search for sofa shows the no-results text followed by "sofa" in
        // quotes.
        if(appliedFilter || TextUtils.isEmpty(artySearchBar.getText())){
        tvNoFurnitureResults.setText(R.string.no_matches_found);
        } else {
            tvNoFurnitureResults.setText(getContext().getString(R.string.no_results_found_for) + " \"" + artySearchBar.getText() + "\"");

        }
        // The text is always updated, but it is shown or hidden only while the full-screen list
        // (STATE_3) is open.
        if (state == ArSessionState.STATE_3) {
            tvNoFurnitureResults.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            tvNoFurnitureResults.bringToFront();
        }
    }

    @Override
    public void showProgress() {
        // Skipped while a model is reloading, because selectModel shows the reload indicator in
        // that case instead.
        if (getActivity() != null && !isReloadingModel) {
            showTitle(getString(R.string.please_wait));
            parentView.showProgress();
        }
    }

    @Override
    public void addFavorite(String id) {
        // Marks the model as favored in the presenter cache and in the first matching adapter
        // item, then redraws. The adapter must already exist.
        IxriZoPresenter playPresenter = (IxriZoPresenter) presenter;
        if (playPresenter.modelsById.get(id) != null) {
            playPresenter.modelsById.get(id).setFavored_by_user(true);
        }
        for (ARModel furnitureModel : furnitureAdapter.models) {
            if (id.equals(furnitureModel.getId())) {
                furnitureModel.setFavored_by_user(true);
                furnitureAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Acts only while the screen is still in STATE_0. It selects the model that an ARModel event
     * stored before AR was ready, then drops it; selectModel returns early if no model was stored.
     */
    public void onRestoreState() {
        if (state == ArSessionState.STATE_0) {
            setState(ArSessionState.STATE_1);
            selectModel(((IxriZoPresenter) presenter).currentModel, false);
            ((IxriZoPresenter) presenter).currentModel = null;
        }
    }

    public void updatePlanesState() {
        // Counts as too few planes when the count hasn't changed since the last call and is below
        // 100. For example, reports of 3 and then 3 again give the no-plane hint, unless the list
        // (STATE_3) is open.
        boolean notEnoughPlanes = lastPlaneCount == planeCount && planeCount < 100;
        lastPlaneCount = planeCount;

        if (state != ArSessionState.STATE_3 && notEnoughPlanes) {
            onHelpOption(PlacementMode.TYPE_NO_PLANE);

        } else if (planeCount < 100) {
            ((PDRoomFurnitureActivity) parentView).scheduleHideHelp();
        }
    }

    public void pauseUnity() {
        getUnityFragment().pause();
    }

    public final void clearFilters() {
        // "0" hides the filter-count badge; see showSubtitle.
        showSubtitle("0");
        if (tagAdapter != null) {
            tagAdapter.clearSelection();
        }
        IxriZoPresenter playPresenter = (IxriZoPresenter) presenter;
        // Each of the five filter lists is set to a new empty list, and the presenter's filters
        // are reset to a fresh FilterData.
        playPresenter.filterData.setBrands(new ArrayList<>());
        playPresenter.filterData.setColor(new ArrayList<>());
        playPresenter.filterData.setFurniture(new ArrayList<>());
        playPresenter.filterData.setMaterials(new ArrayList<>());
        playPresenter.filterData.setStyles(new ArrayList<>());
        playPresenter.updateFilters(new FiltersArModelContract.FilterData());
        // Clearing all query parameters also removes the name search set from the search bar,
        // before the unfiltered search runs.
        playPresenter.queryParams.clear();
        playPresenter.searchModels(playPresenter.filterData);
    }

    public void filterBy(String tag) {
        ((IxriZoPresenter) presenter).filterByTag(tag);
    }

    @Override
    public void hideCancelButton() {
        flSimilarFragmentContainer.bringToFront();
        flSimilarFragmentContainer.setVisibility(View.VISIBLE);
        parentView.hideControls();
        // Opens the similar-items panel for the selected model's furniture type, so a model must
        // be selected.
        replaceFragment(R.id.flSimilarFragmentContainer, PD3DSimilarFragment.newInstance(((IxriZoPresenter) presenter).getSelectedModel().getFurnitureType()), "PD3DSimilarFragment.class.getName()");
    }

    public final void confirmDiscard() {
        // Progress shows while the controller throws away its changes; then the screen returns to
        // STATE_1.
        showProgress();
        getUnityFragment().discardChanges();
        setState(ArSessionState.STATE_1);
    }

    public void showToast(String message) {
        // Callers may run off the main thread, so the toast is always posted to the UI thread.
        getActivity().runOnUiThread(() -> StyledToast.showToast(message, getContext()));
    }

    @Override
    public void showOptions() {
        // Turns selection back on in the controller before the furniture options appear.
        getUnityFragment().setSelectionEnabled(true);
        Log.d("Alex Sample", "state5 2");
        setState(ArSessionState.STATE_5);
    }

    public final void showRoomDiscardDialog() {
        parentView.hideFurnitureOptions();
        RoomDiscardDialog dialog = new RoomDiscardDialog();
        dialog.setArguments(new Bundle());
        // The dialog reaches this fragment through a DiscardListener that holds a reference to it.
        dialog.listener = new DiscardListener(this);
        dialog.show(getChildFragmentManager(), "RoomDiscardDialog.class.getName()");
    }

    /**
     * The room discard dialog's listener; the dialog's buttons reach this fragment through it.
     */
    public static class DiscardListener implements RoomDiscardDialog.DiscardCallback {
        public final PD3DFragment fragment;

        public DiscardListener(PD3DFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Static way to read a fragment's presenter, which is always an IxriZoPresenter created in
     * onCreate.
     */
    public static ArModelContract presenterOf(PD3DFragment fragment) {
        return fragment.presenter;
    }



    @Override
    public void resetOptions() {
        resetFragments();
    }

    public void showLoading() {
        showProgress();
    }

    @Override
    public void showEmptyState() {
        // Progress is hidden, then the controller confirms placement and the screen moves to
        // STATE_31.
        hideProgress();
        getUnityFragment().confirmPlacement();
        setState(ArSessionState.STATE_31);
    }

    @Override
    public void hideEmptyMessage() {
        // Opens the color picker set to the controller's current wall color.
        replaceFragment(R.id.flColorsFragmentCntainer, PDColorSelectFragment.newInstance(getUnityFragment().getWallColor()), "PDColorSelectFragment.class.getName()");
    }

    public final void setState(ArSessionState state) {
        // The field changes at once, so state checks made later in the same call see the new value
        // even before the UI work runs.
        this.state = state;
        if (getActivity() != null) {
            Log.d("Alex Sample", "Set state " + this.state);
            // The UI work reads this.state when it runs. On the UI thread, runOnUiThread runs it
            // at once. From another thread, a later setState call may change the field first, and
            // the switch then uses the newer state. When detached, only the field is updated.
            getActivity().runOnUiThread(() -> {
                // cases match ArSessionState ordinals
                switch (this.state.ordinal()) {
                    // Ordinal 0 shows the find-plane hint and its controls. Ordinal 6 and any
                    // ordinal above 19 have no case, so they only update the field.
                    case 0:
                        onHelpOption(PlacementMode.TYPE_FIND_PLANE);
                        parentView.showFindPlaneControls();
                        break;
                    // Ordinal 1 resets the camera, cancels any action and turns editing off before
                    // the start controls and toolbar are restored.
                    case 1:
                        getUnityFragment().resetCamera();
                        getUnityFragment().cancelAction();
                        getUnityFragment().setEditingEnabled(false);
                        tangoFragmentContainer.bringToFront();
                        parentView.showStartControls();
                        parentView.resetToolbar();
                        break;
                    case 2:
                        tangoFragmentContainer.bringToFront();
                        parentView.setRoomEditMode(true);
                        parentView.hideActionButtons();
                        parentView.showRoomLoadingControls();
                        break;
                    // Each bringToFront call puts its view on top, so the order matters: the
                    // overlay goes under the list and tags, and the header ends up topmost.
                    case 3:
                    case 12:
                        parentView.hideControls();
                        whiteOverlay.bringToFront();
                        clFurnitureContainer.bringToFront();
                        rvFurniture.bringToFront();
                        rvTags.bringToFront();
                        tagsSeparator.bringToFront();
                        tagsSeparator2.bringToFront();
                        rvHeader.bringToFront();
                        new RemoveRoomDialogFragment().show(getFragmentManager(), "RefreshDialog");
                        break;
                    case 4:
                        tangoFragmentContainer.bringToFront();
                        parentView.showFurnitureControls();
                        break;
                    case 5:
                        parentView.showFurnitureOptions();
                        break;
                    // Ordinals 7 and 8 show the wall-height controls with controller editing
                    // turned on.
                    case 7:
                    case 8:
                        parentView.hideActionButtons();
                        parentView.showWallHeightControls();
                        getUnityFragment().setEditingEnabled(true);
                        break;
                    case 9:
                        tangoFragmentContainer.bringToFront();
                        parentView.showRoomControls();
                        break;
                    case 10:
                        parentView.hideControls();
                        break;
                    // Ordinal 11 closes the windows-and-doors panel and turns editing on with room
                    // edit mode off.
                    case 11:
                        hideFragment(flInfoFragmentContainer, "WindowsAndDoorsFragment.class.getName()");
                        tangoFragmentContainer.bringToFront();
                        parentView.setRoomEditMode(false);
                        getUnityFragment().setEditingEnabled(true);
                        break;
                    case 13:
                        parentView.setRoomEditMode(false);
                        parentView.showWalkControls();
                        break;
                    case 14:
                        parentView.showTextureControls();
                        break;
                    case 15:
                        parentView.showColorControls(getUnityFragment().getWallColor());
                        break;
                    case 16:
                        parentView.hideActionButtons();
                        parentView.showSaveControls();
                        break;
                    case 17:
                        parentView.showRoomDetailsControls();
                        break;
                    // Ordinal 18 hides every control while the controller shows the room overview.
                    case 18:
                        parentView.hideActionButtons();
                        parentView.hideControls();
                        getUnityFragment().showRoomOverview();
                        break;
                    case 19:
                        parentView.showDoorControls();
                        break;
                }
            });
        }
    }

    @Override
    public void uploadRoom(SavedRoom room) {
        // An autosave uploads straight away through ProjectCreator. The presenter's isUploading
        // flag makes an autosave that arrives while it is set do nothing; the flag is set here.
        if (room.isAutosave) {
            IxriZoPresenter playPresenter = (IxriZoPresenter) presenter;
            if (!playPresenter.isUploading) {
                playPresenter.isUploading = true;
                new ProjectCreator(new ProjectErrorHandler(playPresenter)).saveProject(room.roomId, room.projectAssetId, room.title, room.description, Uri.parse(room.imageUrl), room.data, new ProjectPickerCallback(playPresenter, room));
            }
        } else {
            // A manual save opens the save panel with the room data; it is posted to the UI thread
            // so it can be called from any thread.
            getActivity().runOnUiThread(() -> {
                parentView.hideControls();
                replaceFragment(R.id.flInfoFragmentContainer, SaveRoomFragment.newInstance(room, false), "SaveRoomFragment.class.getName()");
            });
        }
    }

    @Override
    public void onTagsSelected(ArrayList<TagDetail> tags) {
        ((IxriZoPresenter) presenter).filterByTags(tags);
    }

    @Override
    public void showProgressPercent(int progress) {
        parentView.showProgressPercent(progress);
    }

    @Override
    public void showModels(ArrayList<ARModel> models) {
        if (furnitureAdapter != null) {
            furnitureAdapter.setModels(models);
        }
    }

    @Override
    public void showTitle(String title) {
        parentView.showTitle(title);
    }

    @Override
    public void showModelsByTag(ArrayList<ARModel> models, TagType types) {
        if (getActivity() != null) {
            // Each call builds a new adapter and layout manager, using 2 columns in portrait and 4
            // in landscape, and attaches endless scrolling with a load-more footer.
            furnitureAdapter = new FurnitureAdapter(models, this);
            gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4);
            rvFurniture.setLayoutManager(gridLayoutManager);
            rvFurniture.setAdapter(furnitureAdapter);
            View loadMore = View.inflate(getActivity(), R.layout.custom_endless_loading, null);
            endlessScrollHelper = app.ui.recycler.paging.EndlessScrollHelper.attach(rvFurniture, loadMore);
            endlessScrollHelper.onLoadMoreListener = page -> {
                IxriZoPresenter playPresenter = (IxriZoPresenter) presenter;
                // hasNextPage is cleared before the request, so further scroll events can't ask
                // for the same page twice. When there is no next page, the footer is simply
                // stopped.
                if (playPresenter.hasNextPage) {
                    playPresenter.hasNextPage = false;
                    // Follows the next-page link with the current query parameters. The observer
                    // is added to disposables so onDestroy can cancel it.
                    Observable<Document<ARModel>> modelsObservable = ApiManager.INSTANCE.getIxriZoService()
                            .getMoreModelsFiltered(playPresenter.links.getNext(), playPresenter.queryParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    ModelListObserver modelsObserver = new ModelListObserver(playPresenter, playPresenter.errorHandler);
                    modelsObservable.subscribe(modelsObserver);
                    playPresenter.disposables.add(modelsObserver);
                } else {
                    endlessScrollHelper.stopLoading();
                }
            };
        } else {
            hideProgress();
        }
        // The tag row is rebuilt with the given tag types whether or not the fragment was
        // attached.
        tagAdapter = new FurnitureTagAdapter(getActivity(), types, this);
        rvTags.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvTags.setAdapter(tagAdapter);
    }

    public final void showInfo(ARModel model, boolean isSimilarFragmentShown) {
        // The info panel is swapped in 200 ms later. A null model gives the empty info panel.
        new Handler().postDelayed(() -> replaceFragment(R.id.flInfoFragmentContainer, model != null ? PD3DInfoFragment.newInstance(model, isSimilarFragmentShown) : PD3DInfoFragment.newEmptyInstance(), "PD3DInfoFragment.class.getName()"), 200);
    }

    @Override
    public void onCapture(FloatingActionButton fabCapture) {
        checkStoragePermission();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ARModel message) {
        ((IxriZoPresenter) presenter).currentModel = message;
        EventBus.getDefault().removeStickyEvent(message);
        if (isArReady) {
            selectModel(message, false);
        }
    }

    @Override
    public void showSubtitle(String title) {
        // An empty title or "0" hides the filter-count badge; any other text is shown as the
        // count.
        if (TextUtils.isEmpty(title) || title.equals("0")) {
            rvFilterNumberContainer.setVisibility(View.GONE);
        } else {
            rvFilterNumberContainer.setVisibility(View.VISIBLE);
            tvFilterNumber.setText(title);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbusModelUpdate message) {
        // Applies the favorite flag to the cached model and to every matching adapter item, then
        // removes the sticky event so it is not delivered again.
        ARModel cachedModel = ((IxriZoPresenter) presenter).modelsById.get(message.getId());
        if (cachedModel != null) {
            cachedModel.setFavored_by_user(message.isFavorite());
        }
        if (furnitureAdapter != null) {
            for (ARModel furnitureModel : furnitureAdapter.models) {
                if (furnitureModel.getId().equals(message.getId())) {
                    furnitureModel.setFavored_by_user(message.isFavorite());
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(message);
    }

    @Override
    public void removeTexture(TextureUnityModel selectedTexturePath) {
        resetOptions();
        // No texture returns to STATE_21, and any texture goes to STATE_27. showTexture works the
        // same way.
        if (selectedTexturePath == null) {
            setState(ArSessionState.STATE_21);

        } else {
            setState(ArSessionState.STATE_27);

        }
    }

    @Override
    public void onPlace(FloatingActionButton fabPlace) {
        // In STATE_25 the furniture is not placed: it is deselected, and showHint("") clears it
        // because STATE_25 always sets the pending flag. In any other state, the controller
        // confirms placement.
        boolean isReloadingImage = (state == ArSessionState.STATE_25) ? true : false;
        if (isReloadingImage) {
            getUnityFragment().deselectFurniture();
            showHint("");
        } else {
            getUnityFragment().confirmPlacement();
        }
    }

    public void applyTextureSettings(boolean isColor, int size) {
        // The controller gets the color mode and size first; then the state changes and the host
        // controls show the same values.
        getUnityFragment().setTextureSettings(isColor, size);
        setState(ArSessionState.STATE_23);
        parentView.setTextureSize(size);
        parentView.setColorMode(isColor);
    }

    @Override
    public void showTexture(TextureUnityModel selectedTexturePath) {
        // Closes the panels, then goes to STATE_21 without a texture or STATE_27 with one.
        resetOptions();
        if (selectedTexturePath == null) {
            setState(ArSessionState.STATE_21);

        } else {
            setState(ArSessionState.STATE_27);
        }
    }

    @Override
    public void selectModel(ARModel model, boolean isReloading) {
        // The keyboard is closed even when the model is null and nothing else happens.
        KeyboardUtils.hideSoftInput(getActivity());
        if (model == null) {
            return;
        }
        // A reload shows the reload indicator and keeps selectedIndex unchanged. A new selection
        // shows progress and raises selectedIndex by one. For example, two new selections take it
        // from 0 to 2.
        if (isReloading) {
            parentView.showReloadIndicator();
        } else {
            showProgress();
        }
        // Set before showLoading, so during a reload showProgress is suppressed; also read by
        // loadModel when the controller receives the model.
        isReloadingModel = isReloading;
        ((IxriZoPresenter) presenter).setSelectedModel(model);
        if (!isReloading) {
            ((IxriZoPresenter) presenter).updateSelectedIndex(((IxriZoPresenter) presenter).selectedIndex + 1);
        }
        showLoading();
        ((IxriZoPresenter) presenter).loadModel(model, false);
        // The panels close 200 ms later, after the load has started.
        new Handler().postDelayed(() -> resetOptions(), 200);
    }

    @Override
    public void showModelInfo(ARModel model) {
        KeyboardUtils.hideSoftInput(getActivity());
        flInfoFragmentContainer.setVisibility(View.VISIBLE);
        flInfoFragmentContainer.bringToFront();
        parentView.hideControls();
        // Any fragment in the similar-items container counts as open; the flag goes to the info
        // panel.
        boolean isSimilarFragmentShown = getChildFragmentManager().findFragmentById(R.id.flSimilarFragmentContainer) != null ? true : false;
        new Handler().postDelayed(() -> replaceFragment(R.id.flInfoFragmentContainer, model != null ? PD3DInfoFragment.newInstance(model, isSimilarFragmentShown) : PD3DInfoFragment.newEmptyInstance(), "PD3DInfoFragment.class.getName()"), 200);
    }

    @Override
    public void showArtyModel(ArtyModel data) {
        // If no model was found, a toast shows at once. Progress is hidden and the screen returns
        // to STATE_4 300 ms later.
        if (data == null) {
            showToast(getString(R.string.error_cant_find_obj));
            new Handler().postDelayed(() -> {
                hideProgress();
                setState(ArSessionState.STATE_4);

            }, 300);

        } else {
            loadModel(data);

        }
    }

    public final void replaceFragment(int containerId, Fragment fragment, String tag) {
        // Needs the fragment's view to exist. The tag given here is the one getUnityFragment,
        // hideFragment and the lookups in this class search for.
        View containerView = getView().findViewById(containerId);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        fragmentTransaction.replace(containerId, fragment, tag);
        // commit is asynchronous, so the new fragment attaches later. The container is made
        // visible and brought to the front at once.
        fragmentTransaction.commit();
        containerView.setVisibility(View.VISIBLE);
        containerView.bringToFront();
        new RemoveRoomDialogFragment().show(getFragmentManager(), "RefreshDialog");
    }

    @Override
    public void setEditable(Boolean isReady) {
        // Readiness is always stored. State only changes outside STATE_3: losing AR goes back to
        // STATE_0 unless a hint is on screen, and regaining it tells the host.
        this.isArReady = isReady;
        if (state != ArSessionState.STATE_3) {
            if (!isReady) {
                if (!parentView.isHintVisible()) {
                    setState(ArSessionState.STATE_0);
                }
            } else {
                parentView.onArReady();
            }
        }
    }

    @Override
    public void onHelpOption(PlacementMode type) {
        // All placement hints go to the host activity to show.
        parentView.showPlacementHint(type);
    }

    @Override
    public void showRoomAssets(RoomAssetsContainer roomAssets) {
        ((IxriZoPresenter) presenter).roomAssets = roomAssets;
    }


    public final void hideFragment(View containerView, String tag) {
        // Hides the container and sets its elevation to 0 so it can't stay drawn above other
        // views.
        containerView.setVisibility(View.INVISIBLE);
        androidx.core.view.ViewCompat.setElevation(containerView, 0);
        // Removes the fragment with the given tag, then whatever fragment is in the container.
        // This also clears a container whose fragment was added under another tag.
        Fragment fragmentToRemove = getChildFragmentManager().findFragmentByTag(tag);

        if (fragmentToRemove != null) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragmentToRemove);
            fragmentTransaction.commit();
        }
        Fragment fragmentToRemoveContainerId = getChildFragmentManager().findFragmentById(containerView.getId());
        if (fragmentToRemoveContainerId != null) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragmentToRemoveContainerId);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onTextureSelected(String path, String filepath) {
        ((IxriZoPresenter) presenter).namesById.put(filepath, path);
        getUnityFragment().applyTexture(path);
    }

    @Override
    public void setButtonsListener(BottomButtonsAddFurniture.RippleClickListener listener) {
        // The listener must be a DetailsRippleListener and a model must be selected. A model with
        // material files gets an active change-textures button with dark text; a model without
        // them gets a white ripple, no click action and gray text.
        if (getSelectedModel().getMaterialFiles().size() > 0) {
            BottomButtonsAddFurniture.DetailsRippleListener clickListener = (BottomButtonsAddFurniture.DetailsRippleListener) listener;
            clickListener.outer.tvChangeTextures.setTextColor(clickListener.outer.getContext().getColor(R.color.mine_shaft));
            clickListener.outer.rvChangeTextures.setRippleColor(R.color.mine_shaft);
            clickListener.outer.rvChangeTextures.setOnRippleCompleteListener(view -> {
                clickListener.onChangeTexturesClicked(view);
            });
            clickListener.outer.rvChangeTextures.setVisibility(View.VISIBLE);
            // The details popup is made visible, brought to the front, hidden and shown again,
            // then pulsed and animated open; the other branch does the same.
            clickListener.outer.llDetailsPopup.setVisibility(View.VISIBLE);
            clickListener.outer.llDetailsPopup.bringToFront();
            clickListener.outer.llDetailsPopup.setVisibility(View.GONE);
            clickListener.outer.llDetailsPopup.setVisibility(View.VISIBLE);
            clickListener.outer.pulseViews(clickListener.outer.llDetailsPopup);
            clickListener.outer.showFabDetailsOpenedState();
            clickListener.outer.animateDetailsPopup();

        } else {
            BottomButtonsAddFurniture.DetailsRippleListener clickListener = (BottomButtonsAddFurniture.DetailsRippleListener) listener;
            clickListener.outer.rvChangeTextures.setRippleColor(R.color.white);
            clickListener.outer.rvChangeTextures.setOnRippleCompleteListener(null);
            clickListener.outer.tvChangeTextures.setTextColor(clickListener.outer.getContext().getColor(R.color.gray_1));
            clickListener.outer.llDetailsPopup.setVisibility(View.VISIBLE);
            clickListener.outer.llDetailsPopup.bringToFront();
            clickListener.outer.llDetailsPopup.setVisibility(View.GONE);
            clickListener.outer.llDetailsPopup.setVisibility(View.VISIBLE);
            clickListener.outer.pulseViews(clickListener.outer.llDetailsPopup);
            clickListener.outer.showFabDetailsOpenedState();
            clickListener.outer.animateDetailsPopup();
        }

    }

    @Override
    public void onJoystickMove(double angle, double percent) {
        // The joystick angle and percent go straight to the controller's camera.
        getUnityFragment().moveCamera(angle, percent);
    }

    @Override
    public void onAddFurniture(FloatingActionButton fabAddFurniture) {
        // The add-furniture button opens the full-screen furniture list (STATE_3).
        showFurnitureList();
    }

    @Override
    public int getNoResultsId() {
        return 0;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void closeView() {

    }

    @Override
    public void showEmptyMessage() {

    }


}
