/*
 * Shows a horizontally paged gallery of project assets with toolbar buttons for back, share, like
 * and favourite, driven by an InspirationPreviewPresenter built in onCreateView from the fragment
 * arguments. The presenter holds the assets and the current index. Swipes update that index, and
 * the buttons act on the asset at it. Like and favourite requests run on an IO thread, report on
 * the main thread and are held by the presenter. More pages come through the endless scroll helper
 * and appendAssets, and a changed favourite state is announced on detach.
 */
package com.calvevik.artyhome.mvp.preview;

import app.login.model.AssetLikeRequest;
import app.login.model.DesignIdRef;
import mvp.base.BaseFragment;
import app.inspiration.preview.FavoriteObserver;
import app.inspiration.preview.FavoriteRollbackObserver;
import app.inspiration.preview.InspirationPreviewPresenter;
import app.inspiration.preview.LikeObserver;
import app.inspiration.preview.AdapterPreviewItemListener;
import app.inspiration.preview.UnlikeObserver;
import app.network.api.ApiManager;
import app.utils.ClickUtils;
import ext.common.lang.text.StringFormatter;
import app.ui.recycler.paging.EndlessScrollHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.AssetPreviewItem;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.eventbus.EbusProjectAssetRemove;
import com.calvevik.artyhome.models.dto.Links;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;
import com.jalrator.mytymodule.basemvp.BaseView;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.util.ArrayList;

import moe.banana.jsonapi2.Document;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class InspirationPreviewFragment extends BaseFragment implements BaseView, View.OnClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.vp_gallery)
    public RecyclerView vpGallery;

    /**
     * Field names do not follow the view IDs: ivControlOne is the share button (iv_share),
     * ivControlTwo is the like button bound to the ivControlOne ID, and ivControlThree is the
     * favourite button bound to the ivControlTwo ID.
     */
    @BindView(R.id.iv_share)
    public ImageView ivControlOne;
    @BindView(R.id.ivControlTwo)
    public ImageView ivControlThree;

    @BindView(R.id.ivControlOne)
    public ImageView ivControlTwo;
    public EndlessScrollHelper endlessScroll;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.rlImagePreviewToolbar)
    public View rlImagePreviewToolbar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    public InspirationPreviewPresenter presenter;
    public PreviewAdapter adapter;
    public String projectId;
    /**
     * isFavorite follows later changes made through setFavorite, while wasFavorite keeps the state
     * read in onCreateView.
     */
    public boolean wasFavorite, isFavorite;

    /**
     * Set by appendAssets once assets have arrived; each asset bound in the adapter has its
     * visibility set from it.
     */
    public boolean loaded;
    /**
     * What the next tap on a preview does: true hides the toolbar and items, false shows them.
     */
    public boolean hideControls = true;

    /**
     * The flags are written into the caller's own Bundle. That Bundle must not be null, and it
     * must also hold extra_project, extra_links and a non-null extra_action for onCreateView and
     * for binding.
     */
    public static InspirationPreviewFragment newInstance(Bundle args, boolean fromPosts, boolean isFavorite) {
        InspirationPreviewFragment fragment = new InspirationPreviewFragment();

        args.putBoolean("is_posts", fromPosts);
        args.putBoolean("is_favorite", isFavorite);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * GONE, unlike INVISIBLE, also removes the toolbar's space from the layout.
     */
    public void setToolbarHidden(boolean isHidden) {
        if (isHidden) {
            rlImagePreviewToolbar.setVisibility(View.GONE);
        } else {
            rlImagePreviewToolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        ClickUtils.handleClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_share: {
                InspirationPreviewPresenter presenter = this.presenter;
                if (presenter.viewExists()) {
                    ArrayList<ProjectAsset> assets = presenter.assets;
                    // Shares the asset at currentIndex, the page shown.
                    if (assets != null && assets.size() > 0) {
                        InspirationPreviewFragment fragment = presenter.getView();
                        KeyboardUtils.shareAsset(presenter.assets.get(presenter.currentIndex), fragment.getActivity());
                    }
                }
                break;
            }
            // The like button: an unliked asset gets liked and a liked one gets unliked, decided
            // by the current asset's own flag.
            case R.id.ivControlOne: {
                InspirationPreviewPresenter presenter = this.presenter;
                if (presenter.viewExists() && presenter.getCurrentAsset() != null) {
                    if (!presenter.getCurrentAsset().isLiked_by_user()) {
                        String id = presenter.getCurrentAsset().getId();
                        // An unauthorized reply to the like request is handed to
                        // presenter.onLikeUnauthorized.
                        RxDisposableObserver observer = new LikeObserver(presenter, presenter, id);
                        observer.setOnUnauthorizedListener(() -> presenter.onLikeUnauthorized());
                        ApiManager.INSTANCE.getProjectsService().likeAsset(new AssetLikeRequest(id).serialize())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        // Adding the observer to the presenter's CompositeDisposable means that
                        // disposing that composite cancels this request along with the others.
                        presenter.getCompositeDisposable().add(observer);
                        // This break leaves the switch, so the unlike branch below runs only for
                        // an asset that is already liked.
                        break;
                    }
                    // Already liked: remove the like
                    String id = presenter.getCurrentAsset().getId();
                    CompositeDisposable compositeDisposable = presenter.getCompositeDisposable();
                    Observable<Document> request = ApiManager.INSTANCE.getProjectsService().unLikeAsset(id)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    UnlikeObserver unlikeObserver = new UnlikeObserver(presenter, presenter, id);
                    request.subscribe(unlikeObserver);
                    compositeDisposable.add(unlikeObserver);
                }
                break;
            }
            // The favourite button, toggled the same way from the current asset's favoured flag
            // but through the favourites service.
            case R.id.ivControlTwo: {
                InspirationPreviewPresenter presenter = this.presenter;
                if (presenter.viewExists() && presenter.getCurrentAsset() != null) {
                    if (!presenter.getCurrentAsset().isFavored_by_user()) {
                        String id = presenter.getCurrentAsset().getId();
                        RxDisposableObserver observer = new FavoriteObserver(presenter, presenter, id);
                        // An unauthorized reply is handed to presenter.onFavoriteUnauthorized.
                        observer.setOnUnauthorizedListener(() -> presenter.onFavoriteUnauthorized());
                        ApiManager.INSTANCE.getFavoritesService().favoringDesign(new DesignIdRef(id).serialize())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        presenter.getCompositeDisposable().add(observer);
                        break;
                    }
                    // Already a favorite: remove it
                    String id = presenter.getCurrentAsset().getId();
                    CompositeDisposable compositeDisposable = presenter.getCompositeDisposable();
                    Observable<Document> request = ApiManager.INSTANCE.getFavoritesService().unFavoringDesign(id)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    FavoriteRollbackObserver unfavorObserver = new FavoriteRollbackObserver(presenter, presenter, id);
                    request.subscribe(unfavorObserver);
                    compositeDisposable.add(unfavorObserver);
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_inspiration_viewer, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments holding a serialized ProjectAsset under extra_project and Links under
        // extra_links; the presenter also gets the is_favorite flag set by newInstance.
        presenter = new InspirationPreviewPresenter(this, (ProjectAsset) getArguments().getSerializable("extra_project"), (Links) getArguments().getSerializable("extra_links"), getArguments().getBoolean("is_favorite"));
        // The opened asset's project and favourite state, which onDetach compares against.
        projectId = String.valueOf(presenter.asset.getProject_id());
        wasFavorite = isFavorite = presenter.asset.isFavored_by_user();

        // Both buttons start white; setLikeState later turns them coral to match the asset that is
        // shown.
        ivControlTwo.setImageResource(R.drawable.ic_like_white);
        ivControlThree.setImageResource(R.drawable.ic_favorite_white_app_bar);

        ivControlOne.setOnClickListener(this);
        // Posts hide the like and favourite buttons and never register them for clicks, which
        // leaves only share and back.
        if (getArguments().getBoolean("is_posts")) {
            ivControlTwo.setVisibility(View.GONE);
            ivControlThree.setVisibility(View.GONE);
        } else {
            ivControlTwo.setOnClickListener(this);
            ivControlThree.setOnClickListener(this);
        }
        ivBack.setOnClickListener(this);

        // The snap helper stops each fling on a single page, so the list pages like a view pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(vpGallery);
        vpGallery.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {

            // Paging is allowed only while the visible preview is not zoomed
            @Override
            public boolean canScrollHorizontally() {
                // If no item is fully visible, index is -1, no view is found and scrolling stays
                // allowed; a zoom of 2.0 on the shown preview makes this return false.
                int index = findFirstCompletelyVisibleItemPosition();
                View view;
                AssetPreviewItem pItem;
                boolean canScroll = true;
                view = findViewByPosition(index);
                if (view != null) {
                    pItem = view.findViewById(R.id.assetPreview);
                    // A page without the preview view is treated like a zoomed one and also blocks
                    // paging.
                    if (pItem == null || pItem.getCurrentZoom() != 1.0f) {
                        canScroll = false;
                    }
                }
                return canScroll;
            }
        });

        adapter = new PreviewAdapter();
        vpGallery.setAdapter(adapter);
        // The page a swipe settles on is the current asset that share, like and favourite act on.
        vpGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The snap view is looked up on every state change but is used only once scrolling
                // is idle.
                View shown = snapHelper.findSnapView(recyclerView.getLayoutManager());
                if (newState == RecyclerView.SCROLL_STATE_IDLE && shown != null) {
                    presenter.currentIndex = recyclerView.getChildAdapterPosition(shown);
                    presenter.refreshLikeButtons();
                }
            }
        });

        View loaderView = View.inflate(getContext(), R.layout.custom_endless_loading, null);

        endlessScroll = EndlessScrollHelper.attach(vpGallery, loaderView);
        // The page number passed in is not read. The presenter's next link decides what is
        // fetched, from favourites or from inspirations depending on favoriteOnly.
        endlessScroll.onLoadMoreListener = page -> {

            if (presenter.hasMoreLinks) {
                if (presenter.favoriteOnly) {
                    presenter.loadFavorites(presenter.links.getNext());
                } else {
                    presenter.loadMoreInspirations(presenter.links.getNext());
                }
            } else {
                // No next link remains, so the helper is told that loading has ended.
                endlessScroll.stopLoading();
            }
        };

        return view;
    }

    @Override
    public void onDetach() {
        // Only a change of favourite state since onCreateView is announced, as an
        // EbusProjectAssetRemove that carries the opened project's ID; toggling twice back to the
        // start posts nothing.
        if (wasFavorite != isFavorite) {
            EventBus.getDefault().post(new EbusProjectAssetRemove(projectId));
        }
        super.onDetach();
    }


    /**
     * Copies the given assets onto the end of the adapter's list and redraws all pages. A position
     * of -1 or less keeps the current page; any other position jumps there and becomes the
     * presenter's current index, so 3 opens the fourth asset.
     */
    public void appendAssets(ArrayList<ProjectAsset> assets, int position) {
        ArrayList<ProjectAsset> newAssets = new ArrayList<>();
        newAssets.addAll(assets);
        adapter.assets.addAll(newAssets);
        adapter.notifyDataSetChanged();
        if (position > -1) {
            vpGallery.scrollToPosition(position);
            presenter.currentIndex = position;
        }
        // From here on, pages that are bound mark their asset visible.
        loaded = true;

    }

    /**
     * The like button (ivControlTwo) and the favourite button (ivControlThree) each turn coral
     * when their flag is true and white otherwise.
     */
    public void setLikeState(boolean isLiked, boolean isFavorite) {
        if (isLiked) {
            ivControlTwo.setImageResource(R.drawable.ic_like_coral);
        } else {
            ivControlTwo.setImageResource(R.drawable.ic_like_white);
        }
        if (isFavorite) {
            ivControlThree.setImageResource(R.drawable.ic_favorite_coral_app_bar);
        } else {
            ivControlThree.setImageResource(R.drawable.ic_favorite_white_app_bar);
        }
    }

    /**
     * Shows a login prompt with the given message; its callback opens the registration screen.
     */
    public void showLoginDialog(String message) {
        LoginVerificationDialog df = LoginVerificationDialog.newInstance(message, R.id.actionDesignInspiration, dialog -> {
            Intent intent = new Intent(getContext(), RegisterFirstAcivity.class);
            startActivity(intent);
        });

        df.show(getFragmentManager(), df.getTag());
    }

    /**
     * The event is built with the favourite flag before the liked flag, the reverse of this
     * method's parameter order; the full redraw then rebinds the pages from their assets.
     */
    public void postModelUpdate(String assetId, boolean isLiked, boolean isFavorite) {
        EventBus.getDefault().post(new EbusModelUpdate(assetId, isFavorite, isLiked));
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the gallery's own asset list, filled only by appendAssets, and binds each asset to an
     * AssetPreviewItem page.
     */
    public class PreviewAdapter extends RecyclerView.Adapter {
        public ArrayList<ProjectAsset> assets = new ArrayList<>();

        /**
         * Lets AdapterPreviewItemListener, which receives this adapter, reach the fragment.
         */
        public InspirationPreviewFragment getFragment() {
            return InspirationPreviewFragment.this;
        }

        @Override
        public int getItemCount() {
            return assets.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AssetViewHolder assetViewHolder = (AssetViewHolder) holder;
            ProjectAsset asset = assets.get(position);
            // Every bind shows the toolbar again, so a page coming into view undoes a hide that
            // was done on an earlier page.
            setToolbarHidden(false);
            AssetPreviewItem previewItem = assetViewHolder.previewItem;
            // The tag drawer flag is reset to closed on each bind, and visibility follows loaded.
            asset.setDrawerOpen(false);
            asset.setVisible(loaded);

            // A new listener is created on each bind and replaces the page's previous one.
            AdapterPreviewItemListener listener = new AdapterPreviewItemListener(this);

            previewItem.setPreviewItemListener(listener);
            previewItem.setProjectName(asset.getProjectName());
            previewItem.setLikes(Integer.toString(asset.getNumber_of_likes()));
            previewItem.setAsset(asset);

            if (asset.isDrawerOpen()) {
                previewItem.tagDrawer.openDrawer();
            } else {
                previewItem.tagDrawer.closeDrawer();
            }

            // Toolbar icons show the state of the asset shown, not of a neighbour being bound.
            presenter.refreshLikeButtons();

            previewItem.setVisibility(asset.isVisible());

            // Inspiration and asset actions hide the designer info, and any other action shows it;
            // the arguments must hold a non-null extra_action because equals is called on it.
            if (getArguments().getString("extra_action").equals("action_inspiration") || getArguments().getString("extra_action").equals("action_asset"))
                previewItem.setIsDesigner(false);
            else
                previewItem.showDesignerInfo();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AssetViewHolder(StringFormatter.inflate(parent, R.layout.item_asset_preview, parent, false));
        }

        public class AssetViewHolder extends RecyclerView.ViewHolder {

            public AssetPreviewItem previewItem;

            public AssetViewHolder(View itemView) {
                super(itemView);
                // The preview item is looked up once here, so binding does not need to search the
                // row again.
                previewItem = itemView.findViewById(R.id.assetPreview);
            }
        }
    }
}
