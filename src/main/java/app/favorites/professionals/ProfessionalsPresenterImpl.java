/*
 * Loads the user's favorite professionals, scores each one by the likes on their project assets
 * and hands them to the view; it also removes favorites in bulk. loadFavorites forces the
 * favorites filter and subscribes a ProfessionalsObserver, which runs bindResults and then
 * updatePagination on each response. Request observers join the presenter's composite disposable.
 */
package app.favorites.professionals;

import com.squareup.moshi.JsonAdapter;

import app.login.model.FavoriteProfessionalId;
import app.network.api.ApiManager;
import app.payload.ref.UserScore;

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

public class ProfessionalsPresenterImpl
        extends BasePresenterImplementation<ProfessionalsView>
        implements ProfessionalsPresenter {

    /**
     * Links of the latest parsed page; null until a response carries links.
     */
    public Links links;
    /**
     * Scratch list that bindResults fills for each page, passes to the view and then empties.
     */
    public final ArrayList<UserScore> items = new ArrayList<>();
    /**
     * Query filters sent with fetchBrands; loadFavorites always sets filter[favorites] to true.
     */
    public Map<String, String> filters = new HashMap<>();
    public boolean hasNextPage;

    public ProfessionalsPresenterImpl(ProfessionalsView view) {
        super(view);
        new ArrayList<>();
    }

    public void loadFavorites() {
        // Putting the same key again replaces its value, so repeated loads keep a single favorites
        // filter, which hasActiveFilters discounts.
        filters.put("filter[favorites]", "true");

        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document<User>> request = ApiManager.INSTANCE.getProfessionalsService()
                .fetchBrands(filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    // On subscribe the content is hidden, the no-results state is cleared, and
                    // progress shows until the observer completes.
                    if (viewExists()) {
                        getView().hideContent();
                        getView().showNoResults(false, hasActiveFilters());
                    }
                    showProgress();
                });
        ProfessionalsObserver observer = new ProfessionalsObserver(this, this);
        request.subscribe(observer);
        compositeDisposable.add(observer);
    }

    // Name search, asset and favorites filters do not count as user-selected filters
    public boolean hasActiveFilters() {
        // Example: after loadFavorites with no other keys, the map holds only filter[favorites],
        // so 1 − 1 = 0 and the result is false.
        int count = filters.size();
        if (filters.containsKey("filter[name]")) count--;
        if (filters.containsKey("filter[assets]")) count--;
        if (filters.containsKey("filter[favorites]")) count--;

        return count > 0;
    }

    /**
     * Deletes the given professional ids from favorites in one request, each wrapped as a
     * FavoriteProfessionalId and serialized as a data list.
     */
    public void removeFavorites(List<String> selectedList) {
        List<FavoriteProfessionalId> idList = new ArrayList<>();
        for (String id : selectedList) {
            FavoriteProfessionalId favoriteProfessionalId
                    = new FavoriteProfessionalId(id);
            idList.add(favoriteProfessionalId);
        }

        // An empty selection sends nothing and leaves the view untouched.
        if (idList.size() == 0) return;

        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document> request = ApiManager.INSTANCE.getFavoritesService()
                .deleteProfessionalsFromFavorites(POSTSerializer.serializeListAsDataList(idList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (viewExists()) {
                        getView().setLoading(true);
                    }
                });
        // Loading is switched on at subscribe and off on completion, and a response calls
        // onRemoveSuccess.
        RxDisposableObserver removeObserver = new RxDisposableObserver(this) {
            @Override
            public void onComplete() {
                if (ProfessionalsPresenterImpl.this.viewExists()) {
                    ProfessionalsPresenterImpl.this.getView().setLoading(false);
                }
            }

            @Override
            public void onNext(Object o) {
                if (ProfessionalsPresenterImpl.this.viewExists()) {
                    ProfessionalsPresenterImpl.this.getView().onRemoveSuccess();
                }
            }
        };
        request.subscribe(removeObserver);
        compositeDisposable.add(removeObserver);
    }

    /**
     * Keeps no page history. A document without links leaves links and hasNextPage as they were.
     */
    public final void updatePagination(Document<User> document) {
        if (document.getLinks() != null) {
            JsonAdapter jsonTypeKey = KeyboardUtils.getMapper().adapter(Links.class);

            links = (Links) document.getLinks().get(jsonTypeKey);
            hasNextPage = !links.getNext().isEmpty();
        }
    }

    /**
     * Sets view type 4, shows the no-results state for an empty page and the load-more control
     * otherwise, then builds one UserScore per user.
     */
    public static void bindResults(ProfessionalsPresenterImpl presenter, Document results, boolean isRefreshing) {
        if (presenter.viewExists()) {
            presenter.getView().setViewType(4);
            presenter.getView().showNoResults(results.asArrayDocument().size() == 0, presenter.hasActiveFilters());
            presenter.getView().setLoadMoreVisible(results.asArrayDocument().size() > 0);
        }

        for (int i = 0; i < results.asArrayDocument().size(); i++) {
            UserScore userScore = new UserScore();
            User user = (User) results.asArrayDocument().get(i);
            // Sum of likes over all assets of all projects
            int tempScore = 0;

            List<Project> tempProjects;
            tempProjects = user.getProject();

            // Each project's asset list is replaced by only the assets whose profile_asset is 0,
            // while the score counts likes on every asset. Example: assets with 3 likes
            // (profile_asset 0) and 5 likes (profile_asset 1) add 8 to the score and leave the
            // project with only the first asset.
            for (Project project : tempProjects) {
                List<ProjectAsset> tempAssets = new ArrayList<>();
                List<ProjectAsset> projectAssets = project.getProject_asset();
                for(ProjectAsset asset : projectAssets) {
                    if(asset.getProfile_asset() == 0) {
                        tempAssets.add(asset);
                    }
                    tempScore += asset.getNumber_of_likes();
                }
                project.setProjectAssets(tempAssets);
            }

            // The same project list, now filtered, is set back on the user.
            user.setProjects(tempProjects);

            userScore.score = tempScore;
            userScore.user = user;

            presenter.items.add(userScore);
        }

        if (presenter.viewExists()) {
            // The whole page goes to the view in one call; items is emptied right after, so the
            // next page starts from none.
            presenter.getView().showProfessionals(presenter.items);
        }
        presenter.items.clear();
    }

    /**
     * Called by ProfessionalsObserver after binding; delegates to updatePagination.
     */
    public static void handlePagination(ProfessionalsPresenterImpl presenter, Document document) {
        presenter.updatePagination(document);
    }
}
