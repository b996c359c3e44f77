/*
 * Shows one brand's details screen. It reads a serialized BrandSummary from the launching Intent,
 * builds a presenter keyed by the parsed brand id, starts loading details, then sets the title,
 * tab labels and favorite icon. Each tab switch puts a BrandsDetailsCollectionsFragment into the
 * container and, 10 ms later, feeds it either the presenter's project list or its loaded brand
 * user. EventBus subscriptions keep like counts and favorite state in step with other screens;
 * they are registered when the window attaches and unregistered when it detaches. On detach the
 * activity posts a view-count event, and also a removal event when the favorite state differs from
 * launch; favorite changes also go back to the caller through setResult.
 */
package com.calvevik.artyhome.mvp.brandsdetails;

import mvp.base.BaseActivity;
import app.brands.list.BrandSummary;
import mvp.brandsdetails.BrandsDetailsPresenter;
import mvp.brandsdetails.BrandsDetailsPresenterImpl;
import mvp.brandsdetails.BrandsDetailsView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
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


import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.eventbus.EbDeleteFromFavorites;
import com.calvevik.artyhome.eventbus.EbIncreaseNumberOfViews;
import com.calvevik.artyhome.eventbus.EbusDesignerFollowingState;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.designerinfo.DesignerInfoDialog;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class BrandsDetailsActivity extends BaseActivity implements BrandsDetailsView {

	/**
	 * Overlay that a tab switch checks first: while it is visible, a tab tap only hides it and
	 * leaves the fragment as it is.
	 */
	@BindView(R.id.click)
	public FrameLayout click;

	@BindView(R.id.ivFavorite)
	public ImageView ivFavorite;

	@BindView(R.id.ivInfo)
	public ImageView ivInfo;

	@BindView(R.id.ivBack)
	public ImageView ivBack;

	@BindView(R.id.toolbar_layout)
	public CollapsingToolbarLayout collapsingToolbar;

	@BindView(R.id.rl_empty)
	public RelativeLayout rlEmpty;

	@BindView(R.id.tv_empty_projects)
	public TextView tvEmptyProject;

	@BindView(R.id.app_bar)
	public AppBarLayout appBarLayout;

	@BindView(R.id.bottom_navigation)
	public LinearLayout llTopNavigation;

	@BindView(R.id.rl_loading)
	public RelativeLayout rlLoading;

	@BindView(R.id.tabProducts)
	public LinearLayout llTabProducts;

	@BindView(R.id.tvProducts)
	public TextView tvProducts;

	@BindView(R.id.tabCollections)
	public LinearLayout llTabCollections;

	@BindView(R.id.tvCollections)
	public TextView tvCollections;


	/**
	 * Created in onCreate; most methods cast it to BrandsDetailsPresenterImpl to reach
	 * brandDetails, projects and detailsLoaded directly.
	 */
	public BrandsDetailsPresenter presenter;

	/**
	 * Favorite state at launch; on detach it is compared with the loaded brand details to decide
	 * whether to post EbDeleteFromFavorites.
	 */
	public boolean initiallyFavorite;
	public BrandSummary designer;
	/**
	 * Caller's list position from the "position" extra, left at 0 when absent; sent back inside
	 * EbIncreaseNumberOfViews.
	 */
	public int position;
	/**
	 * Last index passed to showTabFragment; showProjectList reads it to choose between projects
	 * and the brand user.
	 */
	public int currentTab;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// EventBus throws if the same subscriber registers twice, so this check lets a repeated
		// attach skip registering again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onBackPressed() {
		showUnfavored();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// The "designerSerialized" extra must be present and its brandId must parse as an int: a
		// missing extra fails with NullPointerException on the next line, and a non-numeric id
		// with NumberFormatException.
		designer = (BrandSummary) intent.getSerializableExtra("designerSerialized");
		initiallyFavorite = designer.favoredByUser;
		if (getIntent().hasExtra("position")) {
			position = getIntent().getIntExtra("position", 0);
		}
		presenter = new BrandsDetailsPresenterImpl(this, Integer.parseInt(designer.brandId));
		((BrandsDetailsPresenterImpl) presenter).loadBrandDetails();
		bindDesigner(designer);

		setupListeners();

		// Defaults to 1, so without "initial_position" the collections tab opens first.
		selectTab(getIntent().getIntExtra("initial_position", 1));

		ivBack.setOnClickListener(v -> BrandsDetailsActivity.this.onBackPressed());
		ivInfo.setOnClickListener(v -> {
			// Taps before the presenter reports details loaded do nothing, because the dialog
			// needs the serialized brand details.
			if (((BrandsDetailsPresenterImpl) presenter).detailsLoaded) {
				DesignerInfoDialog builder = new DesignerInfoDialog();
				Bundle args = new Bundle();
				args.putString("brand_serialized", ((BrandsDetailsPresenterImpl) presenter).brandDetails.getSerilizedValue());
				builder.setArguments(args);
				builder.show(BrandsDetailsActivity.this.getSupportFragmentManager(), builder.getTag());
			}
		});
		ivFavorite.setOnClickListener(v -> {
			((BrandsDetailsPresenterImpl) presenter).onFavoriteChecked(designer);
		});
		if (initiallyFavorite) {
			showFavored();
		} else {
			showUnfavored();
		}
		// onCreate runs before onAttachedToWindow, so every sticky event is cleared before this
		// activity registers; events posted earlier are not replayed to its sticky subscribers.
		EventBus.getDefault().removeAllStickyEvents();
	}

	/**
	 * Only 0 selects products; any other value, such as 1 or -1, selects collections. The active
	 * label gets the dotted string and arty_red, and the other gets the inactive colour.
	 */
	public final void selectTab(int position) {
		if (position == 0) {
			tvProducts.setText(R.string.products_with_dot);
			tvCollections.setText(R.string.collections);
			tvProducts.setTextColor(ContextCompat.getColor(getContext(), R.color.arty_red));
			tvCollections.setTextColor(ContextCompat.getColor(getContext(), R.color.text_transparent_inactive));
			showTabFragment(0);
		} else {
			tvProducts.setTextColor(ContextCompat.getColor(getContext(), R.color.text_transparent_inactive));
			tvCollections.setTextColor(ContextCompat.getColor(getContext(), R.color.arty_red));
			tvCollections.setText(R.string.collections_with_dot);
			tvProducts.setText(R.string.products);
			showTabFragment(1);
		}
	}

	/**
	 * verticalOffset runs from 0 down to minus the total scroll range, so the alpha runs from 1 to
	 * 0; for example, an offset of -150 with a range of 300 gives 1 - 0.5 = 0.5.
	 */
	public void setupListeners() {
		// Fade the top navigation out while the app bar collapses
		appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> llTopNavigation
				.setAlpha(1 - Math.abs(((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()))));

		llTabProducts.setOnClickListener(v -> selectTab(0));
		llTabCollections.setOnClickListener(v -> selectTab(1));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_brand_details, menu);
		((BrandsDetailsPresenterImpl) presenter).updateFavoriteView(designer.favoredByUser);
		return true;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.ac_brand_details;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// brandDetails stays null if loading never finished; then neither event is posted, but the
		// activity still unregisters.
		if (((BrandsDetailsPresenterImpl) presenter).brandDetails != null) {
			EventBus.getDefault().post(new EbIncreaseNumberOfViews(((BrandsDetailsPresenterImpl) presenter).brandDetails, position));
			// A change against the launch state posts this brand's id for removal; comparing with
			// the launch state means toggling twice posts nothing.
			if (((BrandsDetailsPresenterImpl) presenter).brandDetails.isFavored_by_user() != initiallyFavorite) {
				List<String> ids = new ArrayList<>();
				ids.add(((BrandsDetailsPresenterImpl) presenter).brandDetails.getId());
				EventBus.getDefault().post(new EbDeleteFromFavorites(ids));
			}
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Returns true for every item, so unmatched items are reported as handled too.
		switch (id) {
		case android.R.id.home: {
			onBackPressed();
			break;
		}
		case R.id.action_favorite: {
			((BrandsDetailsPresenterImpl) presenter).onFavoriteChecked(designer);
			break;
		}
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * currentTab is updated even when the overlay is only hidden. Indices 0 and 1 build the same
	 * fragment type under the same tag, and showProjectList tells them apart by currentTab; any
	 * other index only changes currentTab.
	 */
	public final void showTabFragment(int position) {
		currentTab = position;
		if (position == 0) {
			if (click.getVisibility() == View.VISIBLE) {
				hideClickOverlay();
			} else {
				BrandsDetailsCollectionsFragment f = BrandsDetailsCollectionsFragment.newInstance(false);
				String fragmentTag = BrandsDetailsCollectionsFragment.class.getName();
				FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
				beginTransaction.replace(R.id.flFragmentContainer, f, fragmentTag);
				beginTransaction.commit();
				// commit() runs asynchronously, so showProjectList is delayed to give the fragment
				// time to be added before it is looked up by tag; if the fragment is not found, no
				// data is set.
				new Handler().postDelayed(() -> showProjectList(), 10);
			}
		} else if (position == 1) {
			if (click.getVisibility() == View.VISIBLE) {
				hideClickOverlay();
			} else {
				BrandsDetailsCollectionsFragment f = BrandsDetailsCollectionsFragment.newInstance(false);
				String fragmentTag = BrandsDetailsCollectionsFragment.class.getName();
				FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
				beginTransaction.replace(R.id.flFragmentContainer, f, fragmentTag);
				beginTransaction.commit();
				new Handler().postDelayed(() -> showProjectList(), 10);
			}
		}
	}

	@Override
	public BasePresenter getPresenter() {
		return presenter;
	}

	@Override
	public Context getContext() {
		return BrandsDetailsActivity.this;
	}

	@Override
	public void showMessage(String title, String message, String actionLabel) {
		// Ignores title, message and action label and only switches to the error state.
		showError(true);
	}

	@Override
	public void showBrandDetails() {
	}

	@Override
	public void showErrorMessage(String message) {
		// The dialog's action opens the first registration step.
		LoginVerificationDialog d = LoginVerificationDialog.newInstance(message, R.id.actionBrandsDesigners,
				(dialog) -> startActivity(new Intent(this, RegisterFirstAcivity.class)));
		d.show(getSupportFragmentManager(), d.getTag());
	}

	@Override
	public void showEmptyState() {
		// Needs brandDetails to be loaded, or this throws; it only sets the text, and
		// showNoProjects controls visibility.
		tvEmptyProject.setText(((BrandsDetailsPresenterImpl) presenter).brandDetails.getFullName() + "\r\ndidn't create " + "any " + "project yet.");
	}

	@Override
	public void showNoProjects() {
		rlEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideEmptyState() {
		rlEmpty.setVisibility(View.GONE);
	}

	@Override
	public void showUnfavored() {
		ivFavorite.setImageResource(R.drawable.ic_favorite);
	}

	@Override
	public void showFavored() {
		ivFavorite.setImageResource(R.drawable.ic_favorite_coral_app_bar);
	}

	/**
	 * The flag maps straight to rlLoading: true makes it visible, false sets it to GONE;
	 * ivFavorite itself is not changed.
	 */
	@Override
	public void setFavoriteButtonVisible(boolean visible) {
		if (visible) {
			rlLoading.setVisibility(View.VISIBLE);
		} else {
			rlLoading.setVisibility(View.GONE);
		}
	}

	public void hideClickOverlay() {
		click.setVisibility(View.GONE);
	}

	@Override
	public void showProjectLikes(int size) {

	}

	@Override
	public void closeView() {

	}

	@Override
	public void showProjectContent() {

	}

	@Override
	public void showProjectsSection() {

	}

	@Override
	public void onRetryClicked() {

		// The error state is cleared and progress hidden before the reload, so the presenter's
		// callbacks start from a clean screen.
		showError(false);
		hideProgress();
		((BrandsDetailsPresenterImpl) presenter).loadBrandDetails();
	}

	public void bindDesigner(BrandSummary designer) {
		collapsingToolbar.setTitle(designer.fullName);
		// Increments the count on the BrandSummary instance read from the intent, not on the
		// presenter's brand details.
		designer.views++;

	}


	/**
	 * Sticky, so an update posted before registration is still delivered. When the fragment has
	 * assets, the matching project's like count in brandDetails changes, stopping at the first id
	 * match. Otherwise every asset whose id matches the event's id, across all presenter projects,
	 * gets its liked flag, like count and favorite flag updated.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(EbusModelUpdate event) {
		String message = "On event" + event.toString();
		Timber.d(message);
		Fragment activeApp = getSupportFragmentManager().findFragmentByTag(BrandsDetailsCollectionsFragment.class.getName());
		// Without the fragment the event is dropped, and it is not removed from the sticky store.
		if (activeApp == null) {
			return;
		}
		if (((BrandsDetailsCollectionsFragment) activeApp).hasAssets()) {
			for (Project project : ((BrandsDetailsPresenterImpl) presenter).brandDetails.getProject()) {
				if (project.getId().equals(event.getProjectId())) {
					if (event.isLike()) {
						project.increaseNumOfLikes();
					} else {
						project.decreaseNumOfLikes();
					}
					break;
				}
			}
		} else {
			for (Project p : ((BrandsDetailsPresenterImpl) presenter).projects) {
				for (ProjectAsset as : p.getProject_asset()) {
					if (as.getId().equals(event.getId())) {
						as.setLiked_by_user(event.isLike());
						if (event.isLike()) {
							as.increaseNumOfLikes();
						} else {
							as.decreaseNumOfLikes();
						}
						as.setFavored_by_user(event.isFavorite());
					}
				}
			}
		}
	}

	@Override
	public void updateFavoriteState(boolean isFavorite, String id) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("designerId", id);
		returnIntent.putExtra("designer_is_favorite", isFavorite);
		setResult(Activity.RESULT_OK, returnIntent);
	}

	/**
	 * Tab 0 gets setupAssets with the presenter's projects; any other tab gets setupProjects with
	 * the brand user. Either is skipped while the fragment or its data is null.
	 */
	@Override
	public void showProjectList() {
		Fragment activeApp = getSupportFragmentManager().findFragmentByTag(BrandsDetailsCollectionsFragment.class.getName());
		if (currentTab == 0) {
			activeApp = getSupportFragmentManager().findFragmentByTag(BrandsDetailsCollectionsFragment.class.getName());
			List<Project> assets = ((BrandsDetailsPresenterImpl) presenter).getProjects();
			if (activeApp != null && assets != null) {
				((BrandsDetailsCollectionsFragment) activeApp).setupAssets(assets);
			}
		} else {
			User brand = ((BrandsDetailsPresenterImpl) presenter).brandDetails;
			if (activeApp != null && brand != null) {
				((BrandsDetailsCollectionsFragment) activeApp).setupProjects(brand);
			}
		}


	}

	/**
	 * Copies the new state into designer, brandDetails, the activity result and the icon, then
	 * removes the sticky event so it is not redelivered; brandDetails must already be loaded.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EbusDesignerFollowingState event) {
		designer.favoredByUser = event.isFavorite();
		((BrandsDetailsPresenterImpl) presenter).brandDetails.setFavored_by_user(event.isFavorite());
		updateFavoriteState(event.isFavorite(), designer.brandId);
		((BrandsDetailsPresenterImpl) presenter).updateFavoriteView(designer.favoredByUser);
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Override
	public void showAlreadyFavorited() {

		((BrandsDetailsPresenterImpl) presenter).unfavorProfessional(() -> {
			updateFavoriteState(false, designer.brandId);
			designer.favoredByUser = false;
			((BrandsDetailsPresenterImpl) presenter).brandDetails.setFavored_by_user(false);
			((BrandsDetailsPresenterImpl) presenter).updateFavoriteView(designer.favoredByUser);
		});
	}
}
