/*
 * Shows a paged list of designers in one of two modes chosen by a creation argument: the general
 * listing, loaded, filtered and searched through the listing presenter, or the user's favorites,
 * loaded through the favorites presenter. The RecyclerView and adapter are set up before both
 * presenters are created in onCreateView, and only the presenter for the current mode starts a
 * load. Paging, filter changes and name searches build requests here from presenter state (filters
 * map, next-page links) and register each observer in that presenter's composite disposable. Event
 * bus subscriptions, live between onResume and onPause, adjust ranks and view counts, and
 * returning from the details screen syncs favorite flags.
 */
package com.calvevik.artyhome.mvp.professionals.designers;

import app.core.shared.animation.ReflowHelper;
import mvp.base.BaseFragment;
import app.favorites.FavoritesHost;
import app.favorites.FavoritesRemovalListener;
import app.favorites.designers.DesignerFavoritesObserver;
import app.favorites.designers.DesignerFavoritesPresenter;
import app.favorites.designers.DesignerFavoritesPresenterImpl;
import app.favorites.designers.DesignerFavoritesView;
import app.filters.sheet.FilterHost;
import app.filter.professionals.FilterModels;
import app.payload.ref.UserRank;
import app.designers.list.DesignersAdapter;
import app.designers.list.DesignersPageObserver;
import app.designers.list.DesignersPresenter;
import app.designers.list.DesignersPresenterImpl;
import app.designers.list.DesignersView;
import app.designers.list.FilterSelectionObserver;
import app.designers.list.SearchQueryObserver;
import app.core.shared.mvp.listing.details.DesignerSummary;
import app.network.api.ApiManager;
import mvp.base.ProgressView;
import app.ui.recycler.paging.EndlessScrollHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.designers.ProfileImage;
import com.calvevik.artyhome.eventbus.EbIncreaseNumberOfViews;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.designerdetails.DesignerDetailsActivity;
import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class DesignersFragment extends BaseFragment implements DesignersView,
        DesignersAdapter.DesignerClickListener, FilterHost, DesignerFavoritesView,
        FavoritesRemovalListener {

    /**
     * Both presenters exist in either mode; filtering and searching always go through the listing
     * presenter, while loading, paging and retry use the one matching isFavoritesMode.
     */
    public DesignersPresenter designersPresenter;
    public DesignerFavoritesPresenter favoritesPresenter;

    @BindView(R.id.rvDesigners)
    public RecyclerView rvDesigners;

    /**
     * Read from the "is_favorite" argument in onCreate and never changed afterwards.
     */
    public boolean isFavoritesMode;
    public EndlessScrollHelper endlessScrollHelper;
    public DesignersAdapter adapter;
    /**
     * Set when a details screen is opened in favorites mode; onResume reloads favorites once and
     * clears it.
     */
    public boolean needsRefresh;
    /**
     * Last filter state from setFilterData, handed to the filter sheet so it opens with the
     * current selection.
     */
    public FilterModels.FilterParams filterData;

    /**
     * The mode goes into the arguments bundle so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static DesignersFragment newInstance(boolean showFavorites) {
        Bundle args = new Bundle();
        args.putBoolean("is_favorite", showFavorites);
        DesignersFragment fragment = new DesignersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //region: AUXILIARY METHODS

    @Override
    public void onFavoritesRemoved() {
        // Selected rows are dropped locally first, so the empty check below sees the list after
        // removal.
        adapter.removeSelectedItems();
        // Leaves selection mode and clears the remaining selection, then the host activity
        // refreshes too.
        onRefresh();
        ((FavoritesHost) getActivity()).onRefresh();
        // An empty list after removal switches to the no-results view, which is told whether
        // listing filters are active.
        if (adapter.getItemCount() == 0) {
            showNoResults(true, ((DesignersPresenterImpl) designersPresenter).hasActiveFilters());
        }
    }

    //endregion

    //region: PARTIAL IMPLEMENTATIONS

    @SuppressWarnings("EmptyMethod")
    @Override
    public void finishFilters() {

    }

    @Override
    public void hideFilterPanel() {

    }

    /**
     * Appends rather than replaces; showing a fresh first page relies on clearResults having run
     * first.
     */
    @Override
    public void showDesignerPage(ArrayList<UserRank> newUsers) {
        adapter.items.addAll(newUsers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearResults() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetryClicked() {
        // Retry repeats the initial load for the current mode, not the last page or search
        // request.
        if (isFavoritesMode) {
            ((DesignerFavoritesPresenterImpl) favoritesPresenter).loadFavoriteDesigners();
        } else {
            ((DesignersPresenterImpl) designersPresenter).fetchDesigners();
        }
    }

    @Override
    public void showDesigners(ArrayList<UserRank> newUsers) {
        adapter.items.addAll(newUsers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run after ButterKnife.bind, because rvDesigners is only assigned by the binding.
     */
    public void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        adapter = new DesignersAdapter(getContext());
        adapter.clickListener = this;
        rvDesigners.setLayoutManager(llm);
        rvDesigners.setAdapter(adapter);
        View loadingView = View.inflate(getContext(), R.layout.custom_endless_loading, null);
        // The inflated loading view is shown by the helper while a next page is being requested.
        endlessScrollHelper = EndlessScrollHelper.attach(rvDesigners, loadingView);
        // Loads the next page of the current list when the end of the list is reached
        endlessScrollHelper.onLoadMoreListener = page -> {
            if (isFavoritesMode) {
                // Without more pages no request is made and the helper's loading state is stopped,
                // so scrolling to the end does nothing further.
                if (((DesignerFavoritesPresenterImpl) favoritesPresenter).hasMorePages) {
                    DesignerFavoritesPresenterImpl presenter = (DesignerFavoritesPresenterImpl) favoritesPresenter;
                    CompositeDisposable disposable = presenter.getCompositeDisposable();

                    // The next page is fetched from the link the presenter kept from the previous
                    // response, on the IO scheduler, with results delivered on the main thread.
                    Observable<Document<User>> single = ApiManager.INSTANCE.getFavoritesService()
                            .getMoreFavoriteDesigners(presenter.pageLinks.getNext())

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                    DesignerFavoritesObserver favoritesObserver = new DesignerFavoritesObserver(presenter, presenter);
                    single.subscribe(favoritesObserver);
                    // Adding the observer to the presenter's composite disposable lets clearing
                    // that container cancel the page request.
                    disposable.add(favoritesObserver);
                } else {
                    showPagingProgress();
                }
            } else {
                if (((DesignersPresenterImpl) designersPresenter).hasNextPage) {
                    DesignersPresenterImpl presenter = (DesignersPresenterImpl) designersPresenter;
                    // The asset filter is put again on each page request; it keeps whatever name
                    // or filter entries searchDesigners or setResult left in the map.
                    presenter.filters.put("filter[assets]", "cover");
                    CompositeDisposable disposable = presenter.getCompositeDisposable();

                    // Paging sends the current filters map with the next link, so later pages keep
                    // the active search and filter criteria.
                    Observable<Document<User>> single = ApiManager.INSTANCE.getProfessionalsService()
                            .getMoreDesigners(presenter.links.getNext(), presenter.filters)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                    DesignersPageObserver pageObserver = new DesignersPageObserver(presenter, presenter);
                    single.subscribe(pageObserver);
                    disposable.add(pageObserver);
                } else {
                    showPagingProgress();
                }
            }
        };
    }

    /**
     * filterData stays null until setFilterData is first called, so the sheet may open without
     * prior state.
     */
    public void showFilterSheet() {
        BottomSheetFilterParrent.newInstanceForProfessionals("action_filter_designers", filterData)
                .show(getChildFragmentManager(), BottomSheetFilterParrent.class.getName());
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter of the current mode, which is the one that loads.
        return isFavoritesMode ? favoritesPresenter : designersPresenter;
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the one used when opening the details screen from a row or a
        // project.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)) {
            // Both extras are required; otherwise the list is left as is.
            if (data.hasExtra("designer_is_favorite") && data.hasExtra("designerId") ){
                boolean isFavorite = data.getBooleanExtra("designer_is_favorite", false);
                String designerId = data.getStringExtra("designerId");
                // The loop does not stop at the first match, so every row with that designer id is
                // updated, and only rows whose flag actually differs are rebound.
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (TextUtils.equals(adapter.getItem(i).user.getId(), designerId)
                            && isFavorite != adapter.getItem(i).user.isFavored_by_user()) {
                        adapter.getItem(i).user.setFavored_by_user(isFavorite);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //endregion

    //region: FLOW METHODS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments bundle set by newInstance.
        isFavoritesMode = getArguments().getBoolean("is_favorite");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_designers, container, false);
        // Binding comes before setupRecyclerView, which uses rvDesigners.
        ButterKnife.bind(this, view);
        setupRecyclerView();

        // Presenters are created after the adapter exists, since the load started below reports
        // results back into it.
        designersPresenter = new DesignersPresenterImpl(this);
        favoritesPresenter = new DesignerFavoritesPresenterImpl(this);

        // Only the presenter for the current mode loads on creation.
        if (isFavoritesMode) {
            ((DesignerFavoritesPresenterImpl) favoritesPresenter).loadFavoriteDesigners();
        } else {
            ((DesignersPresenterImpl) designersPresenter).fetchDesigners();
        }
        return view;
    }


    /**
     * Sticky, so an update posted while paused is still delivered on the next register in
     * onResume. It is removed afterwards so the same like is not counted again on a later resume.
     * Each row holding the project moves its rank by one.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EbusModelUpdate modelUpdate) {
        Timber.d("On event" + modelUpdate.toString());
        // The rank moves once per matching project in a row; for a like on a project in a row
        // ranked 5, the rank becomes 6.
        for (UserRank rank : adapter.items) {
            for (Project project : rank.user.getProject()) {
                if (project.getId().equals(modelUpdate.getProjectId())) {
                    if (modelUpdate.isLike()) {
                        rank.rank++;
                    } else {
                        rank.rank--;
                    }
                }
            }
        }
        // A full refresh, because any number of rows may have changed.
        adapter.notifyDataSetChanged();
        EventBus.getDefault().removeStickyEvent(modelUpdate);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbIncreaseNumberOfViews event) {
        // The visible row is updated directly so the new count shows without rebinding.
        DesignersAdapter.DesignerViewHolder holder = (DesignersAdapter.DesignerViewHolder)
                rvDesigners.findViewHolderForAdapterPosition(event.getPosition());
        holder.viewsText.setText(Integer.toString(event.getUser().getNumberOfViews()));
        // The model is updated too, so a later rebind of this row shows the same count.
        adapter.getItem(event.getPosition()).user.setNumberOfViews(event.getUser().getNumberOfViews());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause means events posted while paused only arrive if sticky.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Opening a details screen in favorites mode may change favorites there, so the list is
        // reloaded on return.
        if (isFavoritesMode && needsRefresh) {
            ((DesignerFavoritesPresenterImpl) favoritesPresenter).loadFavoriteDesigners();
        }
        // Cleared in both modes so a later resume does not reload again.
        needsRefresh = false;
    }

    @Override
    public void remove() {
        ((DesignerFavoritesPresenterImpl) favoritesPresenter).removeFavorites(adapter.getSelectedIds());
    }


    @Override
    public void setResult(Intent data) {
        // A missing result leaves filters and list unchanged.
        if (data == null) return;

        // The result is expected to carry the filter state under "arg_data".
        FilterModels.FilterParams state = (FilterModels.FilterParams) data.getSerializableExtra("arg_data");
        DesignersPresenterImpl presenter = (DesignersPresenterImpl) designersPresenter;
        // Both branches clear the map first, which also drops any name filter from an earlier
        // search; with no active filters only the asset filter remains. With a location string and
        // empty categories, the map becomes the asset and nearby entries.
        if (state.countActiveFilters() == 0) {
            presenter.filters.clear();
            presenter.filters.put("filter[assets]", "cover");
        } else {
            presenter.filters.clear();
            presenter.filters.put("filter[assets]", "cover");
            if (!TextUtils.isEmpty(state.getFavoritesString()))
                presenter.filters.put("filter[favorites]", state.getFavoritesString());
            if (!TextUtils.isEmpty(state.getLocationString()))
                presenter.filters.put("filter[nearby]", state.getLocationString());
            if (!TextUtils.isEmpty(state.query))
                presenter.filters.put("filter[address]", state.query);
            if (!TextUtils.isEmpty(state.getCategoryIds()))
                presenter.filters.put("filter[project_categories]", state.getCategoryIds());
            if (!TextUtils.isEmpty(state.getStyles()))
                presenter.filters.put("filter[project_tags]", state.getStyles());
        }
        // Stops paging with the old links until the new first page arrives.
        presenter.hasNextPage = false;
        // Clearing cancels pending page or search requests so their results cannot mix with the
        // new list; the container stays usable for the request added below.
        presenter.getCompositeDisposable().clear();
        CompositeDisposable disposable = presenter.getCompositeDisposable();

        Observable<Document<User>> single = ApiManager.INSTANCE.getProfessionalsService().fetchDesigners(presenter.filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> presenter.onSearchStarted(d));

        // The observer gets the chosen state along with the response.
        FilterSelectionObserver filterSelectionObserver = new FilterSelectionObserver(presenter, presenter, state);
        single.subscribe(filterSelectionObserver);
        disposable.add(filterSelectionObserver);
    }

    //endregion

    //region: EXPOSED METHODS

    @Override
    public void showMessage(String message, String title, String positiveAnswer) {
        // The message, title and answer text are ignored; only the generic error state is shown.
        showError(true);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void onRefresh() {
        // Leaves selection mode and drops all selected positions, rebinding every row so selection
        // marks disappear.
        adapter.selectionMode = false;
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
    }

    public void searchDesigners(String query) {
        DesignersPresenterImpl presenter = (DesignersPresenterImpl) designersPresenter;
        // The name filter is added to the current filters, so a search narrows the active filter
        // and stays in later page requests until setResult rebuilds the map.
        presenter.filters.put("filter[name]", query);
        // Same reset as in setResult: old paging stops and pending requests are cancelled before
        // the new query runs.
        presenter.hasNextPage = false;
        presenter.getCompositeDisposable().clear();
        CompositeDisposable disposable = presenter.getCompositeDisposable();

        Observable<Document<User>> single = ApiManager.INSTANCE.getProfessionalsService().fetchDesigners(presenter.filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> presenter.onQuerySearchStarted(d));


        SearchQueryObserver filterSelectionObserver = new SearchQueryObserver(presenter, presenter, query);
        single.subscribe(filterSelectionObserver);
        disposable.add(filterSelectionObserver);
    }

    @Override
    public void onWarning() {
        // Enters selection mode and rebinds every row to show it.
        adapter.selectionMode = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPagingProgress() {
        // Stops the endless-scroll helper's loading state.
        endlessScrollHelper.stopLoading();
    }

    @Override
    public void setFilterData(FilterModels.FilterParams filterData) {
        ((MeetDesignersFragment) getParentFragment()).updateBadge(filterData.countActiveFilters());
        this.filterData = filterData;
    }

    @Override
    public void hideLoading() {
        ((ProgressView) getActivity()).hideProgress();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            showLoading();
        } else {
            hideLoading();
        }
    }


    @Override
    public int getNoResultsId() {
        return R.id.artyNoResults;
    }

    @Override
    public void showLoading() {
        ((ProgressView) getActivity()).showProgress();
    }

    @Override
    public void showResultsContent(boolean show) {
        // Only a FavoritesHost activity switches between results and empty state; in any other
        // host this does nothing.
        if (getActivity() instanceof FavoritesHost) {
            if (show) {
                ((FavoritesHost) getActivity()).showResults();
            } else {
                ((FavoritesHost) getActivity()).showEmptyState();
            }
        }
    }

    @Override
    public void setViewMode(int viewMode) {
        noResultsView.setType(viewMode);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The details screen receives a summary of the designer and the row position.
        Intent intent = new Intent(getContext(), DesignerDetailsActivity.class);
        intent.putExtra("designerSerialized",
                new DesignerSummary(adapter.items.get(position).user));
        intent.putExtra("position", position);
        ProfileImage profilePhoto = (ProfileImage) v.findViewById(R.id.profileImage);
        TextView name = (TextView) v.findViewById(R.id.tvName);

        // Reflow data is built from one source, the name view; the shared static key list is
        // rebuilt on each click as "EXTRA_REFLOW_DATA_0" up to one less than the source count, and
        // each key carries the source at the same index.
        List<ReflowHelper.Source> keys = new ArrayList<>();
        keys.add(new ReflowHelper.Item(name));
        ReflowHelper.extraKeys.clear();
        for (int i = 0; i < keys.size(); i++){
            ReflowHelper.extraKeys.add("EXTRA_REFLOW_DATA_" + i);
        }
        for (int i = 0; i < ReflowHelper.extraKeys.size(); i++){
            intent.putExtra(ReflowHelper.extraKeys.get(i), new ReflowHelper.Extra(keys.get(i)));
        }

        // Each shared view is paired with its transition name for the scene transition.
        @SuppressWarnings({"unchecked", "rawtypes"})
        Pair ppProfilePhoto = new Pair<View, String>(profilePhoto, "profile");
        @SuppressWarnings({"unchecked", "rawtypes"})
        Pair ppName = new Pair<View, String>(name, "name");

        // Request code 100 routes the result to onActivityResult, which syncs the favorite flag.
        startActivityForResult(intent, 100, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)
                getContext(), ppProfilePhoto, ppName).toBundle());
        // Marks the favorites list for reload on the next resume.
        if (isFavoritesMode) needsRefresh = true;
    }

    @Override
    public void showSearchQuery(String query) {
        noResultsView.setNoSearchItemResults(query);
    }

    @Override
    public void onProjectClick(View v, int designerPosition, int projectPosition) {
        Intent intent = new Intent(getContext(), DesignerDetailsActivity.class);
        intent.putExtra("designerSerialized",
                new DesignerSummary(adapter.items.get(designerPosition).user));
        intent.putExtra("position", designerPosition);
        // Opened without shared-element transitions, with the same request code so favorite
        // changes still come back.
        startActivityForResult(intent, 100);
        if (isFavoritesMode) needsRefresh = true;
    }

    //endregion
}
