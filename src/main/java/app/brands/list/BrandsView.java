/*
 * Callbacks driven by the brand-list presenter and its observers: progress, content visibility,
 * empty state, search and filter display, and delivery of bound brand rows.
 */
package app.brands.list;

import app.payload.ref.UserScore;
import app.filter.common.FilterSelection;

import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

public interface BrandsView extends BaseView {

    void notifyBrandsChanged();

    void hideProgress();

    void showProgress();

    void hideLoading();

    void showLoading();


    /**
     * The list passed here is cleared by the presenter right after this call returns.
     */
    void showBrands(ArrayList<UserScore> brandViewModels);

    void showSearchQuery(String query);

    void setViewType(int searchType);

    void hideContent();

    void setLoading(boolean loading);

    void setBrandFilter(FilterSelection filter);

    void onDataRefreshed();
}
