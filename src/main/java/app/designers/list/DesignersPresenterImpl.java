/*
 * Loads designers from the professionals service using the current filters, turns each returned
 * user into a UserRank and pushes the page to the view. bindDesigners and updateLinks are shared
 * with the separate observer classes, which hold this presenter and call them on each result.
 * Every view call is guarded by viewExists, so results that arrive after the view is gone still
 * update links and hasNextPage.
 */
package app.designers.list;

import app.network.api.ApiManager;
import app.payload.ref.UserRank;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.squareup.moshi.JsonAdapter;

import moe.banana.jsonapi2.Document;

public class DesignersPresenterImpl extends BasePresenterImplementation<DesignersView> implements DesignersPresenter {
    /**
     * A scratch buffer that each bindDesigners call fills and then clears, so it holds nothing
     * between calls.
     */
    public final ArrayList<UserRank> designers = new ArrayList<>();
    /**
     * Sent unchanged as the query of fetchDesigners.
     */
    public Map<String, String> filters;
    public Links links;
    public boolean hasNextPage;

    public DesignersPresenterImpl(DesignersView view) {
        super(view);
        filters = new HashMap<>();
    }

    /**
     * Runs the same start-of-load steps as the doOnSubscribe in fetchDesigners, with the signature
     * of a subscribe callback.
     */
    public void onSearchStarted(Disposable event) throws Exception {
        if (viewExists()) getView().clearResults();
        showProgress();
    }

    public void onQuerySearchStarted(Disposable event) throws Exception {
        if (viewExists()) {
            getView().clearResults();
            getView().setRefreshing(true);
            // Passing false keeps the empty-results state hidden while the query runs.
            getView().showNoResults(false, hasActiveFilters());
        }
    }

    @Override
    public void hideProgress() {
        if (viewExists()) getView().hideLoading();
    }

    @Override
    public void showProgress() {
        if (viewExists()) getView().showLoading();
    }

    public void fetchDesigners() {
        final CompositeDisposable compositeDisposable = getCompositeDisposable();

        // Network work runs on the io scheduler and results arrive on the main thread, where the
        // view is touched. Clearing the results and showing progress happen at subscription.
        Observable<Document<User>> usersSingle = ApiManager.INSTANCE.getProfessionalsService()
                .fetchDesigners(filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (viewExists()) getView().clearResults();
                    showProgress();
                });

        RxDisposableObserver disposableSingleObserver = new RxDisposableObserver(this) {
            @Override
            public void onComplete() {
                hideProgress();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object o) {
                Document<User> value = (Document<User>) o;
                bindDesigners(DesignersPresenterImpl.this, value, false);

                updateLinks(value);
            }
        };

        usersSingle.subscribe(disposableSingleObserver);
        // Registered in the presenter's composite so it can be disposed together with the others.
        compositeDisposable.add(disposableSingleObserver);
    }

    // The name search and asset filter do not count as active filters
    public boolean hasActiveFilters() {
        // With filter[name] and filter[city] set, the count is 2 - 1 = 1, so this returns true.
        // With only filter[name] and filter[assets] set, the count is 0, so it returns false.
        int filterParams = filters.size();
        if (filters.containsKey("filter[name]")) filterParams--;
        if (filters.containsKey("filter[assets]")) filterParams--;

        return filterParams > 0;
    }

    public static void bindDesigners(DesignersPresenterImpl presenter, Document<User> value, boolean searchable) {
        if (presenter.viewExists()) {
            if (searchable) {
                presenter.getView().setViewMode(7);
            } else {
                presenter.getView().setViewMode(10);
            }
            presenter.getView().showNoResults(value.asArrayDocument().size() == 0, presenter.hasActiveFilters());
        }
        // Rank is the sum of likes over every asset of every project, counted before filtering,
        // and each project then keeps only the assets whose profile_asset is 0. For example, 3
        // likes on a profile asset and 5 on a plain one give rank 8 with one asset kept.
        for (int i = 0; i < value.asArrayDocument().size(); i++) {
            UserRank userRank = new UserRank();
            User usr = value.asArrayDocument().get(i);
            List<Project> projects = usr.getProject();
            int rank = 0;
            for (Project project : projects) {
                List<ProjectAsset> projectAssets = project.getProject_asset();
                List<ProjectAsset> tempAssets = new ArrayList<>();
                for (ProjectAsset projectAsset : projectAssets) {
                    if (projectAsset.getProfile_asset() == 0) {
                        tempAssets.add(projectAsset);
                    }
                    rank += projectAsset.getNumber_of_likes();
                }
                project.setProjectAssets(tempAssets);
            }
            usr.setProjects(projects);
            userRank.rank = rank;
            userRank.user = usr;
            presenter.designers.add(userRank);
        }
        if (presenter.viewExists()) {
            presenter.getView().showDesignerPage(presenter.designers);
        }
        // The list is cleared right after the view call, so the view must copy it if it keeps it.
        presenter.designers.clear();
    }

    public final void updateLinks(Document<User> value) {
        // If the document has no links, the previous links and hasNextPage stay unchanged.
        if (value.getLinks() != null) {
            JsonAdapter linksjsonTypeKey = KeyboardUtils.getMapper().adapter(Links.class);

            links = (Links) value.getLinks().get(linksjsonTypeKey);
            // hasNextPage is true when the next link is a non-empty string.
            hasNextPage = !links.getNext().isEmpty();
        }
    }
}
