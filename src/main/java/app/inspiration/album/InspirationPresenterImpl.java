/*
 * Drives an album screen of projects. It fetches a filtered page of projects, passes it to the
 * view, keeps the paging links, and posts like and favorite requests for single designs.
 * filterQuery is the query map sent with each fetch, and hasActiveFilters reads it to tell the
 * view whether filters are in play when a page is empty. A fetch runs onLoadStarted when
 * subscribed, then renderResults and updatePagination on each page, then hideProgress on
 * completion; the load-more and refresh observers reuse renderResults and updatePagination. Each
 * observer created here goes into the shared composite disposable, which destroy disposes.
 */
package app.inspiration.album;

import common.util.KeyboardUtils;

import app.model.UserRole;
import app.core.main.data.session.SessionManager;
import app.login.model.AssetLikeRequest;
import app.login.model.DesignIdRef;
import app.filter.state.InspirationFilter;
import app.network.api.ApiManager;

import com.squareup.moshi.JsonAdapter;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.LikeAssetResponse;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import moe.banana.jsonapi2.Document;

public class InspirationPresenterImpl extends BasePresenterImplementation<AlbumView> implements AlbumPresenter {

    /**
     * Scratch buffer for renderResults: it is filled from one page, handed to the view, then
     * emptied, so it holds nothing between calls.
     */
    public final ArrayList<Project> projects = new ArrayList<>();
    /**
     * One parsed Links object per page whose document carried links, in arrival order;
     * loadInspirations empties it before a new first page.
     */
    public ArrayList<Links> pageLinks = new ArrayList<>();
    /**
     * True when the latest page that carried links had a non-empty next link.
     */
    public boolean hasMorePages;
    public Links lastLinks;
    /**
     * Query parameters sent with every fetch; hasActiveFilters looks up the filter[name] and
     * filter[assets] keys in it.
     */
    public Map<String, String> filterQuery = new HashMap<>();
    public InspirationFilter filtersRepository = new InspirationFilter();

    public InspirationPresenterImpl(AlbumView view) {
        super(view);
    }

    @Override
    public void destroy() {
        // Disposes every request observer added in this class, so their callbacks stop reaching
        // the view after teardown; a disposed CompositeDisposable also disposes anything added to
        // it later.
        getCompositeDisposable().dispose();
    }

    @Override
    public void hideProgress() {
        // Ending progress here means asking the view to refresh the album; the view check stops
        // late callbacks from touching a detached view.
        if (viewExists()) {
            getView().refreshAlbum();
        }
    }

    @Override
    public void showProgress() {
        // Starting progress shows the view's empty view, which the designer branch in
        // loadInspirations hides again once a page arrives.
        if (viewExists()) {
            getView().showEmptyView();
        }
    }

    public boolean hasActiveFilters() {
        // The name search and the assets filter don't count as active filters
        int filtersCount = filterQuery.size();
        // Example: the keys filter[name] and filter[style] give 2 - 1 = 1, so the result is true;
        // only filter[name] and filter[assets] give 0, so false, as does an empty map.
        if (filterQuery.containsKey("filter[name]")) {
            filtersCount--;
        }

        if (filterQuery.containsKey("filter[assets]")) {
            filtersCount--;
        }

        return filtersCount > 0;
    }

    public void loadInspirations() {
        // Reset before the request, so a first page without links leaves paging off instead of
        // keeping the last query's state, and the page links count from the new first page.
        hasMorePages = false;
        pageLinks.clear();
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        // doOnSubscribe is the last operator, so onLoadStarted runs on the subscribing thread
        // before the request starts, clearing the view's items and showing progress.
        Observable<Document<Project>> request = ApiManager.INSTANCE.getProjectsService().fetchInspirations(filterQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onLoadStarted(disposable));
        RxDisposableObserver<Document<Project>> observer = new RxDisposableObserver<Document<Project>>(this) {
            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onNext(Document<Project> projectDocument) {
                // The page is rendered with loadMore false before its links are recorded, so
                // hasMorePages describes this page only after the view has it.
                renderResults(InspirationPresenterImpl.this, projectDocument, false);
                updatePagination(projectDocument);
                // Only a logged-in user whose role id equals the designer code gets the empty view
                // hidden here; for any other user this callback leaves it alone.
                if (viewExists() && SessionManager.INSTANCE.isLoggedIn() && SessionManager.INSTANCE.getUser().getRoleId().equals(UserRole.DESIGNER.code)) {
                    getView().hideEmptyView();
                }
            }
        };
        // The observer is itself a Disposable, so after subscribing it is added to the composite
        // that destroy clears.
        request.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Posts a like for designId and, on a response, asks the view to show the item at position;
     * position is captured when the call is made and is not re-read when the reply arrives.
     */
    public void likeAsset(String designId, int position) {
        RxDisposableObserver<Document<LikeAssetResponse>> observer = new RxDisposableObserver<Document<LikeAssetResponse>>(this) {
            @Override
            public void onNext(Document<LikeAssetResponse> projectDocument) {
                if (getView() != null) {
                    getView().showItemAt(position);
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // An unauthorized reply is routed to this listener, which shows the verification message
        // as the view's title.
        observer.setOnUnauthorizedListener(() -> {
            if (viewExists()) {
                getView().showTitle(getView().getContext().getString(R.string.verification_message));
            }
        });

        ApiManager.INSTANCE.getProjectsService().likeAsset(new AssetLikeRequest(designId).serialize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        getCompositeDisposable().add(observer);
    }

    /**
     * Same flow as likeAsset, but sends the design id to the favorites service and selects the
     * item at position on a response.
     */
    public void addAssetToFavorites(String designId, int position) {
        RxDisposableObserver<Document> observer = new RxDisposableObserver<Document>(this) {
            @Override
            public void onNext(Document projectDocument) {
                if (getView() != null) {
                    getView().selectItemAt(position);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        observer.setOnUnauthorizedListener(() -> {
            if (viewExists()) {
                getView().showTitle(getView().getContext().getString(R.string.verification_message));
            }
        });

        ApiManager.INSTANCE.getFavoritesService().favoringDesign(new DesignIdRef(designId).serialize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        getCompositeDisposable().add(observer);
    }

    /**
     * Static so the load-more and refresh observers can render through any presenter. loadMore
     * only chooses the value passed to setSelectedCount: 7 for an extra page and 1 otherwise.
     * showNoResults receives whether this page is empty and whether filters are active.
     */
    public static void renderResults(InspirationPresenterImpl presenter, Document<Project> projectDocument, boolean loadMore) {
        if (presenter.viewExists()) {
            if (loadMore) {
                presenter.getView().setSelectedCount(7);
            } else {
                presenter.getView().setSelectedCount(1);
            }

            presenter.getView().showNoResults(projectDocument.asArrayDocument().size() == 0, presenter.hasActiveFilters());
            presenter.projects.addAll(projectDocument.asArrayDocument());
            presenter.getView().showProjects(presenter.projects);
            presenter.projects.clear();
        }
    }

    /**
     * Does nothing when the document has no links, so the paging state stays as it was;
     * loadInspirations resets it beforehand. Otherwise the links are parsed twice with the shared
     * mapper's Links adapter, once into lastLinks and once into a separate object appended to
     * pageLinks.
     */
    public final void updatePagination(Document<Project> projectDocument) {
        // Set up Pagination
        if (projectDocument.getLinks() != null) {
            JsonAdapter<Links> linksAdapter = KeyboardUtils.getMapper().adapter(Links.class);
            lastLinks = projectDocument.getLinks().get(linksAdapter);
            pageLinks.add(projectDocument.getLinks().get(linksAdapter));

            // More pages exist when the next link is a non-empty string; an empty next link turns
            // paging off.
            hasMorePages = !lastLinks.getNext().isEmpty();
        }
    }

    /**
     * Takes a Disposable and may throw, which is the shape of an Rx subscribe callback, like
     * onLoadStarted. It clears the items, turns selection mode on and hides the no-results state
     * while still passing the filter flag; LoadMoreObserver turns selection mode off again.
     */
    public void onRefreshStarted(Disposable disposable) throws Exception {
        if (viewExists()) {
            getView().clearItems();
            getView().setSelectionMode(true);
            getView().showNoResults(false, hasActiveFilters());
        }
    }

    public void onLoadStarted(Disposable disposable) throws Exception {
        // Items are cleared only when a view is attached, but showProgress is always called
        // because it checks for the view itself.
        if (viewExists()) {
            getView().clearItems();
        }
        showProgress();
    }
}
