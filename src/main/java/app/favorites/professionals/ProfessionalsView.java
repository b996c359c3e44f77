/*
 * Screen contract driven by ProfessionalsPresenterImpl: loading and no-results states, view type,
 * load-more visibility, the page of scored professionals, and refresh and removal callbacks.
 */
package app.favorites.professionals;

import app.payload.ref.UserScore;

import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

public interface ProfessionalsView extends BaseView {


    void onRemoveSuccess();
    void onDataRefreshed();
    void setViewType(int viewType);
    void setLoading(boolean loading);
    void hideContent();
    void setLoadMoreVisible(boolean visible);
    void showProfessionals(ArrayList<UserScore> users);

}
