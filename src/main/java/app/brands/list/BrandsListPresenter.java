/*
 * Fetches brand profiles with the current filter map, turns each returned user into a UserScore
 * with a summed like score, and pushes the batch to the view. loadBrands subscribes on an IO
 * thread and delivers on the main thread, showing progress at subscription and hiding it on
 * completion. The static bindBrands is shared with the observer classes, which also reuse
 * updateLinks to record paging state. View calls are guarded by viewExists because responses may
 * arrive after the view is gone.
 */
package app.brands.list;

import app.network.api.ApiManager;
import app.payload.ref.UserScore;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.squareup.moshi.JsonAdapter;

import moe.banana.jsonapi2.Document;

public class BrandsListPresenter extends BasePresenterImplementation<BrandsView> implements BrandsPresenter {

    /**
     * Query parameters passed unchanged to fetchBrands; hasActiveFilters counts them.
     */
    public Map<String,String> filters = new HashMap<>();
    public boolean hasNext;
    /**
     * Scratch list filled and then emptied inside each bindBrands call.
     */
    public final ArrayList<UserScore> brandItems = new ArrayList<>();
    public Links links;

    public BrandsListPresenter(BrandsView brandsView) {
        super(brandsView);
    }

    /**
     * The signature matches RxJava's Consumer<Disposable>, so it can serve as a doOnSubscribe
     * hook; the disposable itself is ignored.
     */
    public void onStartLoading(Disposable disposable) throws Exception {
        if (viewExists()) {
            getView().hideContent();
        }
        showProgress();
    }

    public void loadBrands(){
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document<User>> brandsDisposable
                = ApiManager.INSTANCE.getProfessionalsService()
                .fetchBrands(filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (viewExists()) {
                        this.getView().hideContent();
                    }
                    this.showProgress();
                });

        // Each page goes through bindBrands as a non-search list before its paging links are read.
        // onError is not overridden, so failures follow the base observer's handling.
        RxDisposableObserver disposable = new RxDisposableObserver(this) {

            public void onNext(Object o) {
                Document projects = (Document) o;
                bindBrands(BrandsListPresenter.this, projects, false);
                BrandsListPresenter.this.updateLinks(projects);
            }

            public void onComplete() {
                BrandsListPresenter.this.hideProgress();
            }
        };
        brandsDisposable.subscribe(disposable);
        // Adding it to the composite disposable lets it be disposed together with the presenter's
        // other subscriptions.
        compositeDisposable.add(disposable);
    }

    // Keeps only non-profile assets per project and sums the likes of all assets
    public static void bindBrands(BrandsListPresenter presenter, Document Profiles, boolean isSearch) {

        // Search and plain lists set different view types, and the empty-state call also tells the
        // view whether any counted filters are active.
        if (presenter.viewExists()) {
            if (isSearch) {
                presenter.getView().setViewType(7);
            } else {
                presenter.getView().setViewType(10);
            }
            presenter.getView().showNoResults(Profiles.asArrayDocument().size() == 0, presenter.hasActiveFilters());
        }
        for (int i = 0; i < Profiles.asArrayDocument().size(); i++) {
            UserScore brandsGalleryModel = new UserScore();
            User userModel = (User) Profiles.asArrayDocument().get(i);
            int likesCount = 0;
            List<Project> projectList =userModel.getProject();
            for (Project project:projectList){
                List<ProjectAsset> assetList = project.getProject_asset();
                List<ProjectAsset> projectAssets = new ArrayList<>();
                for(ProjectAsset projectAsset:assetList){
                    // Only assets whose profile flag is 0 are kept, yet likes from every asset
                    // count. Example: assets with 3 likes (flag 1) and 5 likes (flag 0) give a
                    // score of 8 and one visible asset.
                    if(projectAsset.getProfile_asset()==0) {
                        projectAssets.add(projectAsset);

                    }
                    likesCount+= projectAsset.getNumber_of_likes();
                }
                project.setProjectAssets(projectAssets);
            }
            userModel.setProjects(projectList);
            brandsGalleryModel.score = likesCount;
            brandsGalleryModel.user = userModel;
            presenter.brandItems.add(brandsGalleryModel);
        }
        if (presenter.viewExists()) {
            presenter.getView().showBrands(presenter.brandItems);
        }

        // brandItems is the same list handed to showBrands, so it is empty once this returns; the
        // view has to take what it needs during that call.
        presenter.brandItems.clear();
    }

    @Override
    public void hideProgress(){
        if(viewExists()){
            getView().hideProgress();
        }
    }

    @Override
    public void showProgress(){
        if(viewExists()){
            getView().showProgress();
        }
    }

    /**
     * Same Consumer<Disposable> shape; resets the screen to a loading state with the no-results
     * message hidden.
     */
    public void updateEmptyState(Disposable disposable) throws Exception {
        if (viewExists()) {
            getView().hideContent();
            getView().setLoading(true);
            getView().showNoResults(false, hasActiveFilters());}
    }

    // Filters on name, assets and company name do not count as active filters
    public boolean hasActiveFilters() {
        // Example: filter[name] plus one other key gives 2 - 1 = 1, so true; filter[name] and
        // filter[assets] alone give 0, so false.
        int count = this.filters.size();
        if (this.filters.containsKey("filter[name]")) {
            --count;
        }

        if (this.filters.containsKey("filter[assets]")) {
            --count;
        }

        if (this.filters.containsKey("filter[company_name]")) {
            --count;
        }

        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the document's links with a Moshi adapter for Links and sets hasNext when the next
     * link is non-empty. A document without links leaves the previous links and hasNext unchanged.
     */
    public final void updateLinks(Document<User> projects) {
        if (projects.getLinks() != null) {
            JsonAdapter tKey = KeyboardUtils.getMapper().adapter(Links.class);

            links = (Links) projects.getLinks().get(tKey);
            hasNext = !links.getNext().isEmpty();
        }
    }
}
