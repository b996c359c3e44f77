package app.inspiration.album;

import common.util.KeyboardUtils;

import app.model.UserRole;
import app.core.main.data.session.SessionManager;
import app.login.model.AssetLikeRequest;
import app.login.model.DesignIdRef;
import app.filter.state.InspirationFilter;
import app.network.api.ApiManager;

import app.json.j_2;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import h.a.e_2;
import h.a.j.b.a_2;
import h.a.k.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import moe.banana.jsonapi2.Document;

public class InspirationPresenterImpl extends BasePresenterImplementation<AlbumView> implements AlbumPresenter {

    /**
     * Only a transfer buffer: renderResults fills it, hands it to the view, then clears it, so it
     * is empty between renders.
     */
    public final ArrayList<Project> projects = new ArrayList<>();
    /**
     * Every page's links are appended here, while lastLinks holds only the most recent.
     */
    public ArrayList<Links> linksHistory = new ArrayList<>();
    public boolean hasMorePages;
    public Links lastLinks;
    public Map<String, String> filters = new HashMap<>();
    public InspirationFilter repository = new InspirationFilter();

    public InspirationPresenterImpl(AlbumView view) {
        super(view);
    }

    @Override
    public void destroy() {
        // Disposes everything registered with getCompositeDisposable(), which includes the
        // loadInspirations observer.
        getCompositeDisposable().dispose();
    }

    @Override
    public void hideProgress() {
        if (viewExists()) {
            getView().refreshAlbum();
        }
    }

    @Override
    public void showProgress() {
        if (viewExists()) {
            getView().showEmptyView();
        }
    }

    public boolean hasActiveFilters() {
        // The name search and the assets filter don't count as active filters
        int filtersCount = filters.size();
        if (filters.containsKey("filter[name]")) {
            filtersCount--;
        }

        if (filters.containsKey("filter[assets]")) {
            filtersCount--;
        }

        return filtersCount > 0;
    }

    @Override
    public void loadInspirations() {
        // Reset before the request, so a first page without links leaves paging off instead of
        // keeping the last query's state.
        hasMorePages = false;
        h.a.k.a_2 compositeDisposable = getCompositeDisposable();
        e_2<Document<Project>> request = ApiManager.INSTANCE.getProjectsService().fetchInspirations(filters)
                .b(h.a.o.b_2.b())
                .a(a_2.a())
                .a(disposable -> onLoadStarted(disposable));
        RxDisposableObserver<Document<Project>> observer = new RxDisposableObserver<Document<Project>>(this) {
            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onNext(Document<Project> projectDocument) {
                renderResults(InspirationPresenterImpl.this, projectDocument, false);
                updatePagination(projectDocument);
                // The empty view shown by showProgress is hidden here only for a logged-in
                // designer. For other users it stays.
                if (viewExists() && SessionManager.INSTANCE.isLoggedIn() && SessionManager.INSTANCE.getUser().getRoleId().equals(UserRole.DESIGNER.code)) {
                    getView().hideEmptyView();
                }
            }
        };
        request.a(observer);
        // Registered so destroy() disposes it together with the rest.
        compositeDisposable.b(observer);
    }

    @Override
    public void likeDesign(String designId, int position) {
        RxDisposableObserver<Document<Project>> observer = new RxDisposableObserver<Document<Project>>(this) {
            @Override
            public void onNext(Document<Project> projectDocument) {
                if (getView() != null) {
                    getView().showItemAt(position);
                }
            }

            @Override
            public void onComplete() {

            }
        };

        // A verification message replaces the normal result when the like is rejected as
        // unauthorized.
        observer.setOnUnauthorizedListener(() -> {
            getView().showTitle(getView().getContext().getString(R.string.verification_message));
        });

        ApiManager.INSTANCE.getProjectsService().likeAsset(new AssetLikeRequest(designId).serialize())
                .b(h.a.o.b_2.b())
                .a(a_2.a())
                .a(observer);
    }

    @Override
    public void favorDesign(String designId, int position) {
        RxDisposableObserver<Document<Project>> observer = new RxDisposableObserver<Document<Project>>(this) {
            @Override
            public void onNext(Document<Project> projectDocument) {
                if (getView() != null) {
                    getView().selectItemAt(position);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        observer.setOnUnauthorizedListener(() -> {
            getView().showTitle(getView().getContext().getString(R.string.verification_message));
        });

        ApiManager.INSTANCE.getFavoritesService().favoringDesign(new DesignIdRef(designId).serialize())
                .b(h.a.o.b_2.b())
                .a(a_2.a())
                .a(observer);
    }

    /**
     * Shared with the observer classes. Nothing is rendered unless the view exists, and only an
     * empty page is flagged as no results.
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

    public final void updatePagination(Document<Project> projectDocument) {
        // Set up Pagination
        if (projectDocument.getLinks() != null) {
            j_2 linksAdapter = KeyboardUtils.getMapper().a(Links.class);
            lastLinks = (Links) projectDocument.getLinks().get(linksAdapter);
            linksHistory.add((Links) projectDocument.getLinks().get(linksAdapter));

            // There are more pages exactly when the latest "next" link is non-empty.
            hasMorePages = !lastLinks.getNext().isEmpty();
        }
    }

    public void onRefreshStarted(b_2 disposable) throws Exception {
        if (viewExists()) {
            getView().showLoading();
            getView().setSelectionMode(true);
            // Clears any earlier no-results state before the refreshed page arrives.
            getView().showNoResults(false, hasActiveFilters());
        }
    }

    public void onLoadStarted(b_2 disposable) throws Exception {
        if (viewExists()) {
            getView().showLoading();
        }
        // Runs even without a view; showProgress does its own view check.
        showProgress();
    }
}
