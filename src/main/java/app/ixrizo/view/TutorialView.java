package app.ixrizo.view;

import app.similar.PlacementMode;

/**
 * Calls that drive the tutorial screen: four numbered steps, hints, warnings, undo and redo
 * buttons, skip button and the completion dialog.
 */
public interface TutorialView {

    void showFirstStep();
    void showSecondStep();
    void showThirdStep();
    void showFourthStep();
    void hideNext();
    void setSubtitle(String text);

    void setPlacementResult(PlacementMode mode);

    void setProgress(int percentage);

    void showLoading();

    void showHint();
    void hideHint();

    void setFloorEnabled(boolean enabled);

    void showSkipButton();
    void setLandscape(boolean landscape);
    void setStepIndex(int index);
    void hideSkipButton();

    void setMessageRes(int text);
    void setCaption(String text);
    void showTitle();

    void showWarning();
    void hideWarning();
    boolean isSceneReady();

    boolean isFinished();

    void showCompleteDialog();
    void dismissDialog();

    void enableUndo();
    void disableUndo();

    void showRoomTooSmall();
    void showPlacementError();

    void hideUndo();

    void showUndoButton();

    void showRedoButton();

    void hideRedoButton();

    void showScanning();
}
