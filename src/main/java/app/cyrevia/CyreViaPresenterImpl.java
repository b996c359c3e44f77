/*
 * Loads the user's projects over the network and pushes them to a CyreViaView, then tracks
 * pagination links from each response so further pages can be requested from the stored next link.
 * Every request runs on the IO scheduler and delivers on the Android main thread, and each
 * observer is added to the presenter's composite disposable. View calls are guarded by
 * viewExists() so responses arriving after the view is gone are dropped. The fields are shared
 * state: a fresh load clears pagedLinks and replaces projects, and every page handled through
 * updatePagination overwrites links and hasMore. Deleting goes through the same observer pattern
 * and ends with onProjectsDeleted.
 */
package app.cyrevia;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import com.squareup.moshi.JsonAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.network.api.ApiManager;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;

public class CyreViaPresenterImpl extends BasePresenterImplementation<CyreViaView> implements CyreViaPresenter {

    /**
     * Holds only the first page's items; pages from loadMoreProjects go straight to the view and
     * are not added here.
     */
    public final ArrayList<Project> projects = new ArrayList<>();
    public Links links;
    public boolean hasMore;
    /**
     * One Links entry per page handled: a fresh load followed by two more pages leaves three
     * entries.
     */
    public ArrayList<Links> pagedLinks = new ArrayList<>();

    public CyreViaPresenterImpl(CyreViaView view) {
        super(view);
    }

    /**
     * Fire-and-forget: results arrive through the view callbacks, and failures go to the presenter
     * passed to RxDisposableObserver.
     */
    public void loadProjects() {
        pagedLinks.clear();
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document<Project>> request = ApiManager.INSTANCE.getProjectsService().fetchProjects()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe runs when subscribe is called, so the spinner shows before the
                    // request starts.
                    if (viewExists()) {
                        getView().showProgress();
                    }
                });
        RxDisposableObserver observer = new RxDisposableObserver(this) {
            @Override
            public void onNext(Object o) {
                // The observer is untyped, so the element is cast back to the Document type the
                // request emits.
                Document<Project> projectDocument = (Document<Project>) o;
                if (viewExists()) {
                    if (projectDocument.asArrayDocument().size() == 0) {
                        getView().showNoResults(true, false);
                    } else {
                        getView().showNoResults(false, false);
                    }

                    // A fresh load replaces the shared list, and the whole list goes to the view.
                    projects.clear();
                    projects.addAll(projectDocument.asArrayDocument());

                    getView().showProjects(projects);
                }

                // Runs even when the view is gone, so pagination state still advances for a later
                // loadMoreProjects.
                updatePagination((Document<Project>) o);
            }

            @Override
            public void onComplete() {
                if (viewExists()) {
                    getView().hideProgress();
                }
            }
        };
        request.subscribe(observer);
        // Adding the observer to the composite ties this subscription to the presenter's
        // disposable container so it can be disposed with it.
        compositeDisposable.add(observer);
    }

    /**
     * Reads the document's links through a Moshi adapter; documents without links leave links,
     * hasMore and pagedLinks unchanged. hasMore becomes false when the next link is an empty
     * string.
     */
    public final void updatePagination(Document<Project> document) {
        if (document.getLinks() != null) {
            final JsonAdapter<Links> linksAdapter = KeyboardUtils.getMapper().adapter(Links.class);
            links = document.getLinks().get(linksAdapter);
            pagedLinks.add(document.getLinks().get(linksAdapter));
            hasMore = !links.getNext().isEmpty();
        }
    }

    // Paging is disabled.
    public boolean canLoadMore() {
        // hasMore is not consulted, so callers never trigger loadMoreProjects through this check.
        return false;
    }

    /**
     * Precondition: a previous response must have set links, since its next link is read before
     * the request is built. No progress is shown at the start of this request.
     */
    public void loadMoreProjects() {
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document<Project>> request = ApiManager.INSTANCE.getProjectsService().fetchProjectsMore(links.getNext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        RxDisposableObserver observer = new RxDisposableObserver(this) {
            @Override
            public void onNext(Object o) {
                Document<Project> project = (Document<Project>) o;
                if (viewExists()) {
                    getView().onLoadMoreComplete();
                    // Unlike loadProjects, pagination only advances while a view exists.
                    updatePagination(project);
                    // The view receives a new list copied from this page alone.
                    getView().appendProjects(new ArrayList<>(project.asArrayDocument()));
                }
            }

            @Override
            public void onComplete() {
                if (viewExists()) {
                    hideProgress();
                }
            }
        };
        request.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Precondition: selectedProjects must hold at least one id, because element 0 is read
     * unconditionally; only that first id is sent.
     */
    public void deleteProjects(List<String> selectedProjects) {
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document> request = ApiManager.INSTANCE.getProjectsService().deleteProject(selectedProjects.get(0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (viewExists()) {
                        getView().showProgress();
                    }
                });
        RxDisposableObserver observer = new RxDisposableObserver(this) {
            @Override
            public void onNext(Object o) {
                Document document = (Document) o;
                if (viewExists()) {
                    // Progress is hidden on the response, and the deletion callback fires later in
                    // onComplete.
                    getView().hideProgress();
                }
            }

            @Override
            public void onComplete() {
                if (viewExists()) {
                    getView().onProjectsDeleted();
                }
            }
        };
        request.subscribe(observer);
        compositeDisposable.add(observer);
    }
}
