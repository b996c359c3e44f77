/*
 * Drives a designer detail screen from a BrandSummary passed in the intent. A presenter loads the
 * full User record into brandDetails, along with its projects. Selecting a tab swaps a
 * BrandsDetailsCollectionsFragment into the container and, after a short delay, feeds it either
 * assets or the designer's projects, depending on tabPosition. Favorite state lives in two places,
 * designer.favoredByUser and brandDetails, and on detach brandDetails is compared with the
 * isFavorite snapshot taken in onCreate. EventBus subscriptions start when the window attaches and
 * end when it detaches; sticky events are cleared in onCreate, so only those posted after it are
 * delivered.
 */
package com.calvevik.artyhome.mvp.designerdetails;

import app.ui.helpers.callbacks.ActionCompleteListener;
import app.ui.helpers.callbacks.SaveCompleteListener;
import app.ui.helpers.callbacks.TransitionCompleteListener;
import mvp.brandsdetails.BrandsDetailsPresenter;
import mvp.brandsdetails.BrandsDetailsPresenterImpl;
import mvp.brandsdetails.BrandsDetailsView;
import mvp.brandsdetails.ProjectsAdapter;
import professional.profile.AssetLikeObserver;
import professional.profile.DesignerDetailsPresenterImpl;
import app.brands.list.BrandSummary;
import app.network.api.ApiManager;
import mvp.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.eventbus.EbDeleteFromFavorites;
import com.calvevik.artyhome.eventbus.EbDialogRemoveFavoriteDesigner;
import com.calvevik.artyhome.eventbus.EbIncreaseNumberOfViews;
import com.calvevik.artyhome.eventbus.EbusAssetLikesFromGallery;
import com.calvevik.artyhome.eventbus.EbusDesignerFollowingState;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.brandsdetails.BrandsDetailsCollectionsFragment;
import com.calvevik.artyhome.mvp.designerinfo.DesignerInfoDialog;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import moe.banana.jsonapi2.Document;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Shows one designer's profile with a collapsing toolbar and two tabs that share
 * flFragmentContainer. Favorite changes go back to the caller through setResult, and on detach
 * through EventBus events.
 */
public class DesignerDetailsActivity extends BaseActivity implements BrandsDetailsView {

    @BindView(R.id.app_bar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.ivFavorite)
    public ImageView ivFavorite;
    @BindView(R.id.ivInfo)
    public ImageView ivInfo;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvCollections)
    public TextView tvCollections;

    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    /**
     * Overlay over the tab area. While it is visible, a tab selection only hides it instead of
     * loading a fragment.
     */
    @BindView(R.id.click)
    public FrameLayout click;
    @BindView(R.id.tv_empty_projects)
    public TextView tvEmptyProject;
    /**
     * Loading overlay that setFavoriteButtonVisible toggles.
     */
    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;
    /**
     * Navigation row bound to R.id.bottom_navigation; its alpha follows the app bar's collapse in
     * setupListeners.
     */
    @BindView(R.id.bottom_navigation)
    public LinearLayout llTopNavigation;
    @BindView(R.id.tvProducts)
    public TextView tvProducts;
    @BindView(R.id.tabCollections)
    public LinearLayout llTabCollections;
    @BindView(R.id.tabProducts)
    public LinearLayout llTabProducts;

    @BindView(R.id.flFragmentContainer)
    public FrameLayout flFragmentContainer;

    /**
     * Created in onCreate. Most calls cast it to BrandsDetailsPresenterImpl, so any other
     * implementation fails at those casts.
     */
    public BrandsDetailsPresenter presenter;
    /**
     * Set only by showProjectList on the collections tab; until then onLikesRefresh ignores its
     * events.
     */
    public ProjectsAdapter adapter;
    /**
     * Taken from the "designerSerialized" extra; its favoredByUser field drives the favorite icon.
     */
    public BrandSummary designer;
    /**
     * 0 means products and 1 means collections; showProjectList reads it after the delayed post.
     */
    public int tabPosition;
    /**
     * Set only when the intent carries "position", otherwise 0. It is sent out with
     * EbIncreaseNumberOfViews on detach.
     */
    public int initialPosition;
    /**
     * Favorite flag at launch. On detach it is compared with brandDetails to decide whether to
     * post EbDeleteFromFavorites.
     */
    public boolean isFavorite;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_brand_details;
    }

    @Override
    public void onBackPressed() {
        // Redraws the icon from designer.favoredByUser before the screen closes.
        showUnfavored();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // A missing extra yields null, and the next line then throws.
        designer = (BrandSummary) getIntent().getSerializableExtra("designerSerialized");
        isFavorite = designer.favoredByUser;
        if (getIntent().hasExtra("position")) {
            initialPosition = getIntent().getIntExtra("position", 0);
        }

        // designer.brandId must be a decimal int string; otherwise parseInt throws a
        // NumberFormatException and onCreate fails.
        presenter = new DesignerDetailsPresenterImpl(this, Integer.parseInt(designer.brandId));
        ((BrandsDetailsPresenterImpl) presenter).loadBrandDetails();

        // Raises views on this BrandSummary once per onCreate, including after recreation.
        onDesignerLoaded(designer);
        // "initial_position" is a different extra from "position"; without it, the collections tab
        // opens.
        setTabSelected(getIntent().getIntExtra("initial_position", 1));
        setupListeners();

        ivBack.setOnClickListener((view) -> onBackPressed());

        ivInfo.setOnClickListener((view) -> showDesignerInfo());

        ivFavorite.setOnClickListener((view) -> ((BrandsDetailsPresenterImpl) presenter).onFavoriteChecked(designer));

        // The icon is set from the intent's flag right away, before the presenter has loaded any
        // details.
        if (designer.favoredByUser) {
            ivFavorite.setImageResource(R.drawable.ic_favorite_coral_app_bar);
        } else {
            ivFavorite.setImageResource(R.drawable.ic_favorite);
        }

        EventBus eventBus = EventBus.getDefault();
        // Removes every sticky event on the default bus, not only this screen's. Registration
        // happens later in onAttachedToWindow, so sticky events posted earlier never reach the
        // handlers below.
        eventBus.removeAllStickyEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After inflating, the presenter is asked to redraw the favorite state from
        // designer.favoredByUser.
        getMenuInflater().inflate(R.menu.menu_designer_details, menu);
        ((BrandsDetailsPresenterImpl) presenter).updateFavoriteView(designer.favoredByUser);
        return true;
    }

    public void setupListeners() {
        // Example: with a scroll range of 200, an offset of -50 gives a fraction of 0.25 and an
        // alpha of 0.75; fully collapsed at -200, the alpha is 0.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            float fraction = Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange());
            float alpha = 1.0f - fraction;
            llTopNavigation.setAlpha(alpha);
        });

        // Products is position 0 and collections is position 1.
        llTabProducts.setOnClickListener((v -> setTabSelected(0)));
        llTabCollections.setOnClickListener((v -> setTabSelected(1)));
    }

    public void showDesignerInfo() {
        // Taps made before the presenter reports detailsLoaded do nothing.
        if (((BrandsDetailsPresenterImpl) presenter).detailsLoaded) {
            DesignerInfoDialog dialog = new DesignerInfoDialog();
            Bundle bundle = new Bundle();
            bundle.putString("designerSerialized", ((BrandsDetailsPresenterImpl) presenter).brandDetails.getSerilizedValue());
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }

    @Override
    public void showBrandDetails() {
    }

    public void hideClickOverlay() {
        click.setVisibility(View.GONE);
    }

    /**
     * Selects the tab showing collections or products.
     *
     * @param position position of tab 0, 1
     */
    public final void setTabSelected(int position) {
        // The active tab's label gets its with-dot string and the red color. Any position other
        // than 0 is treated as collections.
        if (position == 0) {
            tvProducts.setText(R.string.products_with_dot);
            tvCollections.setText(R.string.collections);
            tvProducts.setTextColor(ContextCompat.getColor(getContext(), R.color.arty_red));
            tvCollections.setTextColor(ContextCompat.getColor(getContext(), R.color.text_transparent_inactive));
            selectTab(0);
        } else {
            tvProducts.setTextColor(ContextCompat.getColor(getContext(), R.color.text_transparent_inactive));
            tvCollections.setTextColor(ContextCompat.getColor(getContext(), R.color.arty_red));
            tvCollections.setText(R.string.collections_with_dot);
            tvProducts.setText(R.string.products);
            selectTab(1);
        }
    }

    /**
     * While the click overlay is visible, selecting a tab only hides the overlay. Later selections
     * put a new BrandsDetailsCollectionsFragment in the container under the same tag, and
     * tabPosition decides what showProjectList puts in it.
     */
    public final void selectTab(int position) {
        // Stored first so that showProjectList, which runs later, sees this position.
        tabPosition = position;
        // Both cases run the same steps and differ only in tabPosition. Values other than 0 and 1
        // set tabPosition without changing the container.
        switch (position) {
            case 0:
                if (click.getVisibility() != View.VISIBLE) {
                    final Fragment fragment = BrandsDetailsCollectionsFragment.newInstance(true);
                    String fragmentTAG = BrandsDetailsCollectionsFragment.class.getName();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.flFragmentContainer, fragment, fragmentTAG);
                    // commit runs asynchronously, so the fragment is not attached yet at this
                    // point. The 100 ms post runs showProjectList after that, when it can find the
                    // fragment by tag.
                    fragmentTransaction.commit();

                    new Handler().postDelayed(() -> {
                        showProjectList();
                    }, 100);
                } else {
                    // Dismissing the overlay uses up the selection: no fragment is loaded, and the
                    // container stays as it was until the next selection.
                    hideClickOverlay();
                }
                break;
            case 1:
                if (click.getVisibility() != View.VISIBLE) {
                    final Fragment fragment = BrandsDetailsCollectionsFragment.newInstance(true);
                    String fragmentTAG = BrandsDetailsCollectionsFragment.class.getName();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.flFragmentContainer, fragment, fragmentTAG);
                    fragmentTransaction.commit();

                    new Handler().postDelayed(() -> {
                        showProjectList();
                    }, 100);
                } else {
                    hideClickOverlay();
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setFavoriteButtonVisible(boolean isLoading) {
        // true shows rlLoading and false hides it.
        if (isLoading) {
            rlLoading.setVisibility(View.VISIBLE);
        } else {
            rlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        // presenter.brandDetails must already be loaded. The full name is placed in front of the message
        // text.
        tvEmptyProject.setText(((BrandsDetailsPresenterImpl) presenter).brandDetails.getFullName() + getString(R.string.didnt_create_any_project_yet));
    }

    @Override
    public void showMessage(String s, String actionText, String state) {
        // The arguments are ignored; every message becomes the generic error state inherited from
        // BaseActivity.
        showError(true);
    }

    @Override
    public void showErrorMessage(String message) {
        // The dialog's callback opens the registration screen.
        LoginVerificationDialog dialog = LoginVerificationDialog.newInstance(message, R.id.actionBrandsDesigners, (dialog1) -> {
            startActivity(new Intent(DesignerDetailsActivity.this, RegisterFirstAcivity.class));
        });
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void updateFavoriteState(boolean isFavorite, String designerId) {
        Intent data = new Intent();
        data.putExtra("designerId", designerId);
        data.putExtra("designer_is_favorite", isFavorite);
        // Each call replaces the previous result, so the caller receives the last favorite state
        // set before the screen finishes.
        setResult(RESULT_OK, data);
    }

    @Override
    public void showProjectLikes(int projects) {
    }

    public void onDesignerLoaded(BrandSummary designer) {
        collapsingToolbar.setTitle(designer.fullName);
        // Only this object's counter changes.
        designer.views++;
        onAfterDesignerLoaded();
    }

    /**
     * Empty hook that onDesignerLoaded calls; subclasses can override it.
     */
    public void onAfterDesignerLoaded() {

    }

    @Override
    public void onRetryClicked() {
        // The error state is cleared and progress hidden before the reload starts.
        showError(false);
        hideProgress();
        ((BrandsDetailsPresenterImpl) presenter).loadBrandDetails();
    }

    @Override
    public void closeView() {
    }

    @Override
    public void showProjectsSection() {
    }

    @Override
    public void showProjectContent() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProjectList() {
        // Both lookups use the same tag, so fragment and fragmentCollextions are the same
        // instance. If the fragment is not attached yet or the presenter has no data, nothing
        // happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BrandsDetailsCollectionsFragment.class.getName());
        if (tabPosition == 0) {
            Fragment fragmentCollextions = getSupportFragmentManager().findFragmentByTag(BrandsDetailsCollectionsFragment.class.getName());
            List<Project> projects = ((BrandsDetailsPresenterImpl) presenter).getProjects();
            if (fragmentCollextions != null && projects != null) {
                ((BrandsDetailsCollectionsFragment) fragmentCollextions).setupAssets(projects);
            }
        } else {
            User user = ((BrandsDetailsPresenterImpl) presenter).brandDetails;
            if (fragment != null && user != null) {
                ((BrandsDetailsCollectionsFragment) fragment).setupProjects(user);
                // Kept so that onLikesRefresh can update like counts in this list.
                adapter = ((BrandsDetailsCollectionsFragment) fragment).designerAdapter;
            }
        }
    }

    @Override
    public void showNoProjects() {
        rlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFavored() {
        // The icon follows designer.favoredByUser, so that field must be updated before this is
        // called.

        if (designer.favoredByUser) {
            ivFavorite.setImageResource(R.drawable.ic_favorite_coral_app_bar);
        } else {
            ivFavorite.setImageResource(R.drawable.ic_favorite);
        }
    }

    @Override
    public void showUnfavored() {
        if (designer.favoredByUser) {
            ivFavorite.setImageResource(R.drawable.ic_favorite_coral_app_bar);
        } else {
            ivFavorite.setImageResource(R.drawable.ic_favorite);
        }
    }

    @Override
    public void showAlreadyFavorited() {
        // Because the event is sticky, the remove-favorite handler below receives it even if it
        // registers later; that handler removes the event once handled.
        EventBus.getDefault().postSticky(new EbDialogRemoveFavoriteDesigner());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing is posted if the presenter never loaded brandDetails.
        if (((BrandsDetailsPresenterImpl) presenter).brandDetails != null) {
            // Posted on each detach once details are loaded, carrying initialPosition.
            EventBus.getDefault().post(new EbIncreaseNumberOfViews(((BrandsDetailsPresenterImpl) presenter).brandDetails, initialPosition));
            // Posted whenever the flag differs from the one at launch, in either direction.
            // Example: launched favored and unfavored here, so a one-id EbDeleteFromFavorites is
            // posted; favoring again before leaving posts nothing.
            if (((BrandsDetailsPresenterImpl) presenter).brandDetails.isFavored_by_user() != isFavorite) {
                List<String> favoriteDesignerId = new ArrayList<>();
                favoriteDesignerId.add(((BrandsDetailsPresenterImpl) presenter).brandDetails.getId());
                EventBus.getDefault().post(new EbDeleteFromFavorites(favoriteDesignerId));
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EbusModelUpdate event) {
        Timber.d("On event" + event.toString());
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BrandsDetailsCollectionsFragment.class.getName());
        if (fragment == null) {
            return;
        } else {
            // Asset likes are patched in presenter.projects only while the fragment holds no
            // assets of its own. The loop does not stop at the first match, so every asset with
            // the event's id is updated.
            if (!((BrandsDetailsCollectionsFragment) fragment).hasAssets()) {
                for (Project project : ((BrandsDetailsPresenterImpl) presenter).projects) {
                    for (ProjectAsset asset : project.getProject_asset()) {
                        if (asset.getId().equals(event.getId())) {
                            asset.setLiked_by_user(event.isLike());
                            if (event.isLike()) {
                                // Each event moves the count by one: a like adds one and an unlike
                                // removes one, while favored_by_user is copied as is.
                                asset.increaseNumOfLikes();
                            } else {
                                asset.decreaseNumOfLikes();
                            }
                            asset.setFavored_by_user(event.isFavorite());
                        }
                    }
                }
            }

                // Project-level likes are patched whatever the fragment holds, and the search
                // stops at the first project with the event's project id.
                for (Project responsePOJOItem : ((BrandsDetailsPresenterImpl) presenter).brandDetails.getProject()) {

                        if (responsePOJOItem.getId().equals(event.getProjectId())){
                            if (event.isLike()) {
                                responsePOJOItem.increaseNumOfLikes();
                            } else {
                                responsePOJOItem.decreaseNumOfLikes();
                            }
                            break;
                        }

                }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikesRefresh(EbusAssetLikesFromGallery event) {
        // adapter stays null until the collections tab has been shown.
        if (adapter == null) {
            return;
        }
        // Rebuilds the project from its serialized form; only its id and like count are used.
        Project project = KeyboardUtils.deserializeProject(event.getProjectSerialize());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(adapter.projects.get(i).getId(), project.getId())) {
                adapter.projects.get(i).setLikes(project.getLikes());
                // Only the matching row is redrawn, and the loop stops at the first match.
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbDialogRemoveFavoriteDesigner actionCompleted) {
        // The result, both favorite flags and the icon change only inside this listener, which is
        // handed to unfavorProfessional.
        TransitionCompleteListener transitionCompleteListener = () -> {

            updateFavoriteState(false, designer.brandId);
            designer.favoredByUser = false;
            ((BrandsDetailsPresenterImpl) presenter).brandDetails.setFavored_by_user(false);
            ((BrandsDetailsPresenterImpl) presenter).updateFavoriteView(designer.favoredByUser);
        };
        ((BrandsDetailsPresenterImpl) presenter).unfavorProfessional(transitionCompleteListener);
        // Removed so the event is not delivered again when the subscriber registers again.
        EventBus.getDefault().removeStickyEvent(actionCompleted);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbusDesignerFollowingState actionCompleted) {
        // Both copies of the flag are set, so the icon and the detach comparison agree.
        designer.favoredByUser = actionCompleted.isFavorite();
        ((BrandsDetailsPresenterImpl) presenter).brandDetails.setFavored_by_user(actionCompleted.isFavorite());
        updateFavoriteState(actionCompleted.isFavorite(), designer.brandId);
        ((BrandsDetailsPresenterImpl) presenter).updateFavoriteView(designer.favoredByUser);
        // Removed for the same reason as in the handler above.
        EventBus.getDefault().removeStickyEvent(actionCompleted);

    }

    @Override
    public void hideEmptyState() {
        rlEmpty.setVisibility(View.GONE);
    }

    /**
     * Passes the asset id and callback straight to the presenter.
     */
    public void addAssetToCollection(String assetId, ActionCompleteListener callback) {
        ((BrandsDetailsPresenterImpl) presenter).addAssetToCollection(assetId, callback);
    }

    public void unlikeAsset(String assetId, SaveCompleteListener callback) {
        BrandsDetailsPresenterImpl presenter = (BrandsDetailsPresenterImpl) this.presenter;
        CompositeDisposable compositeDisposable = presenter.getCompositeDisposable();
        // The request runs on the io scheduler and delivers on the main thread, so the callback
        // can touch views.
        Observable<Document> request = ApiManager.INSTANCE.getProjectsService().unLikeAsset(assetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The same presenter is passed for both of the first two parameters.
        AssetLikeObserver observer = new AssetLikeObserver(presenter, presenter, callback);
        request.subscribe(observer);
        // Adding the observer to the presenter's CompositeDisposable lets the presenter dispose of
        // this request along with its other subscriptions.
        compositeDisposable.add(observer);
    }
}
