/*
 * Commands sent to a room scene, together with queries about its state. The commands cover texture
 * application and cancellation, loading projects and saved rooms, camera moves and resets, and
 * wall height adjustment. They also cover door placement, furniture selection, adding, reloading
 * and deletion, and confirming or discarding changes. Further commands handle screenshots, saving
 * and exiting, session and file-directory setup, and pausing. The queries report room mode,
 * loading, saved state and the current wall color.
 */
package app.zalvitra.view;

import app.cyrevia.SavedRoom;

import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.mvp.ixrizo.model.ArtyModel;


public interface IxriZoController {
    void applyTexture(String texturePath);

    void setTextureSettings(boolean isSelected, int viewIndex);

    void onFurnitureListOpened();

    void loadProject(Project project);

    void moveCamera(double length, double width);

    void startWallHeightAdjustment();

    void cancelAction();

    void setRoomName(String assetName);

    void restart();

    boolean isRoomMode();

    void setUserSession(String userId, String token);


    void loadSavedRoom(String colorHexString);

    void setFilesDir(String filesDir);

    void onRoomSaved(SavedRoom room);

    void show3dView();

    void deleteSelectedFurniture();

    void resetCamera();

    void pause();
    void reloadModel(ArtyModel model);

    void cancelDoorPlacement();
    void cancelTexture();

    void showRoomOverview();

    void confirmPlacement();

    void discardChanges();

    void setSelectionEnabled(boolean shouldShow);
    void setEditingEnabled(boolean shouldShow);
    void takeScreenshot(boolean shouldShow);
    void saveRoom(boolean shouldShow);

    void exitRoom();

    void deselectFurniture();

    void addModel(ArtyModel parseObject);

    boolean isLoadingRoom();
    boolean isRoomSaved();

    void hideOptions();

    String getWallColor();
}
