/*
 * Presents favorited furniture for a FurnitureFavoritesView and removes selected favorites.
 * displayFurniture wraps each ARModel of a response in an ArModelRef and hands the batch to the
 * view. updatePagination stores the response links in pageLinks and hasMorePages. Removal sends
 * every id in one delete request on the io scheduler, observed on the main thread and registered
 * in the CompositeDisposable. filters only affects hasActiveFilters, which chooses the empty-state
 * message.
 */
package app.favorites.furniture;

import com.squareup.moshi.JsonAdapter;

import app.login.model.FavoriteFurnitureId;
import app.network.api.ApiManager;
import app.payload.ref.ArModelRef;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.Links;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;
import com.jalrator.mytymodule.network.serializer.POSTSerializer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.banana.jsonapi2.Document;

public class FurnitureFavoritesPresenterImpl extends BasePresenterImplementation<FurnitureFavoritesView> implements FurnitureFavoritesPresenter {
    public List<ArModelRef> results = new ArrayList<>();
    public Links pageLinks;
    public boolean hasMorePages;
    public Map<String, String> filters = new HashMap<>();

    /**
     * Clears the view, resets its empty message and shows progress. Its Disposable parameter and
     * throws clause fit an RxJava subscription callback.
     */
    public void onLoadStarted(Disposable disposable) throws Exception {
        if (viewExists()) {
            getView().clearResults();
            getView().showNoResults(false, hasActiveFilters());
        }

        showProgress();
    }

    public FurnitureFavoritesPresenterImpl(FurnitureFavoritesView view) {
        super(view);
    }

    /**
     * Without links, the previous pageLinks and hasMorePages are kept. Otherwise more pages exist
     * exactly when the decoded next link is non-empty.
     */
    public final void updateLinks(Document<ARModel> document) {
        if (document.getLinks() != null) {
            JsonAdapter jsonTypeKey = KeyboardUtils.getMapper().adapter(Links.class);
            pageLinks = (Links) document.getLinks().get(jsonTypeKey);
            hasMorePages = !pageLinks.getNext().isEmpty();
        }
    }

    /**
     * Ignores name, assets and favorites keys. For example, {filter[favorites], filter[brand]}
     * gives 2 - 1 = 1, so true.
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

    public void removeFavorites(final List<String> ids) {
        final List<FavoriteFurnitureId> resourceIdentifiers = new ArrayList<>();

        for (int i = 0; i < ids.size(); i++) {
            resourceIdentifiers.add(new FavoriteFurnitureId(ids.get(i)));
        }

        // Nothing to delete, so no request is made and the refresh spinner never starts.
        if (resourceIdentifiers.size() == 0) {
            return;
        }

        CompositeDisposable compositeDisposable = getCompositeDisposable();
        Observable<Document> observable = ApiManager.INSTANCE.getFavoritesService()
                .deleteFurnitureFromFavorites(POSTSerializer.serializeListAsDataList(resourceIdentifiers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (viewExists()) {
                        getView().setRefreshing(true);
                    }

                });
        RxDisposableObserver observer = new RxDisposableObserver(FurnitureFavoritesPresenterImpl.this) {
            @Override
            public void onComplete() {
                if (FurnitureFavoritesPresenterImpl.this.viewExists()) {
                    FurnitureFavoritesPresenterImpl.this.getView().setRefreshing(false);
                }
            }

            @Override
            public void onNext(Object o) {
                if (FurnitureFavoritesPresenterImpl.this.viewExists()) {
                    FurnitureFavoritesPresenterImpl.this.getView().onFavoritesRemoved();
                }
            }
        };
        observable.subscribe(observer);
        compositeDisposable.add(observer);

    }

    public static void updatePagination(FurnitureFavoritesPresenterImpl self, Document document) {
        self.updateLinks(document);
    }

    public static void displayFurniture(FurnitureFavoritesPresenterImpl self, Document document, boolean refresh) {
        if (self.viewExists()) {
            // Mode 7 marks a refresh and mode 5 a normal page; both observers in this package pass
            // false.
            if (refresh) {
                self.getView().setViewMode(7);
            } else {
                self.getView().setViewMode(5);
            }

            self.getView().showNoResults(document.asArrayDocument().size() == 0, self.hasActiveFilters());
            self.getView().showResultsContent(document.asArrayDocument().size() > 0);
        }

        for (int i = 0; i < document.asArrayDocument().size(); i++) {
            ArModelRef arModelRef = new ArModelRef();
            arModelRef.arModel = (ARModel) document.asArrayDocument().get(i);
            self.results.add(arModelRef);
        }

        if (self.viewExists()) {
            self.getView().showFurniture(self.results);
        }

        // showFurniture received this same list, which is emptied here, so the view must copy what
        // it keeps before returning.
        self.results.clear();
    }
}
