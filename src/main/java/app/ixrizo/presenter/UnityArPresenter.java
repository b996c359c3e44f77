/*
 * Hosts the Unity scene as a child fragment and acts as its controller. Each controller method
 * either changes local flags or sends a named command with a string payload through
 * sendCommunicatorMessage. Unity's replies arrive as AccountResource events on the EventBus, which
 * this fragment listens to only between onResume and onPause. onMessageEvent maps each action onto
 * a call on the parent IxriZoView that onAttach sets. The placing, loading and creatingRoom flags,
 * the current project and the pending roomData are shared between outgoing commands and incoming
 * events. Saving depends on Unity answering GetRoom with a room file event before the room image
 * event.
 */
package app.ixrizo.presenter;

import app.zalvitra.view.IxriZoController;
import app.zalvitra.view.IxriZoView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.mvp.ixrizo.model.ArtyModel;
import com.calvevik.artyhome.mvp.ixrizo.model.RoomAssetsContainer;
import com.calvevik.artyhome.mvp.ixrizo.model.TextureUnityModel;
import com.calvevik.mythy.UnityFragment;
import com.google.gson.Gson;

import app.cyrevia.SavedRoom;

import app.unity.model.AccountResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import moe.banana.jsonapi2.ResourceIdentifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * {@link UnityFragment} that sends commands to Unity with {@link #sendCommunicatorMessage(String, String)}
 * and passes the messages received from Unity on to the parent fragment.
 */
public class UnityArPresenter extends UnityFragment implements IxriZoController {
    /**
     * Parent fragment that receives the Unity events; assigned in onAttach.
     */
    public IxriZoView interactor;
    /**
     * Reported by isRoomSaved; onRoomSaved sets it, and discardChanges, exitRoom and several Unity
     * events clear it.
     */
    public boolean placing;
    /**
     * Reported by isLoadingRoom; see showRoomOverview.
     */
    public boolean loading;
    /**
     * Reported by isRoomMode; it becomes true once CreateRoom or OpenRoomLoader has been sent.
     */
    public boolean creatingRoom;

    /**
     * Room being assembled during a save: on_room_file_received creates it, and
     * on_room_image_received completes and uploads it.
     */
    public SavedRoom roomData;
    /**
     * Project whose name, description and ids are copied into roomData on upload; it is null when
     * no project has been loaded or saved.
     */
    public Project project;
    /**
     * Last flag passed to saveRoom, later stored as the autosave marker of the uploaded room.
     */
    public boolean captureEnabled;

    public static UnityArPresenter newInstance() {
        Bundle args = new Bundle();
        UnityArPresenter fragment = new UnityArPresenter();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used as a child fragment, so the interactor is the parent fragment
        if (getParentFragment() instanceof IxriZoView) {
            interactor = (IxriZoView) getParentFragment();
        } else {
            // Attaching under any parent other than a IxriZoView fails immediately, so
            // interactor is non-null after attach.
            throw new RuntimeException("ParentFragment must implement BaseArScreenInteractor");
        }
    }

    @Override
    public void startWallHeightAdjustment() {
        sendCommunicatorMessage("RecaptureCeiling", "");
    }

    /**
     * Answers from the placing flag, which onRoomSaved sets to true and which discards, exits and
     * several Unity events clear.
     */
    @Override
    public boolean isRoomSaved() {
        return placing;
    }

    @Override
    public void cancelAction() {
        sendCommunicatorMessage("Undo", "");
    }

    @Override
    public void cancelDoorPlacement() {
        sendCommunicatorMessage("SwitchToAR", "");

    }

    @Override
    public boolean isLoadingRoom() {
        return loading;
    }

    /**
     * Sends the same Undo command as cancelAction.
     */
    @Override
    public void cancelTexture() {
        sendCommunicatorMessage("Undo", "");
    }

    /**
     * Only raises the loading flag reported by isLoadingRoom. onFurnitureListOpened and the "hide_loader"
     * message clear it.
     */
    @Override
    public void showRoomOverview() {
        loading = true;
    }

    @Override
    public void confirmPlacement() {
        sendCommunicatorMessage("Confirm", "");
    }

    @Override
    public void restart() {
        sendCommunicatorMessage("ResetRoomCreator", "");

    }

    @Override
    public boolean isRoomMode() {
        return creatingRoom;
    }

    /**
     * Resets room mode, placing and the project locally, then tells Unity to reset its scene.
     */
    @Override
    public void discardChanges() {
        creatingRoom = false;
        placing = false;
        project = null;
        sendCommunicatorMessage("Reset", "");
    }

    /**
     * Returns the last colour set by setRoomName or reported by a wall or floor selection; after a
     * floor selection with an empty value it is null.
     */
    @Override
    public String getWallColor() {
        return wallColor;
    }

    @Override
    public void onFurnitureListOpened() {
        // The flag is cleared before the "Undo" command goes out through cancelAction.
        loading = false;
        cancelAction();
    }

    @Override
    public void reloadModel(ArtyModel model) {
        sendCommunicatorMessage("ReplaceFurniture", new Gson().toJson(model));
    }

    @Override
    public void hideOptions() {
        sendCommunicatorMessage("DiselectWall", "");
    }

    @Override
    public void addModel(ArtyModel model) {
        // Drops the last path segment, so a folder path of .../files/models/chair becomes
        // .../files/models, which is sent as the asset path; a path with no '/' makes substring
        // throw.
        String foldePath = model.getFolderPath().substring(0, model.getFolderPath().lastIndexOf("/"));
        setFilesDir(foldePath);
        String errorMessage = "Error asset path " + model;
        // The furniture loads only when the trimmed path contains "files" or "cache"; any other
        // location throws, with the model in the message.
        if (foldePath.contains("files") || foldePath.contains("cache")) {
            sendCommunicatorMessage("LoadFurniture", new Gson().toJson(model));
        } else {
            throw new RuntimeException(errorMessage);
        }
    }

    @Override
    public void setSelectionEnabled(boolean selected) {
        sendCommunicatorMessage("ShowSelection", String.valueOf(selected));
    }

    @Override
    public void setEditingEnabled(boolean selected) {
        sendCommunicatorMessage("SetCursorActive", String.valueOf(selected));
    }

    @Override
    public void takeScreenshot(boolean selected) {
        sendCommunicatorMessage("CaptureScreen", String.valueOf(selected));

    }

    @Override
    public void saveRoom(boolean selected) {
        // Keeps the flag for the autosave marker; a false flag also raises the loading flag
        // through showRoomOverview.
        captureEnabled = selected;
        if (!selected) showRoomOverview();

        // Remove previously captured images before requesting the room again
        final File[] imageList = getContext().getFilesDir().listFiles(pathname -> pathname.getName().endsWith(".jpg"));
        // listFiles gives null when the directory cannot be listed; in that case nothing is
        // deleted and GetRoom is still sent.
        if (imageList != null) {
            for (final File file : imageList) {
                file.delete();
            }
        }
        sendCommunicatorMessage("GetRoom", "");
    }

    @Override
    public void setFilesDir(String name) {
        sendCommunicatorMessage("SetAssetPath", name);
    }

    @Override
    public void applyTexture(String name) {
        // Sends only the part after the last '/', so "textures/wall/oak.jpg" becomes "oak.jpg"; a
        // name without '/' is sent whole, because lastIndexOf gives -1.
        sendCommunicatorMessage("ChangeFurnitureTexture", name.substring(name.lastIndexOf("/") + 1));
    }

    @Override
    public void show3dView() {
        sendCommunicatorMessage("SwitchToStatic", "");
    }

    /**
     * Stores the colour so getWallColor and pause can use it, then sends it to Unity.
     */
    @Override
    public void setRoomName(String color) {
        wallColor = color;
        sendCommunicatorMessage("ChangeWallColor", wallColor);
    }

    @Override
    public void deleteSelectedFurniture() {
        sendCommunicatorMessage("RemoveFurniture", "");
    }

    /**
     * ThreadMode.MAIN makes this run on the main thread, so the view calls below happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onMessageEvent(AccountResource event) {
        Log.i("UnityMessage <--", event.toString());
        // Each case matches one action string from Unity; unknown actions, on_cursor_color_change
        // and on_change_state do nothing.
        switch (event.action) {
            case "on_unity_ready":
                interactor.hideTextureList();
                break;
            case "on_unity_ready2":
                interactor.showTextureList();
                break;
            case "on_deselected":
                interactor.hideSaveDialog();
                break;
            case "on_furniture_loaded":
                interactor.showSaveDialog();
                break;
            case "on_furniture_selected":
                interactor.showHint(event.value);
                // An empty value means nothing is selected, which also ends placing.
                if (TextUtils.isEmpty(event.value)) placing = false;
                break;
            case "on_furniture_placed":
                interactor.resetAssetsPanel();
                placing = false;
                break;
            case "on_error_loading_model":
                interactor.showStatusText(event.value);
                break;
            case "on_plane_found":
                // Boolean.valueOf turns "true", in any case, into true, and any other text,
                // including null, into false.
                interactor.setEditable(Boolean.valueOf(event.value));
                break;
            case "on_arcore_error":
                interactor.onArcoreError(event.value);
                break;
            case "on_first_point_created":
                // The value must parse as an integer or NumberFormatException propagates; 1 shows
                // the no-assets view and any other number shows the assets panel.
                if (Integer.parseInt(event.value) == 1) interactor.showNoAssets();
                else interactor.showAssetsPanel();
                break;
            case "on_cursor_color_change":
                break;
            case "on_show_notification":
                interactor.showProgressPercent(Integer.parseInt(event.value));
                break;
            case "on_start_placing":
                interactor.showRoomLoading();
                break;
            case "on_show_color_popup":
                interactor.hideEmptyMessage();
                break;
            case "on_cant_place_furniture":
                interactor.showEmptyMessage();
                break;
            case "on_wall_selected":
                interactor.showHint("");
                // The value is parsed before the emptiness check; when it is empty, showTexture
                // receives null and wallColor keeps its old value.
                TextureUnityModel textureSelected = new Gson().fromJson(event.value, TextureUnityModel.class);
                if (TextUtils.isEmpty(event.value)) interactor.showTexture(null);
                else {
                    wallColor = textureSelected.getColorString();
                    interactor.showTexture(textureSelected);
                }
                placing = false;
                break;
            case "on_floor_selected":
                interactor.showHint("");
                // wallColor is cleared first, so it stays null when the floor selection is empty.
                wallColor = null;
                if (TextUtils.isEmpty(event.value)) interactor.removeTexture(null);
                else {
                    textureSelected = new Gson().fromJson(event.value, TextureUnityModel.class);
                    wallColor = textureSelected.getColorString();
                    interactor.removeTexture(textureSelected);
                }
                break;
            case "on_percentage_change":
                interactor.setSelectedIndex(Integer.parseInt(event.value));
                break;
            case "on_capture_finished":
                interactor.showRoomName(event.value);
                break;
            case "on_change_state":
                break;
            case "on_room_assets_received":
                // Raises the loading flag before handing the parsed room assets to the view.
                showRoomOverview();
                interactor.showRoomAssets(new Gson().fromJson(event.value, RoomAssetsContainer.class));
                break;
            case "on_room_image_received":
                // Uses the roomData created by an earlier on_room_file_received; the image value
                // becomes its imageUrl.
                roomData.imageUrl = event.value;
                roomData.isAutosave = captureEnabled;
                if (project != null) {
                    roomData.title = project.getName();
                    roomData.description = project.getDescription();
                    roomData.roomId = project.getId();
                    // Only the first project asset's id is used; onRoomSaved builds a one-element
                    // list.
                    roomData.projectAssetId = project.getProject_asset().get(0).getId();
                }
                interactor.uploadRoom(roomData);
                break;
            case "on_room_file_received":
                // Each room file event starts a fresh SavedRoom and discards any earlier one.
                roomData = new SavedRoom();
                roomData.data = event.value;
                break;
            case "on_finished_room":
                interactor.hideRoomLoading();
                break;
            case "show_loader":
                showRoomOverview();
                interactor.showProgress();
                break;
            case "hide_loader":
                // Ends the loading phase started by show_loader or showRoomOverview, and also
                // clears placing.
                loading = false;
                placing = false;
                interactor.hideProgress();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so Unity events are not handled while paused; onResume registers again,
        // which keeps the two calls paired.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadSavedRoom(String name) {
        sendCommunicatorMessage("OpenRoomLoader", name);
        // Set after the command is sent, so isRoomMode reports true from here on.
        creatingRoom = true;
    }

    @Override
    public void resetCamera() {
        sendCommunicatorMessage("ResetMove", "");
    }

    @Override
    public void exitRoom() {
        // Clears the same state as discardChanges but sends nothing to Unity.
        creatingRoom = false;
        placing = false;
        project = null;
    }

    @Override
    public void deselectFurniture() {
        sendCommunicatorMessage("DiselectFurnture", "");

    }

    /**
     * When non-null, pause sends it to every wall.
     */
    public TextureUnityModel wallTexture = null;
    /**
     * Empty until set; pause sends a colour only when this is non-empty.
     */
    public String wallColor = "";

    /**
     * Reapplies the stored wall texture and colour to all walls; each one is sent only when it is
     * set.
     */
    @Override
    public void pause() {
        if (wallTexture != null)
            sendCommunicatorMessage("ChangeWallTextureAll", new Gson().toJson(wallTexture));
        if (!TextUtils.isEmpty(wallColor)) sendCommunicatorMessage("ChangeWallColorAll", wallColor);
    }


    /**
     * Ignores both arguments; it only starts the room creator and enters room mode.
     */
    @Override
    public void setUserSession(String userId, String token) {
        sendCommunicatorMessage("CreateRoom", "");
        creatingRoom = true;
    }

    @Override
    public void moveCamera(double height, double width) {
        Map<String, Object> jsonParams = new HashMap<>();
        // Height goes under key x and width under key y, so (2.5, 1.0) sends a JSON object with x
        // 2.5 and y 1.0.
        jsonParams.put("x", height);
        jsonParams.put("y", width);
        sendCommunicatorMessage("MoveRoom", new Gson().toJson(jsonParams));
    }

    @Override
    public void setTextureSettings(boolean door, int texture) {
        // Only texture modulo 3 is sent, so 7 becomes "1"; a negative texture gives a negative
        // remainder such as -1.
        if (door) {
            sendCommunicatorMessage("LoadWindow", String.valueOf(texture % 3));
        } else {
            sendCommunicatorMessage("LoadDoor", String.valueOf(texture % 3));

        }
    }

    @Override
    public void loadProject(Project passedProject) {
        // Keeps the project for a later upload and asks Unity for its room assets; Unity answers
        // with on_room_assets_received.
        project = passedProject;
        sendCommunicatorMessage("GetRoomAssets", project.getScene_data().getData());
    }

    /**
     * Marks the room as saved and rebuilds the project fields that on_room_image_received copies
     * into the next upload, creating a project if none is loaded.
     */
    @Override
    public void onRoomSaved(SavedRoom data) {
        placing = true;
        if (project == null) project = new Project();
        project.setName(data.title);
        project.setDescription(data.description);
        ProjectAsset projectAsset = new ProjectAsset();
        projectAsset.setId(data.projectAssetId);
        ArrayList<ProjectAsset> assets = new ArrayList<>();
        assets.add(projectAsset);
        project.setProjectAssets(assets);
        project.setId(data.roomId);
    }

}
