/*
 * Presenter for the project details screen: it holds the project, its id and the user, and sends
 * like and unlike requests for assets. The constructor builds a ProjectDetailsApi from the project
 * id and the user's id, so a null user fails at construction. Like and unlike run on the IO
 * scheduler and deliver on the main thread, so the listeners they call can touch views. The
 * project field is filled from outside, by ProjectDetailsObserver.
 */
package app.project.detail;

import app.login.model.AssetLikeRequest;
import app.network.api.ApiManager;
import app.ui.helpers.callbacks.ActionCompleteListener;
import app.ui.helpers.callbacks.SaveCompleteListener;

import android.util.Log;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProjectDetailsPresenterImpl extends BasePresenterImplementation<ProjectDetailsView>
        implements ProjectDetailsPresenter {

    public Project project;
    public String projectId;
    public User user;
    public ProjectDetailsApi detailsApi;

    public ProjectDetailsPresenterImpl(ProjectDetailsView view, String id, User user) {
        super(view);
        this.projectId = id;
        this.user = user;
        detailsApi = new ProjectDetailsApi(this, id, user.getId());
    }

    public void onRequestStart(Disposable d) throws Exception {
        showProgress();
    }

    public void likeAsset(String id, ActionCompleteListener listener) {
        RxDisposableObserver observer = new RxDisposableObserver(this) {
            @Override
            public void onNext(Object document) {
                // Any emitted item counts as success, and its content is not read.
                listener.onComplete();
            }

            @Override
            public void onComplete() {
            }
        };
        // When the like is refused as unauthorized, the view, if still attached, shows the
        // verification message from its string resources.
        observer.setOnUnauthorizedListener(() -> {
            if (viewExists()) {
                getView().showMessage(getView().getContext().getString(R.string.verification_message));
            }
        });

        // The asset id is wrapped in an AssetLikeRequest and sent in serialized form.
        ApiManager.INSTANCE.getProjectsService().likeAsset(new AssetLikeRequest(id).serialize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void unlikeAsset(String assetId, SaveCompleteListener listener) {
        // Unlike sends the bare asset id and sets no unauthorized handler; listener.onComplete
        // runs on the main thread for each emitted item.
        ApiManager.INSTANCE.getProjectsService().unLikeAsset(assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxDisposableObserver(this) {

                    @Override
                    public void onComplete() {
                        Log.d("ProjectDetailsPresenterImpl", "Like complete");
                    }

                    @Override
                    public void onNext(Object document) {
                        listener.onComplete();

                    }
                });
    }
}
