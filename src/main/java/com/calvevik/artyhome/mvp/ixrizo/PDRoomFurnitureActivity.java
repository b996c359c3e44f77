package com.calvevik.artyhome.mvp.ixrizo;

import app.ixrizo.presenter.TextureDownloadObserver;
import app.ixrizo.presenter.TextureDownloadView;
import app.ixrizo.presenter.TextureDownloader;
import app.ixrizo.view.TutorialView;
import app.network.api.ApiManager;
import app.similar.PlacementMode;
import app.ui.util.StyledToast;
import permissions.runtime.helper.PermissionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.BottomButtonsAddFurniture;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DFragment;
import com.calvevik.artyhome.mvp.ixrizo.help.TutManipulationFragment;
import com.calvevik.artyhome.models.dto.Texture;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The AR room: hosts PD3DFragment full screen and, for it, the bottom buttons in each step, the
 * help overlays, the progress overlay and the bottom navigation, whose other tabs open the
 * dashboard. At start it downloads the wall and floor textures that Unity reads from the files
 * dir.
 */
public class PDRoomFurnitureActivity extends AppCompatActivity implements TutorialView, TextureDownloadView {

    public View mContentView;
    public BottomButtonsAddFurniture bottomButtonsAddFurniture;
    public ImageView ivCurve;
    public RelativeLayout artyProgressDialog;
    public RelativeLayout progressArDialogContainer;
    public RelativeLayout progressDialogContainerTransparent;
    public TextView artyProgressMessage;
    public BottomNavigationView bottomNavigationView;
    public BottomNavigationView bottomNavigationViewFake;
    public RelativeLayout rlHelpFurnitureOptions;
    public RelativeLayout rlHelpNoPlane;
    public FrameLayout flHelp;
    public RelativeLayout rlFindPlaneLayout;
    public TextView tvPercentage;

    public Handler handler = new Handler();

    /**
     * While the floor is searched, the room fragment checks every 5000 ms whether the scan moves
     * on, and shows the no-plane help when it does not.
     */
    public Runnable planeCheck = new Runnable() {
        @Override
        public void run() {
            getRoomFragment().updatePlanesState();
            handler.postDelayed(this, 5000);
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, PDRoomFurnitureActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pd_room_furniture);
        ButterKnife.bind(this);
        hideActionBarAndSystemUi();

        PD3DFragment fragment = PD3DFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.pdFragmentContainer, fragment).commit();
        bottomButtonsAddFurniture.setBottomButtonsAddFurnitureListener(fragment);
        bottomButtonsAddFurniture.setDetailsPopupListener(fragment);
        bottomButtonsAddFurniture.setMainPopupListener(fragment);

        // This screen is the AR tab; the other tabs open the dashboard on that tab.
        bottomNavigationView.setSelectedItemId(R.id.actionAR);
        bottomNavigationView.setOnNavigationItemSelectedListener(menuItem -> {
            if (menuItem.getItemId() != R.id.actionAR) {
                startActivity(DashboardActivity.newIntent(this, menuItem.getItemId()));
            }
            return menuItem.getItemId() == R.id.actionAR;
        });

        // In the background: failures stay silent.
        ApiManager.INSTANCE.getIxriZoService().getDynamicTextures()
                .map(document -> (List<Texture>) document.asArrayDocument())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextureDownloadObserver(new TextureDownloader(this), true));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The answers to the permissions the room asks for (the capture's storage).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showErrorMessage(int id) {
        StyledToast.showToast(getString(id), this);
    }

    @Override
    public void onTexturesReady() {
        // Unity reads the textures from the files dir when it needs them.
    }

    public final PD3DFragment getRoomFragment() {
        return (PD3DFragment) getSupportFragmentManager().findFragmentById(R.id.pdFragmentContainer);
    }

    public void hideActionBarAndSystemUi() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The help overlay closes by itself 3000 ms later.
     */
    public void scheduleHideHelp() {
        handler.postDelayed(() -> flHelp.setVisibility(View.GONE), 3000);
    }

    public void onHelpContainerClick() {
        flHelp.setVisibility(View.GONE);
    }

    public final void showFindPlane() {
        rlFindPlaneLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(planeCheck);
        handler.postDelayed(planeCheck, 5000);
    }

    public final void hideFindPlane() {
        rlFindPlaneLayout.setVisibility(View.GONE);
        handler.removeCallbacks(planeCheck);
    }

    public final void showHelp(View help) {
        rlHelpNoPlane.setVisibility(help == rlHelpNoPlane ? View.VISIBLE : View.GONE);
        rlHelpFurnitureOptions.setVisibility(help == rlHelpFurnitureOptions ? View.VISIBLE : View.GONE);
        flHelp.setVisibility(View.VISIBLE);
        flHelp.bringToFront();
    }

    @Override
    public void showFindPlaneControls() {
        showFindPlane();
        bottomButtonsAddFurniture.resetBalloons();
    }

    @Override
    public void showStartControls() {
        hideFindPlane();
        bottomButtonsAddFurniture.showFloorScannedMessage();
    }

    /**
     * A model is being placed: fabPlace confirms it.
     */
    @Override
    public void showRoomLoadingControls() {
        bottomButtonsAddFurniture.setPlaceFurnitureState(true);
    }

    @Override
    public void showFurnitureControls() {
        bottomButtonsAddFurniture.showCaptureState();
    }

    @Override
    public void hideActionButtons() {
        bottomButtonsAddFurniture.showDefaultButtons();
    }

    @Override
    public void showTitle(String text) {
        artyProgressMessage.setText(text);
    }

    @Override
    public void showPlacementHint(PlacementMode mode) {
        switch (mode) {
            case TYPE_FIND_PLANE:
                showFindPlane();
                break;
            case TYPE_NO_PLANE:
                showHelp(rlHelpNoPlane);
                break;
            case TYPE_FURNITURE_OPTIONS:
                getSupportFragmentManager().beginTransaction().replace(R.id.rlManipulationFragmentContainer, TutManipulationFragment.newInstance()).commit();
                showHelp(rlHelpFurnitureOptions);
                break;
        }
    }

    /**
     * Unity's notification (OnShowNotification): its code picks the balloon's message.
     */
    @Override
    public void showProgressPercent(int notificationType) {
        bottomButtonsAddFurniture.showPlacementError(notificationType);
    }

    @Override
    public void showProgress() {
        artyProgressDialog.setVisibility(View.VISIBLE);
        artyProgressDialog.bringToFront();
    }

    @Override
    public void hideProgress() {
        artyProgressDialog.setVisibility(View.GONE);
        progressDialogContainerTransparent.setVisibility(View.GONE);
    }

    @Override
    public void showReloadIndicator() {
        progressDialogContainerTransparent.setVisibility(View.VISIBLE);
        progressDialogContainerTransparent.bringToFront();
    }

    @Override
    public void showFurnitureOptions() {
        bottomButtonsAddFurniture.showFabDetailsState();
    }

    @Override
    public void hideFurnitureOptions() {
        bottomButtonsAddFurniture.collapseDetailsPopup();
    }

    /**
     * The bottom navigation is hidden while the room is edited.
     */
    @Override
    public void setRoomEditMode(boolean enabled) {
        bottomNavigationView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * A window (true) or a door (false) was chosen: the hint tells how to mark its edge.
     */
    @Override
    public void setColorMode(boolean isColor) {
        bottomButtonsAddFurniture.showDoorOrWindowHint(isColor);
    }

    /**
     * The plane scan progress.
     */
    @Override
    public void setSelectedIndex(int index) {
        tvPercentage.setText(index + "%");
    }

    @Override
    public void hideSkipButton() {
        flHelp.setVisibility(View.GONE);
    }

    /**
     * A window or a door is being placed; its tutorial plays on the first use.
     */
    @Override
    public void setTextureSize(int size) {
        bottomButtonsAddFurniture.showPlaceState();
        bottomButtonsAddFurniture.showWindowsTutorialIfNeeded();
    }

    @Override
    public void showColorControls(String color) {
        bottomButtonsAddFurniture.showBackButtonState();
    }

    /**
     * Mapping the room or its wall height: place, undo, restart.
     */
    @Override
    public void showWallHeightControls() {
        bottomButtonsAddFurniture.showPlaceState();
    }

    @Override
    public void showRoomControls() {
        bottomButtonsAddFurniture.showRoomOptionsState();
    }

    /**
     * A panel covers the room: every button goes, until the next state shows its own.
     */
    @Override
    public void hideControls() {
        bottomButtonsAddFurniture.showDefaultButtons();
    }

    @Override
    public boolean isAutosaveEnabled() {
        return true;
    }

    @Override
    public boolean isHintVisible() {
        return flHelp.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showSaveControls() {
        bottomButtonsAddFurniture.showTutorialState();
    }

    @Override
    public void restoreControls() {
        bottomButtonsAddFurniture.setVisibility(View.VISIBLE);
    }

    @Override
    public void onArReady() {
        hideFindPlane();
        getRoomFragment().onRestoreState();
    }

    @Override
    public void disableUndo() {
        bottomButtonsAddFurniture.hideViews(bottomButtonsAddFurniture.rvUndo);
    }

    /**
     * A loaded room is set on the floor: the bar is brought to it and placed.
     */
    @Override
    public void showRoomDetailsControls() {
        bottomButtonsAddFurniture.showBringBarState();
    }

    @Override
    public void showDoorControls() {
        bottomButtonsAddFurniture.showBackButtonState();
    }

    @Override
    public void showAssetsPanel() {
        bottomButtonsAddFurniture.showPlaceState();
        bottomButtonsAddFurniture.showRemoveButtonOnly();
    }

    @Override
    public void showNoAssets() {
        bottomButtonsAddFurniture.showPlaceState();
    }

    @Override
    public void resetToolbar() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWalkControls() {
        bottomButtonsAddFurniture.showRemoveButtonOnly();
    }

    @Override
    public void showTextureControls() {
        bottomButtonsAddFurniture.showInitialState();
    }
}
