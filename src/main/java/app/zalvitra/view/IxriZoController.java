package app.zalvitra.view;

import app.cyrevia.SavedRoom;

import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.mvp.ixrizo.model.ArtyModel;
import com.calvevik.artyhome.mvp.ixrizo.model.TextureUnityModel;

/**
 * Actions the room editor offers: textures, room size, visibility toggles, model placement and
 * selection, undo and redo, saving and discarding.
 */
public interface IxriZoController {
    void addTexture(String texturePath);

    void setTextureSelected(boolean isSelected, int viewIndex);

    void resetRoom();

    void loadProject(Project project);

    void setRoomSize(double length, double width);

    void openSavedProjectQuarry();

    void showSavedProjectsList();

    void changeRoomTexture(String assetName);

    void openSimilarModels();

    boolean isRoomEditable();

    /**
     * Exchanges two texture entries with each other.
     */
    void swapTextures(TextureUnityModel texture1, TextureUnityModel texture2);


    void setRoomColor(String colorHexString);

    /**
     * Looks up a room asset by its surface hash.
     */
    void findRoomAssetFile(String surfaceHash);

    void setArListener(SavedRoom listener);

    void flip();

    void showFloor();

    void showWalls();

    void showCeiling();
    void placeModel(ArtyModel model);

    void undoAction();
    void redoAction();

    void saveRoom();

    void discardRoom();

    void closeEditor();

    void setGridVisible(boolean shouldShow);
    void setShadowsVisible(boolean shouldShow);
    void setWallsVisible(boolean shouldShow);
    void setLightsVisible(boolean shouldShow);

    void showHelp();

    void hideHelp();

    void selectModel(ArtyModel parseObject);

    /**
     * Report editor state, so callers can check it before acting.
     */
    boolean isDecorating();
    boolean isPlacing();

    void clearSelection();

    String getRoomName();
}
