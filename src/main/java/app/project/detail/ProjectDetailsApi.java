/*
 * Builds the network calls that fetch one project's details for a user through the shared
 * ApiManager projects service. Both methods only return the Observable, and the caller chooses the
 * threads and subscribes.
 */
package app.project.detail;

import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.Project;

import io.reactivex.Observable;

/**
 * Responsible for handling API request communications for presenter.
 */
public class ProjectDetailsApi {
    public String projectId;
    public String userId;

    public ProjectDetailsApi(ProjectDetailsPresenter fragment, String projectId, String userId) {
        this.projectId = projectId;
        this.userId = userId;
    }

    public Observable<Project> fetchDetails() {
        return ApiManager.INSTANCE.getProjectsService()
                .getProjectDetails(userId, projectId);
    }

    /**
     * Uses the same stored ids as fetchDetails but sends them to the brand variant of the details
     * call.
     */
    public Observable<Project> fetchBrandDetails() {

        return ApiManager.INSTANCE.getProjectsService()
                .getProjectDetailsBrand(userId, projectId);
    }
}
