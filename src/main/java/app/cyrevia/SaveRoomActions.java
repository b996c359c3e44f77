/*
 * Bridges project-save results onto a SaveRoomFragment. A saved project has its first asset id
 * written into the fragment's room info before saveRoom continues with that project. An
 * unauthorized result hides the fragment's progress and shows a login prompt whose action opens
 * registration. A plain save continues with saveRoom and no project.
 */
package app.cyrevia;

import android.content.Intent;

import app.project.save.ProjectSaveCallback;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.calvevik.artyhome.mvp.cyrevia.SaveRoomFragment;

public class SaveRoomActions implements ProjectSaveCallback {

    public final SaveRoomFragment fragment;

    public SaveRoomActions(SaveRoomFragment saveRoomFragment) {
        this.fragment = saveRoomFragment;
    }

    @Override
    public void onProjectSaved(Project project) {
        // Assumes the saved project carries at least one asset; get(0) throws on an empty list.
        fragment.roomInfo.projectAssetId = project.getProject_asset().get(0).getId();
        SaveRoomFragment.saveRoom(fragment, project);
    }

    @Override
    public void onUnauthorized() {
        SaveRoomFragment.hideFragmentProgress(fragment);
        // The click handler starts the registration activity from the fragment's own context.
        LoginVerificationDialog dialog = LoginVerificationDialog.newInstance(fragment.getString(R.string.verification_message),
                R.id.actionAR, v -> fragment.startActivity(new Intent(fragment.getContext(), RegisterFirstAcivity.class)));

        dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
    }

    @Override
    public void onSaved() {
        // Same continuation as onProjectSaved but with a null project and no change to
        // projectAssetId.
        SaveRoomFragment.saveRoom(fragment, null);
    }
}
