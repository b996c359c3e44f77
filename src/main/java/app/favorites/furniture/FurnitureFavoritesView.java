/*
 * View contract for the furniture favorites screen, called by the presenter on the main thread.
 */
package app.favorites.furniture;

import app.payload.ref.ArModelRef;

import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.List;

public interface FurnitureFavoritesView extends BaseView {
    void showFurniture(List<ArModelRef> items);

    void setRefreshing(boolean b);

    void onFavoritesRemoved();

    void setViewMode(int mode);

    void clearResults();

    void showResultsContent(boolean success);

    void showPagingProgress();
}
