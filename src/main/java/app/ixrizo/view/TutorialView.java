package app.ixrizo.view;

import app.similar.PlacementMode;

/**
 * Calls that the AR room fragment makes on its host: the control state of the bottom buttons for
 * each step, help and hints, the progress overlay, undo, and the autosave setting.
 */
public interface TutorialView {

    void showFindPlaneControls();
    void showStartControls();
    void showRoomLoadingControls();
    void showFurnitureControls();
    void hideActionButtons();
    void showTitle(String text);

    void showPlacementHint(PlacementMode mode);

    void showProgressPercent(int percentage);

    void showProgress();

    void showFurnitureOptions();
    void hideFurnitureOptions();

    void setRoomEditMode(boolean enabled);

    void showReloadIndicator();
    void setColorMode(boolean isColor);
    void setSelectedIndex(int index);
    void hideSkipButton();

    void setTextureSize(int size);
    void showColorControls(String color);
    void showWallHeightControls();

    void showRoomControls();
    void hideControls();
    boolean isAutosaveEnabled();

    boolean isHintVisible();

    void showSaveControls();
    void restoreControls();

    void onArReady();
    void disableUndo();

    void showRoomDetailsControls();
    void showDoorControls();

    void hideProgress();

    void showAssetsPanel();

    void showNoAssets();

    void resetToolbar();

    void showWalkControls();

    void showTextureControls();
}
