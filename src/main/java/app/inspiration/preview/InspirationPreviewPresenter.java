/*
 * Drives the inspiration preview screen. It loads pages of assets from the API on an IO thread,
 * appends each page to one list and to the view on the main thread, and keeps the paging links for
 * the next request. The constructor picks the favorites endpoint or the general inspiration
 * endpoint, and each page reports where the clicked asset fell. The like and favorite observers
 * read and change the asset at currentIndex through getCurrentAsset, then call refreshLikeButtons,
 * which pushes that asset's liked and favored flags to the view.
 */
package app.inspiration.preview;

import app.network.api.ApiManager;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.mvp.preview.InspirationPreviewFragment;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.JsonBuffer;

public class InspirationPreviewPresenter extends BasePresenterImplementation<InspirationPreviewFragment> {

    /**
     * The asset the user opened; each loaded page is searched for its id.
     */
    public ProjectAsset asset;
    /**
     * Every loaded page in arrival order; currentIndex points into this list.
     */
    public ArrayList<ProjectAsset> assets = new ArrayList<>();
    public int currentIndex = 0;
    /**
     * Paging links of the latest page, replaced by applyBufferLinks.
     */
    public Links links;
    public boolean favoriteOnly;

    public InspirationPreviewPresenter(InspirationPreviewFragment view, ProjectAsset asset, Links links, boolean onlyFavorite) {
        super(view);

        this.favoriteOnly = onlyFavorite;

        // The first request uses the self link of the given links, so links must not be null.
        if(onlyFavorite) {
            this.loadFavorites(links.getSelf());
        } else {
            this.loadMoreInspirations(links.getSelf());
        }

        // asset is set after the request starts, and onNext reads it when the results arrive on
        // the main thread.
        this.asset = asset;
    }

    public void loadFavorites(String clickedOn) {
        CompositeDisposable subscriptions = getCompositeDisposable();
        Observable<Document<ProjectAsset>> observable = ApiManager.INSTANCE.getProjectsService().getMoreInspirationsFavorite(clickedOn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        RxDisposableObserver<Document<ProjectAsset>> observer = new RxDisposableObserver<Document<ProjectAsset>>(this){
            @Override
            public void onComplete() {
                if (viewExists())
                    hideProgress();
            }

            @Override
            public void onNext(Document<ProjectAsset> projectDocument) {
                if (viewExists()) {
                    // The page is copied so the same items feed both the running list and the
                    // view.
                    ArrayList<ProjectAsset> temp = new ArrayList<>(projectDocument.asArrayDocument());
                    assets.addAll(temp);
                    // lastClicked is a position within this page only: for a three-item page with
                    // the clicked asset second it is 1, and it stays -1 if the asset is absent.
                    int lastClicked = -1;
                    for (ProjectAsset asset : temp) {
                        if (asset.getId().equals(InspirationPreviewPresenter.this.asset.getId())) {
                            lastClicked = temp.indexOf(asset);
                        }
                    }
                    // Only the new page is passed, as in loadMoreInspirations.
                    getView().appendAssets(temp, lastClicked);


                    getView().endlessScroll.stopLoading();
                    applyBufferLinks(() -> projectDocument.getLinks());
                }
            }

        };
        observable.subscribe(observer);
        // The observer is kept in the composite disposable so it can be disposed together with the
        // presenter's other requests.
        subscriptions.add(observer);
    }

    public void loadMoreInspirations(String loadMoreUrl) {
        CompositeDisposable subscriptions = getCompositeDisposable();
        Observable<Document<Project>> observable = ApiManager.INSTANCE.getProjectsService().getMoreInspirations(loadMoreUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        RxDisposableObserver<Document<Project>> observer = new RxDisposableObserver<Document<Project>>(this){

            @Override
            public void onNext(Document<Project> projectDocument) {
                if (viewExists()) {
                    // pageStart marks where this page begins in assets, so the sublists below
                    // cover only the new items.
                    int pageStart = assets.size();
                    for (Project project : projectDocument.asArrayDocument()) {
                        for (ProjectAsset asset : project.getProject_asset()) {
                            asset.setProjectName(project.getName());
                            // Each asset is stamped with its project's name and numeric id; a
                            // non-numeric project id throws NumberFormatException here.
                            asset.setProject_id(Integer.parseInt(project.getId()));
                        }

                        assets.addAll(project.getProject_asset());
                    }

                    // Here the index is into the whole accumulated list, so it counts items from
                    // earlier pages too; only this page is searched for the clicked asset.
                    int lastClicked = -1;

                    for(ProjectAsset asset : assets.subList(pageStart, assets.size())) {
                        if(asset.getId().equals(InspirationPreviewPresenter.this.asset.getId())) {
                            // With 10 assets from earlier pages and the clicked asset second among
                            // 4 new ones, lastClicked is 11.
                            lastClicked = assets.indexOf(asset);
                        }
                    }

                    // Passes only this page's assets, which the view appends after the earlier
                    // pages.
                    getView().appendAssets(new ArrayList<>(assets.subList(pageStart, assets.size())), lastClicked);

                    getView().endlessScroll.stopLoading();
                    // The lambda hands the document's links buffer to applyBufferLinks, which
                    // decides whether another page can be loaded.
                    applyBufferLinks(() -> projectDocument.getLinks());
                }
            }

            @Override
            public void onComplete() {
                if (viewExists())
                    hideProgress();
            }
        };
        observable.subscribe(observer);
        subscriptions.add(observer);
    }

    public void refreshLikeButtons() {
        if(!viewExists())
            return;

        ProjectAsset projectAsset = getCurrentAsset();

        if(projectAsset != null) {
            getView().setLikeState(projectAsset.isLiked_by_user(), projectAsset.isFavored_by_user());
        }
    }

    // Reads the paging links of the loaded document and notes whether a next page exists.
    public final void applyBufferLinks(JsonBufferSource source) {
        // Without a links buffer, links and hasMoreLinks keep their previous values.
        if (source.getBuffer() != null) {
            // The Links adapter comes from the shared Moshi mapper and decodes the raw buffer.
            com.squareup.moshi.JsonAdapter<Links> key = KeyboardUtils.getMapper().adapter(Links.class);
            links = source.getBuffer().get(key);
            // An empty next link means the last page has been reached.
            hasMoreLinks = !links.getNext().isEmpty();
        }
    }

    /**
     * Stays false until a page with links arrives.
     */
    public boolean hasMoreLinks;

    public ProjectAsset getCurrentAsset() {
        // An empty list yields null, which callers check before they touch the asset.
        if(assets == null || assets.size() <= 0)
            return null;

        // currentIndex is not bounded here, so it must stay below the list's size.
        return assets.get(currentIndex);
    }

    /**
     * Both unauthorized handlers show the same login dialog with the verification message.
     */
    public void onLikeUnauthorized() {
        getView().showLoginDialog(getView().getContext().getString(R.string.verification_message));
    }

    public void onFavoriteUnauthorized() {
        getView().showLoginDialog(getView().getContext().getString(R.string.verification_message));
    }

    /**
     * Lets callers pass the buffer lazily as a lambda.
     */
    public interface JsonBufferSource {
        JsonBuffer getBuffer();
    }
}
