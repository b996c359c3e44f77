/*
 * Loads the user's favorite designers and removes chosen ones, driving a DesignerFavoritesView.
 * Both requests run on the io scheduler, deliver on the Android main thread, and are added to the
 * presenter's CompositeDisposable. Loaded users pass through the static displayDesigners, which
 * turns each into a UserRank and hands the batch to the view. updatePagination then stores the
 * response links in pageLinks and hasMorePages. filters is read only by hasActiveFilters, which
 * feeds the view's empty-state message.
 */
package app.favorites.designers;

import com.squareup.moshi.JsonAdapter;

import app.login.model.FavoriteProfessionalId;
import app.network.api.ApiManager;
import app.payload.ref.UserRank;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;
import com.jalrator.mytymodule.network.serializer.POSTSerializer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.banana.jsonapi2.Document;

public class DesignerFavoritesPresenterImpl extends BasePresenterImplementation<DesignerFavoritesView> implements DesignerFavoritesPresenter {
    /**
     * Scratch buffer reused by displayDesigners; it holds entries only during a single call and is
     * emptied at the end of it.
     */
    public final ArrayList<UserRank> results = new ArrayList<>();
    public Links pageLinks;
    public boolean hasMorePages;

    /**
     * Keyed by query parameter name; only the key set matters to hasActiveFilters.
     */
    public Map<String, String> filters = new HashMap<>();

    public DesignerFavoritesPresenterImpl(DesignerFavoritesView myView) {
        super(myView);
        new ArrayList<>();
    }

    /**
     * The request URL fixes the role filter to designer and asks for cover assets, so it ignores
     * the filters map.
     */
    public void loadFavoriteDesigners() {
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document<User>> observable = ApiManager.INSTANCE.getFavoritesService()
                .getFavoriteDesigners(ApiManager.onBackend("https://api.example/api/v1/users/favorites/professionals?filter[role]=designer&filter[assets]=cover"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs at subscription, before any response arrives, so old rows and any
                    // earlier empty message are cleared while the new load is in flight.
                    if (viewExists()) {
                        getView().clearResults();
                        getView().showNoResults(false, hasActiveFilters());
                    }

                    showProgress();
                });
        // Same steps as DesignerFavoritesObserver: draw the page, show paging progress, then store
        // links. Only onComplete hides progress.
        RxDisposableObserver observer = new RxDisposableObserver(DesignerFavoritesPresenterImpl.this) {
            @Override
            public void onComplete() {
                DesignerFavoritesPresenterImpl.this.hideProgress();
            }

            @Override
            public void onNext(Object o) {
                Document document = (Document) o;
                displayDesigners(DesignerFavoritesPresenterImpl.this, document, false);

                if (DesignerFavoritesPresenterImpl.this.viewExists()) {
                    DesignerFavoritesPresenterImpl.this.getView().showPagingProgress();
                }

                updatePagination(DesignerFavoritesPresenterImpl.this, document);
            }
        };
        observable.subscribe(observer);
        // Registering the observer lets disposal of the composite cancel the request, so no
        // callbacks reach a detached view.
        compositeDisposable.add(observer);
    }

    /**
     * Leaves pageLinks and hasMorePages unchanged when the response carries no links. Otherwise
     * hasMorePages is true exactly when the decoded next link is a non-empty string.
     */
    public final void updateLinks(Document<User> document) {
        if (document.getLinks() != null) {
            JsonAdapter jsonTypeKey = KeyboardUtils.getMapper().adapter(Links.class);

            pageLinks = (Links) document.getLinks().get(jsonTypeKey);
            hasMorePages = !pageLinks.getNext().isEmpty();
        }
    }

    /**
     * Counts filters other than name, assets and favorites. For example, {filter[name],
     * filter[category]} gives 2 - 1 = 1, so true; {filter[name], filter[assets]} gives 0, so
     * false.
     */
    public boolean hasActiveFilters() {
        int numFilters = filters.size();

        if (filters.containsKey("filter[name]")) {
            numFilters--;
        }

        if (filters.containsKey("filter[assets]")) {
            numFilters--;
        }

        if (filters.containsKey("filter[favorites]")) {
            numFilters--;
        }

        return numFilters > 0;
    }

    /**
     * Converts each id into a FavoriteProfessionalId and sends them in one delete request. An
     * empty list returns before any network call or refresh indicator.
     */
    public void removeFavorites(final List<String> favoriteIds) {
        final List<FavoriteProfessionalId> resourceIdentifiers = new ArrayList<>();

        for (final String id : favoriteIds) {
            resourceIdentifiers.add(new FavoriteProfessionalId(id));
        }

        if (resourceIdentifiers.size() == 0) {
            return;
        }

        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document> observable = ApiManager.INSTANCE.getFavoritesService()
                .deleteProfessionalsFromFavorites(POSTSerializer.serializeListAsDataList(resourceIdentifiers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (viewExists()) {
                        getView().setRefreshing(true);
                    }

                });
        RxDisposableObserver observer = new RxDisposableObserver(DesignerFavoritesPresenterImpl.this) {
            @Override
            public void onComplete() {
                if (DesignerFavoritesPresenterImpl.this.viewExists()) {
                    DesignerFavoritesPresenterImpl.this.getView().setRefreshing(false);
                }
            }

            @Override
            public void onNext(Object o) {
                if (DesignerFavoritesPresenterImpl.this.viewExists()) {
                    DesignerFavoritesPresenterImpl.this.getView().onFavoritesRemoved();
                }
            }
        };
        observable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    public static void updatePagination(DesignerFavoritesPresenterImpl self, Document document) {
        self.updateLinks(document);
    }

    /**
     * The refresh flag is not read here; the view always gets mode 3.
     */
    public static void displayDesigners(DesignerFavoritesPresenterImpl self, Document document, boolean refresh) {
        if (self.viewExists()) {
            self.getView().setViewMode(3);
            // Both flags come from the same size, so an empty page shows the no-results state and
            // hides the content, and a non-empty page does the reverse.
            self.getView().showNoResults(document.asArrayDocument().size() == 0, self.hasActiveFilters());
            self.getView().showResultsContent(document.asArrayDocument().size() > 0);
        }

        for (int i = 0; i < document.asArrayDocument().size(); i++) {
            UserRank userRank = new UserRank();
            User user = (User) document.asArrayDocument().get(i);

            // Mutates the User in place by replacing each project's asset list with a filtered
            // one.
            List<Project> projects = user.getProject();
            int likes = 0;

            for (final Project project : projects) {
                List<ProjectAsset> assets = project.getProject_asset();

                List<ProjectAsset> ids = new ArrayList<>();

                for (final ProjectAsset asset : assets) {
                    // Keeps only assets whose profile flag is 0, but likes count every asset. For
                    // example, assets with (flag 0, 3 likes) and (flag 1, 2 likes) keep one asset
                    // and add 5 to the rank.
                    if (asset.getProfile_asset() == 0) {
                        ids.add(asset);
                    }

                    likes += asset.getNumber_of_likes();
                }

                project.setProjectAssets(ids);
            }

            user.setProjects(projects);

            userRank.rank = likes;
            userRank.user = user;
            self.results.add(userRank);
        }

        if (self.viewExists()) {
            self.getView().showDesigners(self.results);
        }

        // The same list instance given to showDesigners is emptied here, so the view must copy any
        // entries it keeps after that call returns.
        self.results.clear();
    }
}
