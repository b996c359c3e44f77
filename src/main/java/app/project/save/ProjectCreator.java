/*
 * Saves a 3D project in two stages: it first uploads the cover image through AssetUploader, then
 * creates a new project or updates an existing one with the uploaded image URL. saveProject builds
 * the ProjectRequest up front, and the uploader's listener finishes it once the URL is known. The
 * listener picks the path by whether projectId is empty. Creating goes through
 * ProjectCreatedObserver; updating goes through UpdateProjectObserver and then
 * ProjectSavedObserver. UpdateProjectObserver also adds its follow-up request to disposables.
 */
package app.project.save;

import app.core.main.data.session.SessionManager;
import app.login.model.ProjectAssetRequest;
import app.login.model.ProjectMember;
import app.login.model.ProjectRequest;
import app.network.api.ApiManager;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.models.dto.ProjectType;
import com.google.gson.Gson;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectCreator implements ProjectCreatorContract {
    public CompositeDisposable disposables = new CompositeDisposable();
    public ErrorHandler errorHandler;

    public ProjectCreator(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @SuppressLint("CheckResult")
    public void saveProject(String projectId, String assetId, String name, String description, Uri coverImageUri, String jsonModel,
                            ProjectSaveCallback callback) {

        // A logged-out user gets onUnauthorized at once, and nothing is built or sent; callback
        // must be non-null here.
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            callback.onUnauthorized();
            return;
        }

        ProjectRequest projectRequest = new ProjectRequest();

        projectRequest.setId(projectId);
        projectRequest.setName(name);
        projectRequest.setDescription(description);

        ProjectCategory category = new ProjectCategory();
        category.setName("3DProject");
        category.setId("13");

        projectRequest.setProject_category(category);

        ProjectMember projectMember = new ProjectMember();
        projectMember.setOwner(true);
        // The session user's id is parsed as an int, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        projectMember.setUser_id(Integer.parseInt(SessionManager.INSTANCE.getUser().getId()));

        projectRequest.setProject_user(projectMember);

        ProjectType type = new ProjectType();
        type.setId("2");
        projectRequest.setProject_type(type);
        HashMap<String, String> jsonModelMap = new HashMap<>();
        jsonModelMap.put("data", jsonModel);
        // The model is stored as a string inside a JSON object, so its quotes are escaped.
        // Example: jsonModel {"a":1} becomes {"data":"{\"a\":1}"}.
        projectRequest.setScene_data(new Gson().toJson(jsonModelMap));

        // The cover is the only image, so the list has one entry, and its URL is later read back
        // with index 0.
        ArrayList<Uri> selectedUris = new ArrayList<>();
        selectedUris.add(coverImageUri);
        ArrayList<ProjectAssetRequest> projectAssets = new ArrayList<>();

        AssetUploader assetUploader = new AssetUploader(errorHandler);
        assetUploader.listener = assetUrls -> {

            ProjectAssetRequest projectAsset = new ProjectAssetRequest();
            projectAsset.setAsset_type("image");
            projectAsset.setProfile_asset(0);
            projectAsset.setAsset_data(assetUrls.get(selectedUris.get(0)));
            projectAsset.setId(assetId);
            projectAssets.add(projectAsset);
            projectRequest.addProjectAsset(projectAssets);

            projectRequest.setAccess_type("public");

            // TextUtils.isEmpty treats null and "" alike, so either value leads to creating a new
            // project.
            if (!TextUtils.isEmpty(projectId)) {
                // On update, the asset type is cleared to null before the asset is serialized and
                // sent to updateProjectAsset. UpdateProjectObserver updates the project
                // afterwards.
                projectAssets.get(0).setAsset_type(null);
                UpdateProjectObserver updateObserver = new UpdateProjectObserver(this, errorHandler, projectId, projectRequest, callback);
                ApiManager.INSTANCE.getProjectsService().updateProjectAsset(projectId,
                        assetId, projectAssets.get(0).serialize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(updateObserver);

                disposables.add(updateObserver);
            } else {
                RxDisposableObserver observer = new ProjectCreatedObserver(this, errorHandler, callback);
                // A server-side unauthorized reply on create also ends in callback.onUnauthorized.
                observer.setOnUnauthorizedListener(callback::onUnauthorized);

                ApiManager.INSTANCE.getProjectsService().createProject(projectRequest.serialize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);

                disposables.add(observer);
            }
        };
        // The listener is set before uploadNext runs, so it is in place when the upload finishes.
        // The uploader gets its own copy of the Uri list.
        assetUploader.selectedUris = new ArrayList<>();
        assetUploader.selectedUris.addAll(selectedUris);
        assetUploader.assetUrls = new HashMap<>();

        if (!selectedUris.isEmpty()) {
            assetUploader.uploadNext();
        }
    }

}
