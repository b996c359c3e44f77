/*
 * Callbacks from a room screen that show panels, progress and room loading, percent progress,
 * texture lists, empty states, status text, hints and AR errors. Other callbacks handle the save
 * dialog, room name and assets, adding and removing single textures, the editable state, the
 * selected index and room upload.
 */
package app.zalvitra.view;

import app.cyrevia.SavedRoom;

import com.calvevik.artyhome.mvp.ixrizo.model.RoomAssetsContainer;
import com.calvevik.artyhome.mvp.ixrizo.model.TextureUnityModel;

public interface IxriZoView {
    void showAssetsPanel();

    void resetAssetsPanel();

    void showProgress();

    void hideRoomLoading();

    void showRoomLoading();

    void showProgressPercent(int percent);

    void hideProgress();

    void showTextureList();

    void hideTextureList();

    void showEmptyMessage();

    void hideEmptyMessage();

    void showStatusText(String str);
    void showHint(String str);
    void onArcoreError(String errorMessage);

    void showSaveDialog();

    void hideSaveDialog();

    void showRoomName(String assetName);

    void showRoomAssets(RoomAssetsContainer container);

    void showTexture(TextureUnityModel texturePath);

    void removeTexture(TextureUnityModel texturePath);

    /**
     * Takes a SavedRoom, as the controller's onRoomSaved does.
     */
    void uploadRoom(SavedRoom room);

    void setEditable(Boolean editable);

    void setSelectedIndex(int index);

    void showNoAssets();
}
