/*
 * View contract for the designer favorites screen, called by the presenter on the main thread.
 */
package app.favorites.designers;

import app.payload.ref.UserRank;

import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

public interface DesignerFavoritesView extends BaseView {
    void setViewMode(int mode);
    void showDesigners(ArrayList<UserRank> designers);
    void setRefreshing(boolean refreshing);
    void onFavoritesRemoved();
    void showResultsContent(boolean success);
    void clearResults();
    void showPagingProgress();
}
