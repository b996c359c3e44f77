/*
 * Receives the outcome of saving a project for one SavedRoom and hands control back to
 * IxriZoPresenter.
 */
package app.similar;

import app.project.save.ProjectSaveCallback;
import app.cyrevia.SavedRoom;

import com.calvevik.artyhome.models.dto.Project;

/**
 * Both save paths pass the selection on to finishRoomSave; a 401 frees the upload lock.
 */
public class ProjectPickerCallback implements ProjectSaveCallback {
    public final IxriZoPresenter owner;
    public final SavedRoom selection;

    public ProjectPickerCallback(IxriZoPresenter owner, SavedRoom selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public void onProjectSaved(Project project) {
        // A newly saved project gives the room its id and the id of its first project asset, so
        // the project must carry at least one asset.
        selection.roomId = project.getId();
        selection.projectAssetId = project.getProject_asset().get(0).getId();
        owner.finishRoomSave(selection);
    }

    @Override
    public void onUnauthorized() {
        owner.isUploading = false;
    }

    @Override
    public void onSaved() {
        // Here the selection is passed on unchanged, with no ids copied in.
        owner.finishRoomSave(selection);
    }
}
