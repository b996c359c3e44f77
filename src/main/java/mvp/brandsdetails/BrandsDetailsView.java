/*
 * Screen operations the brand details presenter drives: showing or hiding the details, the project
 * list, the empty state and the favorite state, plus a Context used to look up string resources.
 */
package mvp.brandsdetails;

import android.content.Context;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface BrandsDetailsView extends BaseView {

    Context getContext();

    void showProjectList();

    void hideEmptyState();

    void showEmptyState();

    void showNoProjects();

    void showAlreadyFavorited();

    void showFavored();

    void showUnfavored();

    void updateFavoriteState(boolean favored, String id);

    void showBrandDetails();

    void showProjectsSection();

    void setFavoriteButtonVisible(boolean visible);

    void showErrorMessage(String message);

    void showProjectContent();

    void showProjectLikes(int likes);

}
