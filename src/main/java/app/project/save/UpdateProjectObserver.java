package app.project.save;

import app.login.model.ProjectRequest;
import app.network.api.ApiManager;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import h.a.k.a_2;
import h.a.o.b_2;

/**
 * Second step of saving an existing project. It runs once the asset update responds, then sends
 * the project update.
 */
public class UpdateProjectObserver extends RxDisposableObserver {
    public final ProjectCreator creator;
    public final String projectId;
    public final ProjectRequest project;
    public final ProjectSaveCallback callback;

    public UpdateProjectObserver(ProjectCreator projectCreator,
                                 ErrorHandler errorHandler,
                                 String projectId,
                                 ProjectRequest project,
                                 ProjectSaveCallback callback) {
        super(errorHandler);
        this.creator = projectCreator;
        this.projectId = projectId;
        this.project = project;
        this.callback = callback;
    }

    @Override
    public void onNext(Object response) {
        // After the asset update succeeds, the project itself is updated.
        RxDisposableObserver observer = new ProjectSavedObserver(creator, creator.errorHandler, callback);
        // An unauthorized project update reaches the same callback as saving while logged out.
        observer.setOnUnauthorizedListener(callback::onUnauthorized);
        a_2 disposables = creator.disposables;
        ApiManager.INSTANCE.getProjectsService().updateProject(projectId, project.serialize())
                .b(b_2.b())
                .a(h.a.j.b.a_2.a())
                .a(observer);
        // Kept in the creator's disposables, which the creator owns.
        disposables.b(observer);
    }

    @Override
    public void onComplete() {

    }
}
