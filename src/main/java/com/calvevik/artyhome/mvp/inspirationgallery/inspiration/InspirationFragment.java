/*
 * Shows a paged two-column grid of inspiration projects, with a long-press pin menu to like, favor
 * or share an item's first asset, a name search bar and a filter bottom sheet. onCreateView binds
 * the views, builds the adapter, pin menu, layout manager and endless-scroll helper, then creates
 * the presenter and starts the first load. The AlbumView overrides take results in: showProjects
 * appends rows, the progress methods show or hide the host activity's progress, and showFilters
 * updates the filter badge. Load-more, search, filter and unlike/unfavor requests are built here
 * against ApiManager and handed to observer classes that get the presenter, and each observer goes
 * into the presenter's CompositeDisposable. Like and favored flags are flipped locally and posted
 * as EbusModelUpdate events; the fragment is subscribed to that event only while resumed, so
 * matching assets are updated from any sender.
 */
package com.calvevik.artyhome.mvp.inspirationgallery.inspiration;

import mvp.base.BaseFragment;
import mvp.base.ProgressView;
import app.filters.sheet.FilterHost;
import app.filter.state.InspirationFilter;
import app.inspiration.album.AlbumAdapter;
import app.inspiration.album.AlbumPresenter;
import app.inspiration.album.AlbumView;
import app.inspiration.album.AlbumObserver;
import app.inspiration.album.InspirationPresenterImpl;
import app.inspiration.album.LoadMoreObserver;
import app.inspiration.album.RefreshObserver;
import app.inspiration.album.AlbumPositionObserver;
import app.inspiration.album.ItemUpdateObserver;
import app.network.api.ApiManager;
import app.ui.animation.EdgeSpacingDecoration;
import app.pinterest.widgets.CircleItemView;
import app.ui.recycler.paging.EndlessScrollHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;
import com.calvevik.artyhome.customviews.ArtySearchBar;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.mvp.filters.BottomSheetFilterParrent;
import com.calvevik.artyhome.mvp.preview.PreviewActivity;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspirationFragment extends BaseFragment implements AlbumAdapter.AlbumItemClickListener,
        AlbumView, FilterHost {

    /**
     * Creates the fragment with an empty argument bundle; no argument is read anywhere in this
     * class.
     */
    public static InspirationFragment newInstance() {
        Bundle args = new Bundle();
        InspirationFragment fragment = new InspirationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rvGallery)
    public RecyclerView rvInspiration;

    @BindView(R.id.ivFilter)
    public ImageView ivFilter;

    @BindView(R.id.rvFilter)
    public RippleView rvFilter;

    @BindView(R.id.tvBadge)
    public TextView tvBadge;

    @BindView(R.id.ivSearch)
    public ImageView ivSearch;

    @BindView(R.id.artySearchBar)
    public ArtySearchBar artySearchBar;

    @BindView(R.id.pin_view)
    public PinterestView pinterestView;

    /**
     * Typed as AlbumPresenter but created as InspirationPresenterImpl in onCreateView, and almost
     * every use casts it to that class, so a different implementation would break those casts. It
     * stays null until onCreateView reaches its creation.
     */
    public AlbumPresenter presenter;
    /**
     * Created by EndlessScrollHelper.attach in onCreateView; clearAlbum calls stopLoading on it
     * when the presenter reports no further pages.
     */
    public EndlessScrollHelper endlessScrollListener;
    /**
     * Both decorations get the same spacing argument of 20; updateLayoutManager swaps between the
     * two instances by orientation.
     */
    public EdgeSpacingDecoration gridItemDecoration;
    public EdgeSpacingDecoration listItemDecoration;
    /**
     * Its projects list is indexed directly by every position passed to the toggle methods and the
     * pin callbacks, so those positions must match the adapter's current rows.
     */
    public AlbumAdapter adapter;

    @Override
    public int getNoResultsId() {
        return R.id.artyNoResults;
    }

    /**
     * A retry just starts the initial load again through the presenter.
     */
    @Override
    public void onRetryClicked() {
        ((InspirationPresenterImpl) presenter).loadInspirations();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onItemChanged(int i) {
        // Toggles the favored flag on the item's first asset. The update event gets the new
        // favored value and the liked value unchanged. An item with no assets throws here.
        boolean favorize = adapter.projects.get(i).getProject_asset().get(0).isFavored_by_user();
        adapter.projects.get(i).getProject_asset().get(0).setFavored_by_user(!favorize);
        EventBus.getDefault().post(new EbusModelUpdate(adapter.projects.get(i).getId(),
                adapter.projects.get(i).getProject_asset().get(0).getId(), !favorize,
                adapter.projects.get(i).getProject_asset().get(0).isLiked_by_user()));
    }

    /**
     * Builds the close entry of the pin menu at a fixed 100 by 100 size; unlike the action entries
     * it gets no tag.
     */
    public View createCloseButton(int res) {
        CircleItemView view = new CircleItemView(getContext(), 100, 100);
        view.setIconResource(res);
        return view;
    }

    /**
     * The title is stored as the view tag, and the pin callbacks compare tags with the exact
     * strings "Like" and "Favorize"; any other tag, such as "Share", falls to the share branch, so
     * renaming a title needs the same change in those comparisons.
     */
    public View createPinItem(int res, String title) {
        CircleItemView view = new CircleItemView(getContext());
        view.setIconResource(res);
        view.setTag(title);

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutManager();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fr_inspiration, container, false);
        // Must run before any use of the @BindView fields below; it fills them through the
        // generated InspirationFragment_ViewBinding.
        ButterKnife.bind(this, view);

        ivSearch.setOnClickListener(v -> artySearchBar.showSearch(true));

        // The fragment is the adapter's item click listener, which routes taps to onItemClick.
        adapter = new AlbumAdapter(this, getContext());
        adapter.pinterestView = pinterestView;
        // Adds four entries in this order: close, favorize, like, share.
        pinterestView.addPinItems(createCloseButton(R.drawable.ic_close_black),
                createPinItem(R.drawable.ic_favorite, "Favorize"),
                createPinItem(R.drawable.ic_like_dark, "Like"),
                createPinItem(R.drawable.ic_share_black, "Share")
        );
        // Each callback's position indexes adapter.projects and reads the project's first asset,
        // so a project with no assets throws here.
        pinterestView.setPinClickListener(new PinterestView.PinClickListener() {
            @Override
            public void onPinLongPress(int position) {
                // Marks the pressed row as focused; onPinClick and onPinDismiss clear the focus
                // again with false and -1.
                adapter.setFocusedItem(true, position);
                ProjectAsset projectAsset = adapter.projects.get(position).getProject_asset().get(0);
                // mark the menu items according to the asset's current like and favorite state
                for (int i = 0; i < PinterestView.getmChildViews().size(); i++) {
                    // The child views are read statically from the pin view class, not from this
                    // fragment's pinterestView instance.
                    if (TextUtils.equals(PinterestView.getmChildViews().get(i).getTag().toString(), "Like")) {
                        if (!projectAsset.isLiked_by_user()) {
                            ((CircleItemView) PinterestView.getmChildViews().get(i)).setActiveItem(false);
                        } else {
                            ((CircleItemView) PinterestView.getmChildViews().get(i)).setActiveItem(true);
                        }
                    } else if (TextUtils.equals(PinterestView.getmChildViews().get(i).getTag().toString(), "Favorize")) {
                        if (!projectAsset.isFavored_by_user()) {
                            ((CircleItemView) PinterestView.getmChildViews().get(i)).setActiveItem(false);
                        } else {
                            ((CircleItemView) PinterestView.getmChildViews().get(i)).setActiveItem(true);
                        }
                    }
                }
            }

            @Override
            public void onPinClick(View clickedView, int position) {
                adapter.setFocusedItem(false, -1);
                Project project = adapter.projects.get(position);
                ProjectAsset projectAsset = adapter.projects.get(position).getProject_asset().get(0);

                // The menu entry is flipped at once while the request waits 250 ms; a
                // not-yet-liked asset goes through the presenter's likeAsset, and a liked one gets
                // an unlike request built here.
                if (TextUtils.equals(clickedView.getTag().toString(), "Like")) {
                    if (!projectAsset.isLiked_by_user()) {
                        // A Handler made with no arguments uses the calling thread's looper, here
                        // the main thread, so the delayed runnable also runs on the UI thread.
                        new Handler().postDelayed(() -> ((InspirationPresenterImpl) presenter)
                                .likeAsset(projectAsset.getId(), position), 250L);
                        ((CircleItemView) clickedView).setActiveItem(true);
                    } else {
                        new Handler().postDelayed(() -> {
                            InspirationPresenterImpl inspirationPresenter = (InspirationPresenterImpl) presenter;
                            CompositeDisposable compositeDisposable = inspirationPresenter.getCompositeDisposable();
                            // The request runs on the io scheduler and delivers on the main
                            // thread; adding the observer to the presenter's CompositeDisposable
                            // lets clearing it dispose this request.
                            Observable<Document> request = ApiManager.INSTANCE.getProjectsService()
                                    .unLikeAsset(projectAsset.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                            // ItemUpdateObserver gets the presenter in both of its first two
                            // parameters plus the position captured at click time.
                            ItemUpdateObserver observer = new ItemUpdateObserver(inspirationPresenter, inspirationPresenter, position);
                            request.subscribe(observer);
                            compositeDisposable.add(observer);
                        }, 250L);
                        ((CircleItemView) clickedView).setActiveItem(false);
                    }
                } else if (TextUtils.equals(clickedView.getTag().toString(), "Favorize")) {
                    // Mirrors the like branch: an unfavored asset goes through
                    // addAssetToFavorites, a favored one gets an unfavor request built here with
                    // an AlbumPositionObserver.
                    if (!projectAsset.isFavored_by_user()) {
                        new Handler().postDelayed(() -> ((InspirationPresenterImpl) presenter)
                                .addAssetToFavorites(projectAsset.getId(), position), 250L);
                        ((CircleItemView) clickedView).setActiveItem(true);
                    } else {
                        new Handler().postDelayed(() -> {
                            InspirationPresenterImpl inspirationPresenter = (InspirationPresenterImpl) presenter;
                            CompositeDisposable compositeDisposable = inspirationPresenter.getCompositeDisposable();
                            Observable<Document> request = ApiManager.INSTANCE.getFavoritesService()
                                    .unFavoringDesign(projectAsset.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                            AlbumPositionObserver observer = new AlbumPositionObserver(inspirationPresenter, inspirationPresenter, position);
                            request.subscribe(observer);
                            compositeDisposable.add(observer);
                        }, 250L);
                        ((CircleItemView) clickedView).setActiveItem(false);
                    }
                } else {
                    // Any tag other than Like or Favorize ends here and shares the project's first
                    // asset after the same 250 ms delay; no menu entry is flipped.
                    new Handler().postDelayed(() -> KeyboardUtils.shareAsset(project.getProject_asset().get(0), getActivity()),
                            250L);
                }
            }

            @Override
            public void onPinDismiss() {
                // Dismissing the menu without choosing clears the focused row.
                adapter.setFocusedItem(false, -1);
            }

            @Override
            public void onPinsCleared() {

            }

            @Override
            public void onPinChildBound(int position, View v) {

            }
        }
        );

        // Both decorations start with equal spacing, so an orientation change swaps instances
        // without changing the gap.
        gridItemDecoration = new EdgeSpacingDecoration(20);
        listItemDecoration = new EdgeSpacingDecoration(20);

        // Needs both decorations to exist already, because updateLayoutManager removes and adds
        // them.
        updateLayoutManager();

        rvInspiration.setAdapter(adapter);
        // Every touch on the grid is forwarded to the pin menu, and its return value is the
        // listener's; when it returns true the RecyclerView's own touch handling is skipped.
        rvInspiration.setOnTouchListener((v, event)
                -> pinterestView.dispatchTouchEvent(event));

        // Must exist before loadInspirations at the end of this method; the listeners set up
        // earlier only read it when they fire.
        presenter = new InspirationPresenterImpl(this);

        // Inflated with no parent; the scroll helper takes it as the loading footer.
        View footerView = View.inflate(getContext(), R.layout.custom_endless_loading, null);
        endlessScrollListener = EndlessScrollHelper.attach(rvInspiration, footerView);
        // The page number is not used: the next request follows the presenter's
        // lastLinks.getNext(). When hasMorePages is false, clearAlbum stops the helper's loading
        // instead of requesting.
        endlessScrollListener.onLoadMoreListener = page -> {
            if (((InspirationPresenterImpl) presenter).hasMorePages) {
                InspirationPresenterImpl inspirationPresenter = (InspirationPresenterImpl) presenter;
                CompositeDisposable compositeDisposable = inspirationPresenter.getCompositeDisposable();
                Observable<Document<Project>> request = ApiManager.INSTANCE.getProjectsService()
                        .getMoreInspirations(inspirationPresenter.lastLinks.getNext())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                RefreshObserver observer = new RefreshObserver(inspirationPresenter, inspirationPresenter);
                request.subscribe(observer);
                compositeDisposable.add(observer);
            } else
                clearAlbum();
        };

        // Opens the filter sheet with the presenter's current filtersRepository once the ripple
        // animation completes.
        rvFilter.setOnRippleCompleteListener(rippleView -> BottomSheetFilterParrent.
                newInstanceForInspiration("action_filter_inspiration",
                        ((InspirationPresenterImpl) presenter).filtersRepository)
                .show(getChildFragmentManager(),
                        BottomSheetFilterParrent.class.getName()));

        ((InspirationPresenterImpl) presenter).loadInspirations();

        return view;
    }

    /**
     * Opens the preview for the item's first asset with the links of the page it came from:
     * position 45 gives 45 / 20 = 2, the third entry of pageLinks, so that list needs one entry
     * per loaded page or get throws.
     */
    @Override
    public void onItemClick(View view, Project item, int position) {
        // links are kept per loaded page of 20 items
        PreviewActivity.startInspirationPreview(getContext(), item.getProject_asset().get(0),
                ((InspirationPresenterImpl) presenter).pageLinks.get(position / 20), false);
    }

    @Override
    public void removeItemAt(int position) {
        // Toggles liked on the first asset. The event carries the current favored value together
        // with the new liked value.
        boolean liked = adapter.projects.get(position).getProject_asset().get(0).isLiked_by_user();
        adapter.projects.get(position).getProject_asset().get(0).setLiked_by_user(!liked);
        EventBus.getDefault().post(new EbusModelUpdate(adapter.
                projects.get(position).getId(), adapter.projects.get(position).
                getProject_asset().get(0).getId(),
                adapter.projects.get(position).getProject_asset().get(0).isFavored_by_user(), !liked));
    }

    @Override
    public void onDetach() {
        // Unregisters once more here, even though onPause has already unregistered in the normal
        // lifecycle.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Sticky, so an update posted while this fragment was paused and unregistered reaches it when
     * onResume registers again. For each project, the first asset whose id equals
     * modelUpdate.getId() gets both flags and that row is redrawn; the break ends only the inner
     * asset loop, so matching assets in other projects are updated too. Events posted by this
     * fragment's own toggles also arrive here and set the same values again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbusModelUpdate modelUpdate) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            for (ProjectAsset assets : adapter.getProject(i).getProject_asset()) {
                if (assets.getId().equals(modelUpdate.getId())) {
                    assets.setFavored_by_user(modelUpdate.isFavorite());
                    assets.setLiked_by_user(modelUpdate.isLike());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        // Removing the event after handling keeps it from being delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(modelUpdate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are not delivered; only the latest sticky one comes back on
        // resume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set here, after onCreateView has bound artySearchBar and created the presenter.
        artySearchBar.setArtySearchListener(new ArtySearchBar.SearchListener() {
            @Override
            public void onSearch(String nameFilter) {
                InspirationPresenterImpl inspirationPresenter = (InspirationPresenterImpl) presenter;
                inspirationPresenter.pageLinks.clear();
                inspirationPresenter.filterQuery.put("filter[name]", nameFilter);
                inspirationPresenter.hasMorePages = false;
                // clear disposes every pending request but leaves the CompositeDisposable usable
                // for the one added just below.
                inspirationPresenter.getCompositeDisposable().clear();
                CompositeDisposable compositeDisposable = inspirationPresenter.getCompositeDisposable();
                Observable<Document<Project>> request = ApiManager.INSTANCE.getProjectsService()
                        .fetchInspirations(inspirationPresenter.filterQuery).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(document -> {
                            // onRefreshStarted runs as the request subscribes; the
                            // LoadMoreObserver below also gets the search text.
                            inspirationPresenter.onRefreshStarted(document);
                        });
                LoadMoreObserver observer = new LoadMoreObserver(inspirationPresenter, inspirationPresenter, nameFilter);
                request.subscribe(observer);
                compositeDisposable.add(observer);
            }
        });
    }

    /**
     * Both decorations are removed before one is added, so repeated calls on each configuration
     * change never stack spacing. Both branches use a two-column grid; portrait gets the list
     * decoration and landscape the grid decoration.
     */
    public final void updateLayoutManager() {
        rvInspiration.removeItemDecoration(listItemDecoration);
        rvInspiration.removeItemDecoration(gridItemDecoration);

        if (!KeyboardUtils.isLandscape()) {
            rvInspiration.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvInspiration.addItemDecoration(listItemDecoration);
        } else {
            rvInspiration.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvInspiration.addItemDecoration(gridItemDecoration);
        }
    }

    @Override
    public void showTitle(String message) {
        // Shows a login verification dialog with the given message; its button opens the first
        // registration step.
        LoginVerificationDialog dialog = LoginVerificationDialog.newInstance(message, R.id.actionDesignInspiration, view -> {
            startActivity(new Intent(getContext(), RegisterFirstAcivity.class));
        });
        // Shown on the activity's fragment manager rather than this fragment's child manager.
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void selectItemAt(int position) {
        // Same toggle as onItemChanged: the event gets the new favored value.
        boolean favorize = adapter.projects.get(position).getProject_asset().get(0).isFavored_by_user();
        adapter.projects.get(position).getProject_asset().get(0).setFavored_by_user(!favorize);
        EventBus.getDefault().post(new EbusModelUpdate(adapter.projects.get(position).getId(),
                adapter.projects.get(position).getProject_asset().get(0).getId(), !favorize,
                adapter.projects.get(position).getProject_asset().get(0).isLiked_by_user()));
    }

    @Override
    public void showProjects(ArrayList<Project> projectList) {
        AlbumAdapter adapter = this.adapter;
        // Appends rather than replaces; earlier rows stay until clearItems empties the adapter,
        // and notifyDataSetChanged redraws every row.
        adapter.projects.addAll(projectList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedCount(int count) {
        // noResultsView is inherited from the base fragment; the count is passed straight to its
        // setType.
        noResultsView.setType(count);
    }

    @Override
    public void showItemAt(int position) {
        // Same toggle as removeItemAt: the event gets the new liked value.
        boolean liked = adapter.projects.get(position).getProject_asset().get(0).isLiked_by_user();
        adapter.projects.get(position).getProject_asset().get(0).setLiked_by_user(!liked);
        EventBus.getDefault().post(new EbusModelUpdate(adapter.
                projects.get(position).getId(), adapter.projects.get(position).
                getProject_asset().get(0).getId(),
                adapter.projects.get(position).getProject_asset().get(0).isFavored_by_user(),
                !liked));
    }

    @Override
    public void finishFilters() {

    }

    @Override
    public void setResult(Intent intent) {
        // Acts only when the intent carries an extra under "arg_data"; it must be an
        // InspirationFilter or the cast throws. Its five lists replace those in the presenter's
        // filtersRepository, the query is rebuilt, and the first page is requested again.
        if (intent.getSerializableExtra("arg_data") != null) {
            ((InspirationPresenterImpl) presenter).filtersRepository.styles =
                    ((InspirationFilter) intent.getSerializableExtra("arg_data")).styles;
            ((InspirationPresenterImpl) presenter).filtersRepository.brands =
                    ((InspirationFilter) intent.getSerializableExtra("arg_data")).brands;
            ((InspirationPresenterImpl) presenter).filtersRepository.categories =
                    ((InspirationFilter) intent.getSerializableExtra("arg_data")).categories;
            ((InspirationPresenterImpl) presenter).filtersRepository.furniture =
                    ((InspirationFilter) intent.getSerializableExtra("arg_data")).furniture;
            ((InspirationPresenterImpl) presenter).filtersRepository.colors =
                    ((InspirationFilter) intent.getSerializableExtra("arg_data")).colors;

            // rebuild the query from the selected filters; all tag groups share "filter[tags]"
            InspirationPresenterImpl inspirationPresenter = (InspirationPresenterImpl) presenter;
            InspirationFilter filters = inspirationPresenter.filtersRepository;
            // Clearing also drops any "filter[name]" put there by a search, so applying filters
            // ends the name search.
            inspirationPresenter.filterQuery.clear();
            if (!TextUtils.isEmpty(filters.getCategoriesQuery())) {
                inspirationPresenter.filterQuery.put("filter[categories]", filters.getCategoriesQuery());
            }
            // Each tag group appends with a comma only when a value is already present: styles
            // "a", brands "b" and no furniture give "filter[tags]" = "a,b".
            if (!TextUtils.isEmpty(filters.getStylesQuery())) {
                String tags = inspirationPresenter.filterQuery.get("filter[tags]");
                String value = tags == null ? filters.getStylesQuery() : tags + "," + filters.getStylesQuery();
                inspirationPresenter.filterQuery.put("filter[tags]", value);
            }
            if (!TextUtils.isEmpty(filters.getBrandsQuery())) {
                String tags = inspirationPresenter.filterQuery.get("filter[tags]");
                String value = tags == null ? filters.getBrandsQuery() : tags + "," + filters.getBrandsQuery();
                inspirationPresenter.filterQuery.put("filter[tags]", value);
            }
            if (!TextUtils.isEmpty(filters.getFurnitureQuery())) {
                String tags = inspirationPresenter.filterQuery.get("filter[tags]");
                String value = tags == null ? filters.getFurnitureQuery() : tags + "," + filters.getFurnitureQuery();
                inspirationPresenter.filterQuery.put("filter[tags]", value);
            }
            if (!TextUtils.isEmpty(filters.getColorsQuery())) {
                // Colors use their own singular key "filter[color]" instead of joining the tags.
                inspirationPresenter.filterQuery.put("filter[color]", filters.getColorsQuery());
            }

            // Paging starts over with hasMorePages false and no page links; unlike onSearch, the
            // CompositeDisposable is not cleared first, so earlier requests in it stay active.
            InspirationPresenterImpl refreshPresenter = (InspirationPresenterImpl) presenter;
            InspirationFilter appliedFilters = refreshPresenter.filtersRepository;
            refreshPresenter.hasMorePages = false;
            refreshPresenter.pageLinks.clear();
            CompositeDisposable compositeDisposable = refreshPresenter.getCompositeDisposable();
            Observable<Document<Project>> request = ApiManager.INSTANCE.getProjectsService()
                    .fetchInspirations(refreshPresenter.filterQuery).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(document -> {
                        // onLoadStarted runs as the request subscribes, and the AlbumObserver
                        // below gets the applied filters.
                        refreshPresenter.onLoadStarted(document);
                    });
            AlbumObserver observer = new AlbumObserver(refreshPresenter, refreshPresenter, appliedFilters);
            request.subscribe(observer);
            compositeDisposable.add(observer);
        }
    }

    /**
     * Shows the host activity's progress; the activity must implement ProgressView or the cast
     * throws.
     */
    @Override
    public void showEmptyView() {
        ((ProgressView) getActivity()).showProgress();
    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void refreshAlbum() {
        ((ProgressView) getActivity()).hideProgress();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showMessage(String title, String message, String buttonName) {
        showError(true);
    }

    @Override
    public void showFilters(InspirationFilter filters) {
        // The badge shows the number of non-empty filter lists, for example "2" when styles and
        // colors are set, and is hidden at zero.
        if (filters.countNonEmptyLists() > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(String.valueOf(filters.countNonEmptyLists()));
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoSearchResults(String message) {
        noResultsView.setNoSearchItemResults(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        refreshAlbum();
    }

    @Override
    public void clearItems() {
        adapter.clearItems();
    }

    @Override
    public void setSelectionMode(boolean enable) {
        if (enable) {
            showEmptyView();
        } else refreshAlbum();
    }

    @Override
    public void clearAlbum() {
        endlessScrollListener.stopLoading();
    }
}
