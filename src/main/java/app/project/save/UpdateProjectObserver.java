/*
 * Sends the second request of a project update: once the asset update emits, it sends the stored
 * ProjectRequest to updateProject for the same project id. It uses the creator's errorHandler and
 * disposables, so errors in this request go to the same handler and clearing the creator's
 * container cancels it. ProjectSavedObserver then reports onSaved to the callback.
 */
package app.project.save;

import app.login.model.ProjectRequest;
import app.network.api.ApiManager;

import com.jalrator.mytymodule.network.ErrorHandler;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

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
        // The bound method reference needs a non-null callback; a null one throws
        // NullPointerException here, before the request is sent.
        observer.setOnUnauthorizedListener(callback::onUnauthorized);
        CompositeDisposable disposables = creator.disposables;
        ApiManager.INSTANCE.getProjectsService().updateProject(projectId, project.serialize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public void onComplete() {

    }
}
