/*
 * Shows a paged list of brands in one of two modes fixed by the "is_favorite" argument: the full
 * brand list driven by BrandsListPresenter, or the user's favourites driven by
 * ProfessionalsPresenterImpl. Both presenters are created with the view, but only the one chosen
 * by isFavorite loads data, and retry, paging and getPresenter pick the same one. Presenter
 * results come back through view callbacks that append to adapter.brands, and the endless scroll
 * helper fetches further pages with the presenter's next link and filters. Filter sheet results
 * and searches rewrite the list presenter's filter map and start a fresh fetch after cancelling
 * its pending requests. EventBus events, received between onResume and onPause, adjust scores and
 * view counts, and detail screens opened with request code 100 report favourite changes back.
 */
package com.calvevik.artyhome.mvp.professionals.brands;

import app.ui.recycler.paging.EndlessScrollHelper;
import app.payload.ref.UserScore;
import mvp.base.BaseFragment;
import mvp.base.ProgressView;
import app.brands.list.BrandSummary;
import app.brands.list.BrandsAdapter;
import app.brands.list.BrandsListPresenter;
import app.brands.list.BrandsObserver;
import app.brands.list.BrandsPresenter;
import app.brands.list.BrandsView;
import app.brands.list.FilteredBrandsObserver;
import app.brands.list.SearchBrandsObserver;
import app.favorites.FavoritesHost;
import app.favorites.FavoritesRemovalListener;
import app.favorites.professionals.ProfessionalsObserver;
import app.favorites.professionals.ProfessionalsPresenter;
import app.favorites.professionals.ProfessionalsPresenterImpl;
import app.favorites.professionals.ProfessionalsView;
import app.filters.sheet.FilterHost;
import app.filter.common.FilterSelection;
import app.network.api.ApiManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.eventbus.EbIncreaseNumberOfViews;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.brandsdetails.BrandsDetailsActivity;
import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.calvevik.artyhome.mvp.professionals.MeetDesignersFragment;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;


public class BrandsFragment extends BaseFragment
        implements BrandsView, BrandsAdapter.OnBrandActionListener, FilterHost, FavoritesRemovalListener, ProfessionalsView {

    /**
     * Filled by ButterKnife in onCreateView, which must happen before setupRecyclerView uses it.
     */
    @BindView(R.id.rvDesigners)
    public RecyclerView rvBrand;
    public BrandsAdapter adapter;
    public EndlessScrollHelper endlessLoader;

    public BrandsPresenter brandsPresenter;
    /**
     * Last selection reported by the filter sheet through setBrandFilter; handed back to the sheet
     * so it reopens with the current choices.
     */
    public FilterSelection filter;
    /**
     * Read from the arguments in onCreate; chooses which presenter loads, pages and retries.
     */
    public boolean isFavorite;
    public ProfessionalsPresenter favoritesPresenter;
    /**
     * Set when a detail screen is opened in favourites mode; onResume reloads favourites once and
     * then resets it.
     */
    public boolean pendingRefresh;

    /**
     * The flag goes into the arguments bundle so onCreate can read it, including when Android
     * recreates the fragment.
     */
    public static BrandsFragment newInstance(boolean isFavorite) {
        Bundle args = new Bundle();
        args.putBoolean("is_favorite", isFavorite);
        BrandsFragment fragment = new BrandsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getNoResultsId() {
        return R.id.artyNoResults;
    }

    @Override
    public void onRemoveSuccess() {
        // onRefresh clears adapter.selectedPositions, so the selected rows have to be removed
        // before it runs.
        adapter.removeSelected();
        onRefresh();
        ((FavoritesHost) getActivity()).onRefresh();
        // An empty list after removal shows the no-results view, passing whether filters are
        // active.
        if (adapter.getItemCount() == 0) {
            showNoResults(true, ((BrandsListPresenter) brandsPresenter).hasActiveFilters());
        }
    }

    @Override
    public void onDataRefreshed() {
        endlessLoader.stopLoading();
    }

    @Override
    public void hideContent() {
        adapter.brands.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetryClicked() {
        // Clears the error and progress views, then reloads through the presenter for the current
        // mode.
        showError(false);
        hideProgress();
        if (isFavorite) {
            ((ProfessionalsPresenterImpl) favoritesPresenter).loadFavorites();
        } else {
            ((BrandsListPresenter) brandsPresenter).loadBrands();
        }
    }

    @Override
    public void hideLoading() {
        // The activity can be null while the fragment is detached; when present it must implement
        // ProgressView or the cast fails.
        if (getActivity() != null) {
            ((ProgressView)getActivity()).hideProgress();
        }
    }

    /**
     * Must run after the view is bound and before a presenter loads, because showBrands and
     * showProfessionals append to the adapter created here.
     */
    public void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new BrandsAdapter(getContext());
        adapter.listener = this;
        rvBrand.setLayoutManager(layoutManager);
        rvBrand.setAdapter(adapter);

        View progressBar = View.inflate(getContext(), R.layout.custom_endless_loading, null);
        // The inflated loading layout is handed to the helper along with the list.
        endlessLoader = EndlessScrollHelper.attach(rvBrand, progressBar);
        // loads the next page while one exists, otherwise stops the endless loader
        endlessLoader.onLoadMoreListener = page -> {
            if (isFavorite) {
                ProfessionalsPresenterImpl presenter = (ProfessionalsPresenterImpl) favoritesPresenter;
                if (presenter.hasNextPage) {
                    ProfessionalsObserver observer = new ProfessionalsObserver(presenter, presenter);
                    // The next page uses the presenter's next link and its current filters; adding
                    // the observer to the presenter's composite lets a later clear cancel the
                    // request.
                    ApiManager.INSTANCE.getProfessionalsService().getMoreBrands(presenter.links.getNext(), presenter.filters)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                    presenter.getCompositeDisposable().add(observer);
                } else
                    onDataRefreshed();
            } else {
                BrandsListPresenter presenter = (BrandsListPresenter) brandsPresenter;
                // When hasNext is false, onDataRefreshed stops the loader instead of requesting
                // another page.
                if (presenter.hasNext) {
                    BrandsObserver observer = new BrandsObserver(presenter, presenter);
                    ApiManager.INSTANCE.getProfessionalsService().getMoreBrands(presenter.links.getNext(), presenter.filters)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                    presenter.getCompositeDisposable().add(observer);
                } else
                    onDataRefreshed();
            }

        };
    }

    /**
     * The current filter is passed in so the sheet opens with the previous selection.
     */
    public void showFilterSheet() {
        BottomSheetFilterParrent
                .newInstanceForBrands("action_filter_brands", filter)
                .show(getChildFragmentManager(), BottomSheetFilterParrent.class.getName());
    }

    @Override
    public BasePresenter getPresenter() {
        return isFavorite ? favoritesPresenter : brandsPresenter;
    }

    @Override
    public void finishFilters() {

    }

    @Override
    public void setResult(Intent data) {
        // A null result, such as a dismissed sheet, leaves the filters and list unchanged.
        if (data == null) return;

        FilterSelection filterSelection = (FilterSelection)data.getSerializableExtra("arg_data");
        BrandsListPresenter presenter;
        // Both branches reset the map to assets=cover; only a non-empty selection then adds the
        // first category id and the tag id string, each under its own key.
        if (filterSelection.getSelectedCount() != 0) {
            presenter = (BrandsListPresenter) brandsPresenter;
            presenter.filters.clear();
            presenter.filters.put("filter[assets]", "cover");
            if (!TextUtils.isEmpty(filterSelection.getFirstCategoryId())) {
                String categories = presenter.filters.get("filter[project_categories]");
                String value = categories == null ? filterSelection.getFirstCategoryId()
                        : categories + "," + filterSelection.getFirstCategoryId();
                presenter.filters.put("filter[project_categories]", value);
            }
            if (!TextUtils.isEmpty(filterSelection.getTagIdsString())) {
                String tags = presenter.filters.get("filter[project_tags]");
                String value = tags == null ? filterSelection.getTagIdsString()
                        : tags + "," + filterSelection.getTagIdsString();
                presenter.filters.put("filter[project_tags]", value);
            }
        } else {
            presenter = (BrandsListPresenter) brandsPresenter;
            presenter.filters.clear();
            presenter.filters.put("filter[assets]", "cover");
        }
        // hasNext is cleared and pending requests cancelled, so no page load for the old filters
        // can append to the new results, and paging stays off until hasNext is set again.
        presenter.hasNext = false;
        presenter.getCompositeDisposable().clear();
        FilteredBrandsObserver observer = new FilteredBrandsObserver(presenter, presenter, filterSelection);
        ApiManager.INSTANCE.getProfessionalsService().fetchBrands(presenter.filters)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(value -> presenter.onStartLoading(value))
                .subscribe(observer);
        presenter.getCompositeDisposable().add(observer);
    }

    @Override
    public void setLoading(boolean p) {
        if (p) showLoading();
        else hideLoading();
    }

    @Override
    public void setLoadMoreVisible(boolean p) {
        // Only a FavoritesHost activity is told to switch between its results and empty states;
        // other hosts ignore this.
        if (getActivity() instanceof FavoritesHost) {
            if (p)((FavoritesHost) getActivity()).showResults();
            else ((FavoritesHost)getActivity()).showEmptyState();
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() != null)
            ((ProgressView) getActivity()).showProgress();
    }

    @Override
    public void setViewType(int viewType) {
        noResultsView.setType(viewType);
    }

    @Override
    public void onProjectClick(View view, int brandPosition, int position) {
        // Opens the same details screen as onBrandClick; brandPosition selects the row, and
        // position is not used.
        Intent intent = new Intent(getContext(), BrandsDetailsActivity.class);
        User user = adapter.brands.get(brandPosition).user;
        BrandSummary model = new BrandSummary(user);
        intent.putExtra("designerSerialized", model);
        intent.putExtra("position", brandPosition);

        // The tapped view's grandparent is the row's project container, and its first child holds
        // the cover image used for the shared "profile" transition.
        ViewGroup projectsView = (ViewGroup)view.getParent().getParent();
        ImageView profilePhotoView = projectsView.getChildAt(0).findViewById(R.id.ivBrandCover);
        Pair<View, String> brandPhotoPair =
                new Pair<>(profilePhotoView, "profile");
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)getContext(), brandPhotoPair);

        // Request code 100 is the one onActivityResult checks for favourite changes.
        startActivityForResult(intent, 100, options.toBundle());

        if (isFavorite) {
            // In favourites mode the brand may be unfavoured on the details screen, so the list is
            // reloaded on return.
            pendingRefresh = true;
        }
    }

    @Override
    public void showSearchQuery(String query) {
        noResultsView.setNoSearchItemResults(query);
    }

    @Override
    public void onBrandClick(View view, int position) {
        Intent intent = new Intent(getContext(), BrandsDetailsActivity.class);
        User user = adapter.brands.get(position).user;
        BrandSummary model = new BrandSummary(user);
        intent.putExtra("designerSerialized", model);
        intent.putExtra("position", position);

        // Here the cover image is found inside the tapped row itself.
        ImageView profilePhotoView = view.findViewById(R.id.ivBrandCover);
        Pair<View, String> brandPhotoPair =
                new Pair<>(profilePhotoView, "profile");
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)getContext(), brandPhotoPair);
        startActivityForResult(intent, 100, options.toBundle());

        if (isFavorite) {
            pendingRefresh = true;
        }
    }

    @Override
    public void showBrands(ArrayList<UserScore> brands) {
        // Appends instead of replacing, so every page delivered extends the list.
        adapter.brands.addAll(brands);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyBrandsChanged() {
    }

    @Override
    public void showProfessionals(ArrayList<UserScore> brands) {
        adapter.brands.addAll(brands);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for request code 100 that carry both extras are used; every row whose
        // user id matches and whose favourite flag differs is updated and rebound on its own.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("designer_is_favorite") && data.hasExtra("designerId")) {
                boolean isDesignerFavorite = data.getBooleanExtra("designer_is_favorite", false);
                String designerId = data.getStringExtra("designerId");
                for (int i = 0; i < adapter.brands.size(); i++) {
                    if (TextUtils.equals(adapter.getBrand(i).user.getId(), designerId)
                            && isDesignerFavorite != adapter.getBrand(i).user.isFavored_by_user()) {
                        adapter.getBrand(i).user.setFavored_by_user(isDesignerFavorite);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        isFavorite = getArguments().getBoolean("is_favorite");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding, then adapter setup, then presenter creation: loading starts last, once the
        // adapter can take results.
        View view = inflater.inflate(R.layout.fr_designers, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        // Both presenters exist in either mode; only the one chosen by isFavorite loads here.
        brandsPresenter = new BrandsListPresenter(this);
        favoritesPresenter = new ProfessionalsPresenterImpl(this);
        if (isFavorite) {
            ((ProfessionalsPresenterImpl) favoritesPresenter).loadFavorites();
        } else {
            ((BrandsListPresenter) brandsPresenter).loadBrands();
        }
        return view;
    }

    // updates the like counts of the brands whose project was liked or unliked
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EbusModelUpdate model) {
        Timber.d("On event" + model.toString());
        for (UserScore brand : adapter.brands) {
            // Each matching project moves the score by one, so a brand with two matching projects
            // goes from 5 to 7 on a like, or to 3 on an unlike.
            for (Project project : brand.user.getProject()) {
                if (project.getId().equals(model.getProjectId())) {
                    if (model.isLike()) {
                        brand.score++;
                        continue;
                    }
                    brand.score--;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Removing the sticky event stops EventBus from delivering it again when onResume
        // registers the fragment.
        EventBus.getDefault().removeStickyEvent(model);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbIncreaseNumberOfViews event) {
        // This will happen on the main thread
        BrandsAdapter.BrandViewHolder brandViewHolder = (BrandsAdapter.BrandViewHolder) rvBrand.findViewHolderForAdapterPosition(event.getPosition());
        try {
            // The text is set before the model; if no holder is bound the exception skips both, so
            // the stored view count stays the same.
            brandViewHolder.viewsText.setText(Integer.toString(event.getUser().getNumberOfViews()));
            adapter.getBrand(event.getPosition()).user.setNumberOfViews(event.getUser().getNumberOfViews());
        } catch (Exception e) {
            // the item may have no bound view holder
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are missed, apart from sticky ones, which are delivered when
        // onResume registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // only register if not already subscribed
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // The reload happens only after a detail screen was opened in favourites mode; the flag is
        // cleared on every resume.
        if (isFavorite && pendingRefresh) {
            ((ProfessionalsPresenterImpl) favoritesPresenter).loadFavorites();
        }
        pendingRefresh = false;
    }

    @Override
    public void remove() {
        ((ProfessionalsPresenterImpl) favoritesPresenter).removeFavorites(adapter.getSelectedIds());
    }

    @Override
    public void onWarning() {
        // Enters selection mode and rebinds every row so the selection state is drawn.
        adapter.selectionMode = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message, String errorCode, String route) {
        // The message, code and route are ignored; only the generic error view is shown.
        showError(true);
    }

    @Override
    public void setBrandFilter(FilterSelection filterSelection) {
        ((MeetDesignersFragment)getParentFragment()).updateBadge(filterSelection.getSelectedCount());
        filter = filterSelection;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void onRefresh() {
        // Leaves selection mode and clears selections, which is why onRemoveSuccess removes the
        // selected rows before calling this.
        adapter.selectionMode = false;
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
    }

    public void searchBrands(String query) {
        BrandsListPresenter presenter = (BrandsListPresenter) brandsPresenter;
        // The company name is added to the filters already in the map, so a search keeps any
        // active category or tag filters.
        presenter.filters.put("filter[company_name]", query);
        presenter.hasNext = false;
        presenter.getCompositeDisposable().clear();
        SearchBrandsObserver observer = new SearchBrandsObserver(presenter, presenter, query);
        ApiManager.INSTANCE.getProfessionalsService().fetchBrands(presenter.filters)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(value -> presenter.updateEmptyState(value))
                .subscribe(observer);
        presenter.getCompositeDisposable().add(observer);
    }
}
