/*
 * Loads the project list and tracks its paging links. loadProjects resets paging, and when the
 * request is subscribed it clears the view and shows progress. Each response then goes through
 * showPage to the view and through saveLinks into mNextLinks, mLinksHistory and mHasMore. The
 * observer is added to mDisposables and closes the view on an unauthorized response.
 */
package app.projects.list;

import com.squareup.moshi.JsonAdapter;

import app.network.api.ApiManager;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

public class ProjectListPresenterImpl extends BasePresenterImplementation<ProjectListView> implements ProjectListPresenter {
    /**
     * False while a load is in flight or when the last links had an empty next link; true only
     * after a page whose next link is non-empty.
     */
    public boolean mHasMore;
    public Links mNextLinks;
    public final CompositeDisposable mDisposables = new CompositeDisposable();
    public final ArrayList<Project> mProjects = new ArrayList<>();
    /**
     * Gains one entry per response that carries links, in arrival order; it is not cleared in this
     * class.
     */
    public ArrayList<Links> mLinksHistory = new ArrayList<>();

    public ProjectListPresenterImpl(ProjectListView view) {
        super(view);
    }

    /**
     * Static so that ProjectPageObserver can share it; it does nothing once the view is gone.
     */
    public static void showPage(ProjectListPresenterImpl presenter, Document document) {
        if (presenter.viewExists()) {
            if (document.asArrayDocument().size() == 0) {
                presenter.getView().showEmpty(true);
            } else {
                presenter.getView().showEmpty(false);
            }
            // mProjects is only a staging list: it is filled with the page, handed to
            // showProjects, then cleared.
            presenter.mProjects.addAll(document.asArrayDocument());
            presenter.getView().showProjects(presenter.mProjects);
            presenter.mProjects.clear();
        }
    }

    public static void saveLinks(ProjectListPresenterImpl presenter, Document document) {
        presenter.readLinks(document);
    }

    public final void readLinks(final Document<Project> response) {
        if (response.getLinks() != null) {
            // The links are decoded with a Moshi adapter obtained from KeyboardUtils.getMapper().
            JsonAdapter linksAdapter = KeyboardUtils.getMapper().adapter(Links.class);
            mNextLinks = (Links) response.getLinks().get(linksAdapter);
            mLinksHistory.add((Links) response.getLinks().get(linksAdapter));
            // E.g. a next link of "" sets mHasMore to false; when a response has no links,
            // mHasMore keeps the false value set by loadProjects.
            mHasMore = !mNextLinks.getNext().isEmpty();
        }
    }

    public void loadProjects() {
        // The presenter itself is passed in as the observer's error handler.
        RxDisposableObserver observer = new RxDisposableObserver(this) {
            @Override
            public void onComplete() {
                if (ProjectListPresenterImpl.this.viewExists())
                    ProjectListPresenterImpl.this.getView().hideProgress();
            }

            @Override
            public void onNext(Object projectDocumentResponse) {
                Document<Project> response = (Document<Project>) projectDocumentResponse;
                showPage(ProjectListPresenterImpl.this, response);
                // Links are saved after the page is shown, so mHasMore is still false while
                // showPage runs.
                saveLinks(ProjectListPresenterImpl.this, response);
            }
        };
        observer.setOnUnauthorizedListener(() -> getView().closeView());

        // Cleared before the request so that no further page looks available while the first page
        // loads.
        mHasMore = false;

        final CompositeDisposable disposables = mDisposables;
        ApiManager.INSTANCE
                .getProjectsService()
                .fetchPosts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (viewExists()) {
                        getView().clearProjects();
                        getView().showProgress();
                    }
                })
                .subscribe(observer);
        // Adding the observer, which is itself disposable, lets mDisposables cancel the request
        // later.
        disposables.add(observer);

    }
}
