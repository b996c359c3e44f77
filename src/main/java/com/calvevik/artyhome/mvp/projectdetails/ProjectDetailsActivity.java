/*
 * Shows one project: its title, view and like counters, the designer's name and a two-column grid
 * of its assets, with info and delete toolbar actions. onCreate reads the project, the designer
 * and a designer flag from the intent, builds a ProjectDetailsPresenterImpl and subscribes to
 * either the designer or the brand details request; callbacks such as showProjectDetails then read
 * the presenter's loaded project. The intent's Project in project carries the like count, while
 * the presenter's copy supplies the assets and the info dialog. The activity listens on the
 * default EventBus only between onResume and onPause, for asset like updates and its own delete
 * event.
 */
package com.calvevik.artyhome.mvp.projectdetails;

import app.project.detail.ProjectAssetAdapter;
import app.project.detail.ProjectDetailsObserver;
import app.project.detail.ProjectDetailsPresenter;
import app.project.detail.ProjectDetailsPresenterImpl;
import app.project.detail.ProjectDetailsView;
import app.project.detail.ProjectRefreshObserver;
import app.ui.animation.GridSpacingDecoration;
import app.ui.helpers.callbacks.ActionCompleteListener;
import app.ui.helpers.callbacks.SaveCompleteListener;
import app.payload.TaggedUri;
import app.furniture.details.FurnitureModel;
import app.network.api.ApiManager;
import mvp.base.BaseActivity;
import app.core.main.data.session.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.eventbus.EbDialogRemoveProject;
import com.calvevik.artyhome.eventbus.EbusAssetLikesFromGallery;
import com.calvevik.artyhome.eventbus.EbusDesignerFollowingState;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.eventbus.EbusDeleteMyPost;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.favorites.furniture.furnituredetails.FurnitureDetailsActivity;
import com.calvevik.artyhome.mvp.projectInfo.ProjectInfoDialog;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;
import com.jalrator.mytymodule.basemvp.BasePresenterImplementation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import moe.banana.jsonapi2.Document;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ProjectDetailsActivity extends BaseActivity implements ProjectDetailsView, ProjectAssetAdapter.AssetClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_project_assets)
    public RecyclerView rvProjectAssets;

    @BindView(R.id.tv_title_project)
    public TextView tvProjectTitle;

    @BindView(R.id.tv_views_counter)
    public TextView tvViewsCounter;
    @BindView(R.id.tv_likes_counter)
    public TextView tvLikesCounter;
    @BindView(R.id.tvName)
    public TextView tvDesignerName;

    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;

    public LinearLayoutManager layoutManager;
    public ProjectDetailsPresenter presenter;
    public ProjectAssetAdapter adapter;

    public User user;
    public Project project;

    /**
     * The like total at creation. On detach, once the project has loaded, it is compared with the
     * total that the likes changed, to decide whether to send the project back.
     */
    public int originalLikes;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_project_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Clears every sticky event on the default bus, so the sticky onEvent subscriber
        // registered in onResume does not receive an EbusModelUpdate posted before this screen
        // opened.
        EventBus.getDefault().removeAllStickyEvents();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_new_black);

        getSupportActionBar().setTitle("");

        // The project extra must be present, since its like total is read at once for
        // originalLikes, and the title and counters come from this object.
        project = (Project) getIntent().getSerializableExtra("project");
        // The designer arrives as a Serializable User under the key designerSerialized, whereas
        // ProjectInfoDialog receives the same key as a serialized string.
        user = (User) getIntent().getSerializableExtra("designerSerialized");
        // A false value or a missing extra selects the brand details request below; true selects
        // the designer request.
        boolean isDesigner = getIntent().getBooleanExtra("designer", false);
        originalLikes = project.getLikes();

        // The presenter keeps its own project id and user; later steps cast it back to
        // ProjectDetailsPresenterImpl to reach its project, user, detailsApi and projectId fields.
        presenter = new ProjectDetailsPresenterImpl(this, project.getId(), user);
        ProjectDetailsPresenterImpl presenterImpl = (ProjectDetailsPresenterImpl) presenter;
        // The designer request is always built; only the selected one gets subscribed
        Observable<Project> designerProject = presenterImpl.detailsApi.fetchDetails();
        (!isDesigner ? presenterImpl.detailsApi.fetchBrandDetails() : designerProject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProjectDetailsObserver(presenterImpl, presenterImpl));
    }

    @Override
    public BasePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void hideProgressAndError() {

        showError(false);
        hideProgress();
    }

    @Override
    public void setLoading(boolean loading) {
        // The overlay is set to GONE rather than INVISIBLE, so when hidden it takes no layout
        // space.
        if (loading) {
            rlLoading.setVisibility(View.VISIBLE);
        } else {
            rlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        showUnliked();
        showEmptyState();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_project_details, menu);
        // Fills the header from the intent's project and user each time the menu is built.
        bindProjectDetails(project, user);
        // Only the signed-in owner may delete the project.
        menu.findItem(R.id.action_delete).setVisible(TextUtils.equals(user.getId(), SessionManager.INSTANCE.getUserId()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, including ids that are not handled, so each selected item is
        // reported as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow takes the same path as the back key.
                onBackPressed();
                break;
            case R.id.action_info:
                ProjectInfoDialog dialog = new ProjectInfoDialog();

                Bundle args = new Bundle();
                // Uses the presenter's project and user; the dialog opens only once the project
                // has loaded.
                if (((ProjectDetailsPresenterImpl) presenter).project == null) {
                    break;
                }
                // Both objects travel as strings, and the dialog rebuilds them with KeyboardUtils.
                args.putString("designerSerialized", ((ProjectDetailsPresenterImpl) presenter).user.getSerilizedValue());
                args.putString("projectSerialized", ((ProjectDetailsPresenterImpl) presenter).project.getSerilizedValue());

                dialog.setArguments(args);

                dialog.show(getSupportFragmentManager(), dialog.getTag());

                break;
            case R.id.action_favorite:
                break;
            case R.id.action_delete:
                // Deletion is not started here: this activity's own onMessageEvent receives the
                // event, and only while it is registered between onResume and onPause.
                EventBus.getDefault().post(new EbDialogRemoveProject());
                break;
        }
        return true;
    }

    /**
     * Writes the four header texts, then picks a like state if the presenter still has a view. For
     * the signed-in user's own project, showUnliked is called. For anyone else, a designer favored
     * by the user gives hideLoading and showLiked, and otherwise showEmptyState and
     * showLikeFailed. With no signed-in user, ownProject stays false.
     */
    public void bindProjectDetails(Project project, User user) {
        tvProjectTitle.setText(project.getName());
        tvViewsCounter.setText(Integer.toString(project.getNumberOfViews()));
        tvLikesCounter.setText(Integer.toString(project.getLikes()));
        tvDesignerName.setText(user.getFullName());

        BasePresenterImplementation basePresenter = (ProjectDetailsPresenterImpl) presenter;
        if (basePresenter.viewExists()) {

            boolean ownProject = false;

            if (SessionManager.INSTANCE.getCurrentUser() != null) {
                // Example: a designer id "7" and a current user id "7" make ownProject true;
                // TextUtils.equals also treats two null ids as equal.
                if (TextUtils.equals(user.getId(), SessionManager.INSTANCE.getCurrentUser().getId())) {
                    ownProject = true;
                }
            }

            if (!ownProject) {

                if (user.isFavored_by_user()) {
                    ((ProjectDetailsView) basePresenter.getView()).hideLoading();
                    ((ProjectDetailsView) basePresenter.getView()).showLiked();

                } else {
                    ((ProjectDetailsView) basePresenter.getView()).showEmptyState();
                    ((ProjectDetailsView) basePresenter.getView()).showLikeFailed();
                }
            } else {
                ((ProjectDetailsView) basePresenter.getView()).showUnliked();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with register in onResume. While the screen is paused, non-sticky events such as
        // EbDialogRemoveProject are not delivered here, and a sticky EbusModelUpdate waits for the
        // next register.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Runs only once the presenter has loaded its project. The intent project's like total,
        // changed by the like callbacks and by onEvent, is compared with originalLikes: 10 at
        // creation plus two likes and one unlike gives 11, so the serialized project is posted.
        if (((ProjectDetailsPresenterImpl) presenter).project != null) {
            if (originalLikes != project.getLikes()) {
                EventBus.getDefault().post(new EbusAssetLikesFromGallery(project.getSerilizedValue()));
            }
        }
        // Posted on every detach, and sticky, so a screen that registers later still gets the
        // designer's favored state.
        EventBus.getDefault().postSticky(new EbusDesignerFollowingState(((ProjectDetailsPresenterImpl) presenter).user.isFavored_by_user()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until showProjectDetails runs; on each return the rows are redrawn
        // from the current asset objects.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Registering delivers the latest sticky EbusModelUpdate to onEvent at once.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EbusModelUpdate event) {
        Timber.d("On event" + event.toString());
        // Removed right away so the same update is not delivered again on the next register.
        EventBus.getDefault().removeStickyEvent(event);
        // Searches the assets by id; the first match is updated and the loop stops, and no match
        // changes nothing. Each event moves both the asset's and the project's like count by one:
        // a like event on a project at 5 shows 6.
        for (int i = 0; i < adapter.getItemCount(); ++i) {
            if (adapter.getAsset(i).getId().equals(event.getId())) {
                adapter.getAsset(i).setLiked_by_user(event.isLike());
                if (event.isLike()) {
                    adapter.getAsset(i).increaseNumOfLikes();
                    this.project.increaseNumOfLikes();
                } else {
                    adapter.getAsset(i).decreaseNumOfLikes();
                    this.project.decreaseNumOfLikes();
                }
                adapter.getAsset(i).setFavored_by_user(event.isFavorite());
                adapter.notifyItemChanged(i);
                tvLikesCounter.setText(Integer.toString(this.project.getLikes()));

                break;
            }
        }//closing for
    }

    @Override
    public void showCategory(String category) {

    }

    @Override
    public void showProjectDetails() {
        // The adapter wraps the presenter's asset list, the same list onLikeClicked reads by
        // position, so positions in both match.
        adapter = new ProjectAssetAdapter(((ProjectDetailsPresenterImpl) presenter).project.getProject_asset());
        adapter.listener = this;
        layoutManager = new GridLayoutManager(getBaseContext(), 2, RecyclerView.VERTICAL, false);
        // Adds spacing for the 2 columns, with 6 dp converted to pixels for this screen's density.
        rvProjectAssets.addItemDecoration(new GridSpacingDecoration(2, KeyboardUtils.dpToPx(6, this), false));
        rvProjectAssets.setLayoutManager(layoutManager);
        rvProjectAssets.setAdapter(adapter);
    }

    @Override
    public void showProjectId(String projectId) {
        // Announces the deleted project's id to My posts (sticky, as My posts listens only while shown), then closes this screen.
        EventBus.getDefault().postSticky(new EbusDeleteMyPost(projectId));
        finish();
    }

    @Override
    public void showMessage(String title, String description, String action) {
        // Only switches the error state on; the three strings are not displayed.
        showError(true);
    }

    @Override
    public void showMessage(String message) {
        // The dialog's callback opens the first registration screen.
        LoginVerificationDialog dialog = LoginVerificationDialog.newInstance(message, R.id.actionProfile, dialog1 -> {
            startActivity(new Intent(ProjectDetailsActivity.this, RegisterFirstAcivity.class));
        });
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Any exception, such as a tag list with no first entry, is printed, and the click opens
        // nothing.
        try {
            ProjectAsset asset = adapter.assets.get(position);
            // The name, styles, materials and brand come from the first tag of the TaggedUri built
            // from the asset; the other fields come from the asset itself.
            TaggedUri t = KeyboardUtils.toTaggedUri(asset);
            FurnitureModel model = new FurnitureModel();

            model.id = asset.getId();
            model.hqImage = asset.getHQImage();
            model.description = asset.getDescription();
            model.name = t.tags.get(0).name.trim();

            model.favoredByUser = asset.isFavored_by_user();
            model.price = asset.getPrice();
            model.width = asset.getWidth();
            model.height = asset.getHeight();
            model.depth = asset.getDepth();
            model.styles = t.tags.get(0).styles;
            model.materials = t.tags.get(0).materials;
            model.modelBrand = t.tags.get(0).brand;
            model.liked = asset.isLiked_by_user();
            // The project id comes from the intent's project, not the presenter's.
            model.projectId = project.getId();
            // threeDModel is true exactly when the asset has an AR model, and only then is modelId
            // set.
            if (asset.getArmodel() != null) {
                model.threeDModel = true;
            } else {
                model.threeDModel = false;
            }

            if (asset.getArmodel() != null) {
                model.modelId = asset.getArmodel().getId();
            }

            startActivity(FurnitureDetailsActivity.createIntent(getContext(), model));
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLikeClicked(View view, int position) {
        final List<ProjectAsset> assets = ((ProjectDetailsPresenterImpl) presenter).project.getProject_asset();
        ProjectAssetAdapter.AssetViewHolder viewHolder = (ProjectAssetAdapter.AssetViewHolder) rvProjectAssets.findViewHolderForAdapterPosition(position);
        // Captured at click time, so the callback sets the flag to the opposite of this state even
        // if it changed meanwhile.
        final boolean wasLiked = ((ProjectDetailsPresenterImpl) presenter).project.getProject_asset().get(position).isLiked_by_user();

        // Not yet liked, so a like is requested. When the presenter calls the listener, it adds
        // one to the project's and the asset's counts, refreshes the counter and redraws the row:
        // a project at 10 and an asset at 3 become 11 and 4.
        if (!((ProjectDetailsPresenterImpl) presenter).project.getProject_asset().get(position).isLiked_by_user()) {

            String assetId = ((ProjectDetailsPresenterImpl) presenter).project.getProject_asset().get(position).getId();
            ActionCompleteListener onLiked = () -> {
                project.setLikes(project.getLikes() + 1);
                assets.get(position).setNumber_of_likes(assets.get(position).getNumber_of_likes() + 1);
                tvLikesCounter.setText(Integer.toString(project.getLikes()));
                ((ProjectDetailsPresenterImpl) presenter).project.getProject_asset().get(position).setLiked_by_user(!wasLiked);
                adapter.notifyItemChanged(position);
            };
            ((ProjectDetailsPresenterImpl) presenter).likeAsset(assetId, onLiked);
        } else {

            // Already liked: the mirror case, which subtracts one from both counts when
            // unlikeAsset calls the listener back.
            String assetId = ((ProjectDetailsPresenterImpl) presenter).project.getProject_asset().get(position).getId();
            SaveCompleteListener onUnliked = () -> {
                project.setLikes(project.getLikes() - 1);
                assets.get(position).setNumber_of_likes(assets.get(position).getNumber_of_likes() - 1);
                tvLikesCounter.setText(Integer.toString(project.getLikes()));
                ((ProjectDetailsPresenterImpl) presenter).project.getProject_asset().get(position).setLiked_by_user(!wasLiked);
                adapter.notifyItemChanged(position);
            };
            ((ProjectDetailsPresenterImpl) presenter).unlikeAsset(assetId, onUnliked);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbDialogRemoveProject event) {
        // Sends the delete request for the presenter's project id, with network work on the io
        // scheduler and results on the main thread. doOnSubscribe hands the new disposable to
        // onRequestStart, and ProjectRefreshObserver receives the outcome.
        ProjectDetailsPresenterImpl presenterImpl = (ProjectDetailsPresenterImpl) presenter;
        CompositeDisposable compositeDisposable = presenterImpl.getCompositeDisposable();
        Observable<Document> deleteRequest = ApiManager.INSTANCE.getProjectsService().deleteProject(presenterImpl.projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(result -> {
                    presenterImpl.onRequestStart(result);
                });
        ProjectRefreshObserver observer = new ProjectRefreshObserver(presenterImpl, presenterImpl);
        deleteRequest.subscribe(observer);
        // The observer joins the presenter's CompositeDisposable with its other subscriptions, so
        // disposing that container also cancels the delete.
        compositeDisposable.add(observer);

    }

    /**
     * The six view callbacks below have no body in this activity, so calls to them on this
     * activity, such as those in onBackPressed, change nothing on screen.
     */
    @Override
    public void showLiked() {}

    @Override
    public void showUnliked() {}

    @Override
    public void showLikeFailed() {}

    @Override
    public void closeView() {}

    @Override
    public void hideLoading() {}

    @Override
    public void showEmptyState() {}
}
