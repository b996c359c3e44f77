/*
 * Shows the user's favourite furniture in a grid, loading the first page from the favourites
 * service when the view is created and more pages as the list scrolls to its end. onCreateView
 * binds the views, builds the grid and adapter through setupRecyclerView, creates the presenter
 * with this fragment as its view, and then starts the first request. The load-more listener reads
 * the presenter's hasMorePages and pageLinks, so paging depends on that first response. Items
 * leave the list in two ways: onFavoritesRemoved drops the adapter's selected ids, and a sticky
 * EbusModelUpdate that marks an item as no longer favourite drops that item. EventBus delivery is
 * limited to the span between onResume and onPause.
 */
package com.calvevik.artyhome.mvp.favorites.furniture;

import app.payload.ref.ArModelRef;
import app.network.api.ApiManager;
import mvp.base.BaseFragment;
import mvp.base.ProgressView;
import app.favorites.FavoritesHost;
import app.favorites.FavoritesRemovalListener;
import app.favorites.furniture.FurnitureFavoritesAdapter;
import app.favorites.furniture.FurnitureFavoritesPagingObserver;
import app.favorites.furniture.FurnitureFavoritesPresenter;
import app.favorites.furniture.FurnitureFavoritesPresenterImpl;
import app.favorites.furniture.FurnitureFavoritesRefreshObserver;
import app.favorites.furniture.FurnitureFavoritesView;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.favorites.furniture.furnituredetails.FurnitureDetailsActivity;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.List;

import moe.banana.jsonapi2.Document;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the adapter's row listener and as the host's removal listener,
 * and all three roles share the one adapter list.
 */
public class FavoriteFurnitureFragment extends BaseFragment implements FurnitureFavoritesView, FurnitureFavoritesAdapter.FurnitureItemListener, FavoritesRemovalListener {

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R.id.rvFurniture)
    public RecyclerView rvFurniture;

    @BindView(R.id.artyNoResults)
    public ArtyNoResults artyNoResults;

    /**
     * Replaced in setupRecyclerView and again on every configuration change, so it always holds
     * the manager currently set on rvFurniture.
     */
    public GridLayoutManager layoutManager;


    /**
     * Attached in setupRecyclerView with a loading footer; stopLoading ends its loading state when
     * a page arrives or no page is left.
     */
    public app.ui.recycler.paging.EndlessScrollHelper endlessScrollHelper;

    public FurnitureFavoritesAdapter adapter;
    public FurnitureFavoritesPresenter presenter;

    @Override
    public void onFavoritesRemoved() {

        // Ids that the user selected in the adapter before asking for removal.
        List<String> itemsToRemove = adapter.getSelectedIds();

        int size = adapter.items.size();
        // Walks from the end so that removing index i never shifts an index still to be visited.
        // For example, with [a, b, c] and b selected, index 2 keeps c, index 1 removes b, and
        // index 0 keeps a.
        for (int i = size - 1; i >= 0; i--) {
            ArModelRef favoredFurniture = adapter.items.get(i);

            for (int keyIndex = 0; keyIndex < itemsToRemove.size(); keyIndex++) {
                String key = itemsToRemove.get(keyIndex);
                if (TextUtils.equals(favoredFurniture.arModel.getId(), key)) {
                    adapter.items.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
        }

        ((FavoritesHost) getActivity()).onRefresh();

        // Once the last card is gone, the no-results state is shown, with the presenter's active
        // filters deciding which variant appears.
        if (adapter.getItemCount() <= 0) {
            showNoResults(true, ((FurnitureFavoritesPresenterImpl) presenter).hasActiveFilters());
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // GONE takes the bar out of the layout, where INVISIBLE would keep its space.
        if (refreshing) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearResults() {
        // Clears the whole list, so a full rebind is used instead of a ranged notify.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRowClicked(View view, int position) {
        Intent i = new Intent(getContext(), FurnitureDetailsActivity.class);
        // The details screen reads this extra as a Serializable, keeps it as an ARModel, and also
        // uses it as a Furniture.
        i.putExtra("furniture_object", adapter.items.get(position).arModel);
        startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fr_favorite_furniture, container, false);
        ButterKnife.bind(this, fragmentView);

        setupRecyclerView();

        // The presenter must exist before the request starts. The observer stores the page links
        // on it, and paging later reads pageLinks.getNext() from there.
        presenter = new FurnitureFavoritesPresenterImpl(this);
        FurnitureFavoritesPresenterImpl presenterImpl = (FurnitureFavoritesPresenterImpl) presenter;
        CompositeDisposable compositeDisposable = presenterImpl.getCompositeDisposable();
        // On subscription the presenter clears the list and shows progress
        Observable<Document<ARModel>> request = ApiManager.INSTANCE.getFavoritesService().getFavoriteFurniture()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> {
                    presenterImpl.onLoadStarted(disposable);
                });
        FurnitureFavoritesRefreshObserver observer = new FurnitureFavoritesRefreshObserver(presenterImpl, presenterImpl);
        request.subscribe(observer);
        // The observer is also the request's disposable, so storing it in the presenter's
        // composite lets the presenter cancel the request.
        compositeDisposable.add(observer);
        return fragmentView;
    }

    /**
     * Sticky, so an update posted while this fragment is paused (for example from the details
     * screen) is still delivered when onResume registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EbusModelUpdate modelUpdate) {

        // Only an update saying the item is no longer favourite changes the list. The loop removes
        // the first card whose model id matches, and an id that is not in the list changes
        // nothing.
        if (!modelUpdate.isFavorite()) {
            String id = modelUpdate.getId();
            int index = -1;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).arModel.getId().equals(id)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                adapter.items.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }

        // Removed after handling so the same update is not delivered again at the next
        // registration.
        EventBus.getDefault().removeStickyEvent(modelUpdate);

        if (adapter.getItemCount() == 0) {
            showNoResults(true, ((FurnitureFavoritesPresenterImpl) presenter).hasActiveFilters());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so events arrive only while the fragment is in
        // the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void remove() {
        ((FurnitureFavoritesPresenterImpl) presenter).removeFavorites(adapter.getSelectedIds());
    }

    /**
     * The hosting activity must implement ProgressView, or the cast throws ClassCastException, and
     * the same holds for hideProgress.
     */
    @Override
    public void showProgress() {
        ((ProgressView) getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((ProgressView) getActivity()).hideProgress();
    }

    @Override
    public void onRefresh() {
        // Leaves selection mode and forgets every selected position, and then rebinds all cards so
        // their selection marks clear.
        adapter.selectionMode = false;
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWarning() {
        // Switches every card into selection mode without changing the selected set.
        adapter.selectionMode = true;
        adapter.notifyDataSetChanged();
    }


    /**
     * Picks 2 columns on a phone, 4 on a tablet in landscape and 3 on a tablet otherwise. It then
     * wires the adapter, grid and endless scrolling together, and must run before any request
     * delivers items.
     */
    public void setupRecyclerView() {
        int columnsCount;
        if (KeyboardUtils.isTablet()) {
            if (KeyboardUtils.isLandscape()) {
                columnsCount = 4;
                layoutManager = new GridLayoutManager(getContext(), columnsCount);
            } else {
                columnsCount = 3;
                layoutManager = new GridLayoutManager(getContext(), columnsCount);
            }
        } else {
            columnsCount = 2;
            layoutManager = new GridLayoutManager(getContext(), columnsCount);
        }

        adapter = new FurnitureFavoritesAdapter(getContext());
        adapter.listener = this;

        rvFurniture.setLayoutManager(layoutManager);
        rvFurniture.setAdapter(adapter);
        endlessScrollHelper = app.ui.recycler.paging.EndlessScrollHelper.attach(rvFurniture, View.inflate(getContext(), R.layout.custom_endless_loading, null));
        // Fires when scrolling reaches the end. If the presenter reports more pages, the next page
        // link is requested and a paging observer appends the results. Otherwise the loading state
        // is ended at once.
        endlessScrollHelper.onLoadMoreListener = requestedPage -> {
            FurnitureFavoritesPresenterImpl presenterImpl = (FurnitureFavoritesPresenterImpl) presenter;
            if (presenterImpl.hasMorePages) {
                CompositeDisposable compositeDisposable = presenterImpl.getCompositeDisposable();
                // The next page comes from the last stored page links, so the first request must
                // have finished first.
                Observable<Document<ARModel>> request = ApiManager.INSTANCE.getFavoritesService()
                        .getMoreFavoriteFurniture(presenterImpl.pageLinks.getNext())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                FurnitureFavoritesPagingObserver observer = new FurnitureFavoritesPagingObserver(presenterImpl, presenterImpl);
                request.subscribe(observer);
                compositeDisposable.add(observer);
            } else {
                showPagingProgress();
            }
        };
    }

    /**
     * Ends the scroll helper's loading state, and the load-more listener also calls it when no
     * page is left.
     */
    @Override
    public void showPagingProgress() {
        endlessScrollHelper.stopLoading();
    }

    @Override
    public void showFurniture(List<ArModelRef> furnitureItems) {

        // Appends to what is already shown, so a fresh load depends on the list being cleared
        // first.
        adapter.items.addAll(furnitureItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResultsContent(boolean show) {
        // Does nothing unless the hosting activity is a FavoritesHost, which then switches between
        // its results and empty-state content.
        if (getActivity() instanceof FavoritesHost) {
            if (show) {
                ((FavoritesHost) getActivity()).showResults();
            } else {
                ((FavoritesHost) getActivity()).showEmptyState();
            }
        }
    }

    @Override
    public void setViewMode(int mode) {
        artyNoResults.setType(mode);
    }

    @Override
    public int getNoResultsId() {
        return R.id.artyNoResults;
    }

    @Override
    public void onOpenAr(ARModel model) {
        // Posted sticky, so a subscriber that registers after this call, such as one in the
        // activity started next, still receives the model.
        EventBus.getDefault().postSticky(model);

        startActivity(PDRoomFurnitureActivity.createIntent(getContext()));
        // Closes the hosting activity, so the room screen replaces the favourites screen rather
        // than stacking on it.
        getActivity().finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A phone uses 2 columns, and a tablet uses 3 in portrait and 4 otherwise. The adapter is
        // set again so it binds under the new layout manager.
        if (!KeyboardUtils.isTablet()) {
            layoutManager = new GridLayoutManager(getActivity(), 2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(getActivity(), 3);
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 4);
        }
        rvFurniture.setLayoutManager(layoutManager);
        rvFurniture.setAdapter(adapter);
    }
}
