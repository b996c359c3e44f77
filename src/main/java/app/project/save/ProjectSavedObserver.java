/*
 * Last step when a project is updated: any reply triggers the callback's onSaved without the reply
 * being read, and a null callback is tolerated.
 */
package app.project.save;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

public class ProjectSavedObserver extends RxDisposableObserver {
    public final ProjectSaveCallback callback;

    public ProjectSavedObserver(ProjectCreator presenter, ErrorHandler errorHandler,
                                ProjectSaveCallback callback) {
        super(errorHandler);
        this.callback = callback;
    }

    @Override
    public void onNext(Object response) {
        if (callback != null) {
            callback.onSaved();
        }
    }

    @Override
    public void onComplete() {

    }
}
