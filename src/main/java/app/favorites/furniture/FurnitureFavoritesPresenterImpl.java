package app.favorites.furniture;

import app.json.j_2;

import app.login.model.FavoriteFurnitureId;
import app.network.api.ApiManager;
import app.payload.ref.ArModelRef;

import c.z.v;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.Links;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;
import com.jalrator.mytymodule.network.RxDisposableObserver;
import com.jalrator.mytymodule.network.serializer.POSTSerializer;

import h.a.e_2;
import h.a.k.a_2;
import h.a.k.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.banana.jsonapi2.Document;

/**
 * Loads favorite furniture pages and removes favorites; results only holds one page during
 * displayFurniture.
 */
public class FurnitureFavoritesPresenterImpl extends BasePresenterImplementation<FurnitureFavoritesView> implements FurnitureFavoritesPresenter {
    public List<ArModelRef> results = new ArrayList<>();
    public Links pageLinks;
    public boolean hasMorePages;
    public Map<String, String> filters = new HashMap<>();

    /**
     * Subscribe hook for a load: clears the list and hides the empty state before progress is
     * shown.
     */
    public void onLoadStarted(b_2 disposable) throws Exception {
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
     * With no links in the document, pageLinks and hasMorePages keep their previous values.
     */
    public final void updateLinks(Document<ARModel> document) {
        if (document.getLinks() != null) {
            j_2 jsonTypeKey = v.d().a(Links.class);
            pageLinks = (Links) document.getLinks().get(jsonTypeKey);
            hasMorePages = !pageLinks.getNext().isEmpty();
        }
    }

    /**
     * Name, assets and favorites keys are not counted; {name, color} gives 1, true.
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
     * Removes all given furniture ids in one request; an empty list returns without a network
     * call.
     */
    public void removeFavorites(final List<String> ids) {
        final List<FavoriteFurnitureId> resourceIdentifiers = new ArrayList<>();

        for (int i = 0; i < ids.size(); i++) {
            resourceIdentifiers.add(new FavoriteFurnitureId(ids.get(i)));
        }

        if (resourceIdentifiers.size() == 0) {
            return;
        }

        a_2 compositeDisposable = getCompositeDisposable();
        e_2<Document> observable = ApiManager.INSTANCE.getFavoritesService()
                .deleteFurnitureFromFavorites(POSTSerializer.serializeListAsDataList(resourceIdentifiers))
                .b(h.a.o.b_2.b())
                .a(h.a.j.b.a_2.a())
                .a(disposable -> {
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
        observable.a(observer);
        compositeDisposable.b(observer);
    }

    public static void updatePagination(FurnitureFavoritesPresenterImpl self, Document document) {
        self.updateLinks(document);
    }

    /**
     * refresh selects view mode 7, otherwise 5; the shown observers always pass false.
     */
    public static void displayFurniture(FurnitureFavoritesPresenterImpl self, Document document, boolean refresh) {
        if (self.viewExists()) {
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

        // Cleared right after showFurniture, so the view must copy the list if it keeps the items.
        self.results.clear();
    }
}
