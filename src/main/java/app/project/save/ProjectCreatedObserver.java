/*
 * Last step when a new project is created: it casts the server reply to a Project and hands it to
 * the callback's onProjectSaved. A null callback is tolerated, and the reply is then dropped.
 */
package app.project.save;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

public class ProjectCreatedObserver extends RxDisposableObserver {
    public final ProjectSaveCallback callback;

    public ProjectCreatedObserver(ProjectCreator creator, ErrorHandler errorHandler,
                                  ProjectSaveCallback callback) {
        super(errorHandler);
        this.callback = callback;
    }

    @Override
    public void onNext(Object response) {
        Project project = (Project) response;

        if (callback != null) {
            callback.onProjectSaved(project);
        }
    }

    @Override
    public void onComplete() {

    }
}
