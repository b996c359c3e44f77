package app.designers.list;

import app.filter.professionals.FilterModels;
import app.payload.ref.UserRank;

import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

/**
 * View contract for the designers list. The list given to showDesignerPage is cleared right after
 * the call.
 */
public interface DesignersView extends BaseView {
    void setViewMode(int mode);
    void showDesignerPage(ArrayList<UserRank> items);
    void setRefreshing(boolean refreshing);
    void clearResults();
    void setFilterData(FilterModels.FilterParams filter);

    void showSearchQuery(String query);

    void hideFilterPanel();

    void hideLoading();

    void showPagingProgress();

    void showLoading();
}
