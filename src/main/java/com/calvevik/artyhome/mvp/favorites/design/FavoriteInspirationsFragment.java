/*
 * Shows the user's favorite inspiration projects in a two-column staggered grid, loaded by
 * DesignsPresenterImpl and extended page by page through EndlessScrollHelper. Each next-page
 * request goes through ApiManager, and its DesignsObserver is added to the presenter's
 * CompositeDisposable. A long press opens a radial pin menu whose tagged icons like, favorite or
 * share the pressed project. When the host activity enters or leaves edit mode, it flips the
 * adapter's selection mode through onWarning and onRefresh and removes selected items through
 * remove. Progress is shown by the host through ProgressView.
 */
package com.calvevik.artyhome.mvp.favorites.design;

import app.favorites.FavoritesHost;
import app.favorites.FavoritesRemovalListener;
import app.favorites.designs.DesignsObserver;
import app.favorites.designs.DesignsPresenter;
import app.favorites.designs.DesignsPresenterImpl;
import app.favorites.designs.DesignsView;
import app.inspiration.album.AlbumAdapter;
import app.network.api.ApiManager;
import app.pinterest.widgets.CircleItemView;
import app.ui.animation.EdgeSpacingDecoration;
import app.ui.util.StyledToast;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import mvp.base.BaseFragment;
import mvp.base.ProgressView;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.recycler.paging.EndlessScrollHelper;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.mvp.preview.PreviewActivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import moe.banana.jsonapi2.Document;

public class FavoriteInspirationsFragment extends BaseFragment implements AlbumAdapter.AlbumItemClickListener, FavoritesRemovalListener, DesignsView {

    @BindView(R.id.rvGallery) public RecyclerView rvInspiration;
    @BindView(R.id.pin_view) public PinterestView pinterestView;

    public DesignsPresenter presenter;

    public AlbumAdapter adapter;
    public EndlessScrollHelper endlessScrollListener;
    public EdgeSpacingDecoration phoneSpacingDecoration, tabletSpacingDecoration;


    /**
     * Set when a preview is opened, so that returning to this fragment reloads the favorites once.
     */
    public boolean refreshOnResume = false;

    public static FavoriteInspirationsFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteInspirationsFragment frag = new FavoriteInspirationsFragment();
        frag.setArguments(args);
        return frag;
    }

    // regular methods ---------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a LayoutInflater taken from getContext() instead of the inflater passed
        // in.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fr_favorite_design, container, false);
        ButterKnife.bind(this, rootView);

        adapter = new AlbumAdapter(this, getContext());
        adapter.pinterestView = pinterestView;
        //----------------------------------Main Icon

        CircleItemView mainIconView = new CircleItemView(getContext(), 100, 100);
        mainIconView.setIconResource(R.drawable.ic_close_black);

        //----------------------------------Secondary Icons
        final View pinFavor = createActionView(R.drawable.ic_favorite, "Favorize");
        final View pinLike = createActionView(R.drawable.ic_heart_black, "Like");
        final View pinShare = createActionView(R.drawable.ic_share_black, "Share");

        pinterestView.addPinItems(mainIconView, pinFavor, pinLike, pinShare);
        pinterestView.setPinClickListener(new PinterestView.PinClickListener() {
            @Override
            public void onPinClick(View clicked, int position) {
                // position indexes adapter.projects, and only the first asset is used; a project
                // with an empty asset list throws IndexOutOfBoundsException here.
                adapter.setFocusedItem(false, -1);
                Project project = adapter.projects.get(position);
                ProjectAsset projectAsset = adapter.projects.get(position).getProject_asset().get(0);

                if (TextUtils.equals(clicked.getTag().toString(), "Like")){
                    // Branches on the asset's current like state: if not liked, onTabUnselected is
                    // called; if liked, onTabScrolled. The icon state flips at once, while the
                    // presenter call runs 250 ms later on the main thread.
                    if (!projectAsset.isLiked_by_user()){
                        new Handler().postDelayed(() -> {
                             ((DesignsPresenterImpl) presenter).onTabUnselected(projectAsset.getId(), position);
                        }, 250);
                        ((CircleItemView) clicked).setActiveItem(true);
                    } else {
                        new Handler().postDelayed(() -> {
                             ((DesignsPresenterImpl) presenter).onTabScrolled(projectAsset.getId(), position);
                        }, 250);
                        ((CircleItemView) clicked).setActiveItem(false);
                    }
                } else if (TextUtils.equals(clicked.getTag().toString(), "Favorize")){
                    // Same pattern for favoring: onTabSelected when not yet favored,
                    // onTabReselected when already favored, each delayed 250 ms.
                    if (!projectAsset.isFavored_by_user()){
                        new Handler().postDelayed(() -> {
                            ((DesignsPresenterImpl) presenter).onTabSelected(projectAsset.getId(), position);
                        }, 250);
                        ((CircleItemView) clicked).setActiveItem(true);
                    } else {
                        new Handler().postDelayed(() -> {
                             ((DesignsPresenterImpl) presenter).onTabReselected(projectAsset.getId(), position);
                        }, 250);
                        ((CircleItemView) clicked).setActiveItem(false);
                    }
                } else {
                    // Any other tag, such as "Share", passes the first asset and the activity to
                    // KeyboardUtils.shareAsset.
                    new Handler().postDelayed(() -> {
                        KeyboardUtils.shareAsset(project.getProject_asset().get(0), getActivity());
                    }, 250);
                }
            }

            @Override
            public void onPinLongPress(int position) {
                // Focuses the pressed item, then sets the Like and Favorize icons in the shared
                // child-view list to match that asset's flags. Icons with other tags are left as
                // they are.
                adapter.setFocusedItem(true, position);
                ProjectAsset projectAsset = adapter.projects.get(position).getProject_asset().get(0);
                for (int i = 0; i < PinterestView.getmChildViews().size(); i++) {
                    if (TextUtils.equals(PinterestView.getmChildViews().get(i).getTag().toString(), "Like")) {
                        if (!projectAsset.isLiked_by_user()) {
                            ((CircleItemView) PinterestView.getmChildViews().get(i)).setActiveItem(false);
                        } else {
                            ((CircleItemView) PinterestView.getmChildViews().get(i)).setActiveItem(true);
                        }
                    } else {
                        if (TextUtils.equals(PinterestView.getmChildViews().get(i).getTag().toString(), "Favorize")) {
                            if (!projectAsset.isFavored_by_user()) {
                                ((CircleItemView) PinterestView.getmChildViews().get(i)).setActiveItem(false);
                            } else {
                                ((CircleItemView) PinterestView.getmChildViews().get(i)).setActiveItem(true);
                            }
                        }
                    }
                }
            }


            @Override
            public void onPinDismiss() {
                // Closing the menu clears the focused item, just as a pin click does.
                adapter.setFocusedItem(false, -1);
            }

            @Override
            public void onPinsCleared() {

            }

            @Override
            public void onPinChildBound(int position, View childView) {

            }
        });

        phoneSpacingDecoration = new EdgeSpacingDecoration(20);
        tabletSpacingDecoration = new EdgeSpacingDecoration(20);
        updateLayoutManager();
        rvInspiration.setAdapter(adapter);
        // Every touch on the grid is passed to pinterestView, and its dispatch result decides
        // whether the grid consumes the event.
        rvInspiration.setOnTouchListener((view, motionEvent) -> pinterestView.dispatchTouchEvent(motionEvent));

        // The presenter must exist before the load-more listener below runs, because the listener
        // reads its hasNextPage and links.
        presenter = new DesignsPresenterImpl(this);

        View footerView = View.inflate(getContext(), R.layout.custom_endless_loading, null);
        endlessScrollListener = EndlessScrollHelper.attach(rvInspiration, footerView);
        // requests the next page while the presenter has one, otherwise stops the endless loading
        endlessScrollListener.onLoadMoreListener = (page) -> {
            DesignsPresenterImpl presenterImpl = (DesignsPresenterImpl) presenter;
            // The next page's URL comes from presenterImpl.links.getNext(). When hasNextPage is
            // false, loading stops so the footer is removed.
            if (presenterImpl.hasNextPage) {
                CompositeDisposable compositeDisposable = presenterImpl.getCompositeDisposable();
                Observable<Document<ProjectAsset>> request = ApiManager.INSTANCE.getFavoritesService().getMoreDesigns(presenterImpl.links.getNext())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                DesignsObserver observer = new DesignsObserver(presenterImpl, presenterImpl);
                request.subscribe(observer);
                // Adding the observer to the presenter's CompositeDisposable lets the presenter
                // cancel an in-flight page request along with its own work.
                compositeDisposable.add(observer);
            } else {
                endlessScrollListener.stopLoading();
            }
        };
        ((DesignsPresenterImpl) presenter).loadFavorites();
        return rootView;
    }

    /**
     * Removes the selected items and leaves selection mode both here and in the host. It shows the
     * no-results view, with the active-filter flag, when the adapter is empty afterwards.
     */
    public void refreshEmptyState() {
        adapter.removeSelected();
        // Leaves selection mode locally, then through the host. The host's onRefresh finds this
        // fragment in the container and calls its onRefresh a second time.
        onRefresh();
        ((FavoritesHost) getActivity()).onRefresh();
        if (adapter.getItemCount() == 0) {
            showNoResults(true, ((DesignsPresenterImpl) presenter).hasActiveFilters());
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);

        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout manager and spacing after rotation, through the same
        // removal-then-add path used at creation.
        updateLayoutManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag was set by onItemClick, then clears it, so later resumes do
        // not reload.
        if (refreshOnResume) ((DesignsPresenterImpl) presenter).loadFavorites();
        refreshOnResume = false;
    }

    // implemented methods -----------------------------------------------------------------------

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public int getNoResultsId() {
        return R.id.artyNoResults;
    }

    /**
     * The host activity must implement ProgressView, or this cast throws.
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
    public void showMessage(String title, String message, String buttonTitle) {
        // Only the title reaches the toast; message and buttonTitle are not shown.
        StyledToast.showToast(getContext(), title);
    }


    @Override
    public void remove() {
        ((DesignsPresenterImpl) presenter).removeFavorites(adapter.getSelectedAssetIds());
    }

    @Override
    public void onRefresh() {
        // Leaving selection mode also empties selectedPositions, so a later onWarning starts with
        // nothing selected.
        adapter.selectionMode = false;
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWarning() {
        // Existing selections are kept; the full rebind lets every item show its selection state.
        adapter.selectionMode = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, Project project, int position) {
        refreshOnResume = true;
        ProjectAsset asset = project.getProject_asset().get(0);
        DesignsPresenterImpl presenterImpl = (DesignsPresenterImpl) presenter;
        // The page link is chosen by integer division: with a pageSize of 20, position 45 gives
        // index 2, the third loaded page.
        PreviewActivity.startInspirationPreview(getContext(), asset, presenterImpl.pageLinks.get(position / presenterImpl.pageSize), true);
    }

    public void setProgressVisible(boolean visible) {
        if (visible) ((ProgressView) getActivity()).showProgress();
        else ((ProgressView) getActivity()).hideProgress();
    }

    /**
     * Both decorations are removed first so at most one applies. Both branches use 2 columns;
     * portrait gets the phone spacing and landscape the tablet spacing.
     */
    public final void updateLayoutManager() {
        rvInspiration.removeItemDecoration(phoneSpacingDecoration);
        rvInspiration.removeItemDecoration(tabletSpacingDecoration);
        if (!KeyboardUtils.isLandscape()) { // 2 columns
            rvInspiration.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvInspiration.addItemDecoration(phoneSpacingDecoration);
        } else {
            rvInspiration.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvInspiration.addItemDecoration(tabletSpacingDecoration);
        }
    }

    /**
     * The tag set here is what the pin handlers compare against to decide between like, favorite
     * and share.
     */
    public View createActionView(int resId, String tag) {
        CircleItemView circleItemView = new CircleItemView(getContext());
        circleItemView.setIconResource(resId);
        circleItemView.setTag(tag);
        return circleItemView;
    }

}
