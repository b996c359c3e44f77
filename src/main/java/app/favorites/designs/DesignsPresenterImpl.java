/*
 * Loads the user's favorite design assets page by page and shows each one as a single-asset
 * project in the fragment's adapter. It also removes favorites in bulk and sends favour or like
 * toggles for a single item. loadFavorites clears the adapter and the page history, then
 * DesignsObserver passes each response through bindDesigns and updatePagination. Every request
 * observer is added to the presenter's composite disposable.
 */
package app.favorites.designs;

import com.squareup.moshi.JsonAdapter;

import app.login.model.AssetLikeRequest;
import app.login.model.DesignIdRef;
import app.network.api.ApiManager;
import app.payload.ref.ProjectAssetRef;

import app.favorites.FavoritesHost;

import app.inspiration.album.AlbumAdapter;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.mvp.favorites.design.FavoriteInspirationsFragment;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;
import com.jalrator.mytymodule.network.serializer.POSTSerializer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.banana.jsonapi2.Document;

public class DesignsPresenterImpl
        extends BasePresenterImplementation<DesignsView>
        implements DesignsPresenter {

    /**
     * Links of the most recent page read by updatePagination; null until a response carries links.
     */
    public Links links;
    /**
     * The links of each loaded page, in order; the first page's size tells which page holds a
     * position.
     */
    public ArrayList<Links> pageLinks = new ArrayList<>();
    /**
     * Item count of the first page, taken only while pageLinks is still empty.
     */
    public int pageSize;
    /**
     * Scratch list used inside bindDesigns. It is emptied at the end of every call so the next
     * page does not re-add earlier items.
     */
    public List<ProjectAssetRef> designItems = new ArrayList<>();
    /**
     * In this class filters only feed hasActiveFilters; getDesigns() is called without them.
     */
    public Map<String, String> filters = new HashMap<>();
    /**
     * True when the last parsed page had a non-empty next link.
     */
    public boolean hasNextPage;

    public DesignsPresenterImpl(DesignsView view) {
        super(view);
        new ArrayList<>();
    }

    /**
     * Starts a fresh load. On subscription the adapter and pageLinks are cleared, so the pages
     * that follow accumulate from zero and pageSize is taken again from the first response.
     */
    public void loadFavorites() {
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document<ProjectAsset>> request = ApiManager.INSTANCE.getFavoritesService()
                .getDesigns()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (viewExists()) {
                        ((FavoriteInspirationsFragment) getView()).adapter.clearItems();
                        getView().showNoResults(false, hasActiveFilters());
                    }
                    pageLinks.clear();
                    showProgress();
                });
        // The presenter serves as both the owner and the error handler of the observer.
        DesignsObserver observer = new DesignsObserver(this, this);
        request.subscribe(observer);
        // Adding the observer to the composite lets disposal of the presenter's subscriptions
        // cancel this request.
        compositeDisposable.add(observer);
    }

    // Name search, asset and favorites filters do not count as user-selected filters
    public boolean hasActiveFilters() {
        // Example: filters holding filter[name] and one other key give 2 − 1 = 1, so true; filters
        // holding only filter[favorites] give 1 − 1 = 0, so false.
        int count = filters.size();
        if (filters.containsKey("filter[name]")) count--;
        if (filters.containsKey("filter[assets]")) count--;
        if (filters.containsKey("filter[favorites]")) count--;

        return count > 0;
    }

    /**
     * Reads the JSON:API links block through a Moshi adapter for Links. A document without links
     * leaves links, hasNextPage and pageLinks unchanged.
     */
    public final void updatePagination(Document<ProjectAsset> document) {
        if (document.getLinks() != null) {
            JsonAdapter jsonTypeKey = KeyboardUtils.getMapper().adapter(Links.class);

            links = (Links) document.getLinks().get(jsonTypeKey);
            hasNextPage = !links.getNext().isEmpty();
            // pageLinks is empty only for the first page after loadFavorites, so pageSize holds
            // that page's item count, for example 20 for a first page of 20 designs.
            if (pageLinks.isEmpty()) pageSize = document.asArrayDocument().size();
            pageLinks.add(links);
        }
    }

    /**
     * Deletes the given design ids from favorites in one request, each wrapped as a DesignIdRef
     * and serialized as a data list.
     */
    public void removeFavorites(List<String> selectedList) {
        List<DesignIdRef> idList = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            DesignIdRef designIdRef = new DesignIdRef(selectedList.get(i));
            idList.add(designIdRef);
        }

        // With nothing selected no request is sent, and the fragment just re-evaluates its empty
        // state.
        if (idList.size() == 0) {
            ((FavoriteInspirationsFragment) getView()).refreshEmptyState();
            return;
        }

        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document> request = ApiManager.INSTANCE.getFavoritesService()
                .deleteDesignsFromFavorites(POSTSerializer.serializeListAsDataList(idList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (viewExists()) {
                        ((FavoriteInspirationsFragment) getView()).setProgressVisible(true);
                    }
                });
        // Progress shown on subscribe is hidden on completion, and a response triggers the
        // fragment's empty-state refresh.
        RxDisposableObserver removeObserver = new RxDisposableObserver(this) {
            @Override
            public void onComplete() {
                if (DesignsPresenterImpl.this.viewExists()) {
                    ((FavoriteInspirationsFragment) DesignsPresenterImpl.this.getView()).setProgressVisible(false);
                }
            }

            @Override
            public void onNext(Object o) {
                if (DesignsPresenterImpl.this.viewExists()) {
                    ((FavoriteInspirationsFragment) DesignsPresenterImpl.this.getView()).refreshEmptyState();
                }
            }
        };
        request.subscribe(removeObserver);
        compositeDisposable.add(removeObserver);
    }

    /**
     * The pin menu's actions on the design asset with id tab at position: favour, like, unfavour
     * and unlike. Once the backend accepts one, the asset's flag is set to match.
     */
    public void onTabSelected(String tab, int position) {
        sendPinAction(ApiManager.INSTANCE.getFavoritesService().favoringDesign(new DesignIdRef(tab).serialize()), position, false, true);
    }
    public void onTabUnselected(String tab, int position) {
        sendPinAction(ApiManager.INSTANCE.getProjectsService().likeAsset(new AssetLikeRequest(tab).serialize()), position, true, true);
    }
    public void onTabReselected(String tab, int position) {
        sendPinAction(ApiManager.INSTANCE.getFavoritesService().unFavoringDesign(tab), position, false, false);
    }
    public void onTabScrolled(String tab, int position) {
        sendPinAction(ApiManager.INSTANCE.getProjectsService().unLikeAsset(tab), position, true, false);
    }

    /**
     * Subscribes the given backend request and, when it answers, writes state into the first asset
     * of the project at position in the fragment's adapter. If like is true it sets liked_by_user,
     * otherwise favored_by_user. Nothing changes before the response or if the view is gone. For
     * example, onTabSelected passes like=false and state=true, so favored_by_user becomes true.
     */
    public final void sendPinAction(Observable<? extends Document> request, int position, boolean like, boolean state) {
        RxDisposableObserver<Document> observer = new RxDisposableObserver<Document>(this) {
            @Override
            public void onNext(Document document) {
                if (viewExists()) {
                    // bindDesigns gives each design project exactly one asset, so get(0) is that
                    // design; position must index adapter.projects.
                    ProjectAsset asset = ((FavoriteInspirationsFragment) getView()).adapter.projects.get(position).getProject_asset().get(0);
                    if (like) asset.setLiked_by_user(state);
                    else asset.setFavored_by_user(state);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        getCompositeDisposable().add(observer);
    }

    /**
     * Turns one page of ProjectAsset results into Project rows appended to the adapter. Before
     * that it sets the no-results view to type 6 and shows it only for an empty page. It also
     * tells a FavoritesHost activity to show either the results or the empty state.
     */
    public static void bindDesigns(DesignsPresenterImpl presenter, Document results) {
        if (presenter.viewExists()) {
            ((FavoriteInspirationsFragment) presenter.getView()).noResultsView.setType(6);
            presenter.getView().showNoResults(results.asArrayDocument().size() == 0, presenter.hasActiveFilters());
            boolean hasResults = results.asArrayDocument().size() > 0;
            Fragment fragment = (FavoriteInspirationsFragment) presenter.getView();
            if (fragment.getActivity() instanceof FavoritesHost) {
                if (hasResults) {
                    ((FavoritesHost) fragment.getActivity()).showResults();
                } else {
                    ((FavoritesHost) fragment.getActivity()).showEmptyState();
                }
            }
        }

        // Each asset is wrapped in a ProjectAssetRef and collected in designItems, even when the
        // view is gone.
        for (int i = 0; i < results.asArrayDocument().size(); i++) {
            ProjectAssetRef ref = new ProjectAssetRef();
            ref.projectAsset = (ProjectAsset) results.asArrayDocument().get(i);
            presenter.designItems.add(ref);
        }

        // Each favorite design is shown as a single-asset project
        List<Project> projects = new ArrayList<>();
        for (ProjectAssetRef r : presenter.designItems) {
            // The project's id and name come from the asset's id and title.
            Project p = new Project();
            p.setId(r.projectAsset.getId());
            p.setName(r.projectAsset.getTitle());
            ArrayList<ProjectAsset> assets = new ArrayList<>();
            assets.add(r.projectAsset);
            p.setProjectAssets(assets);
            projects.add(p);
        }

        if (presenter.viewExists()) {
            AlbumAdapter adapter = ((FavoriteInspirationsFragment) presenter.getView()).adapter;
            ArrayList<Project> newItems = new ArrayList<>(projects);
            // addAll appends, so each page stacks after the earlier ones; because loadFavorites
            // empties the adapter first, a reload does not duplicate rows.
            adapter.projects.addAll(newItems);
            adapter.notifyDataSetChanged();
        }
        // Clearing stops designItems from carrying this page into the next call.
        presenter.designItems.clear();
    }

    /**
     * Called by DesignsObserver after the page is bound; delegates to updatePagination.
     */
    public static void handlePagination(DesignsPresenterImpl presenter, Document document) {
        presenter.updatePagination(document);
    }
}
