/*
 * Shows a two-column grid in one RecyclerView that lists either a designer's projects or every
 * asset of a list of projects, and opens a detail screen on click. newInstance stores the designer
 * flag in the arguments, onCreate reads it back, and onCreateView binds rvProjects, so
 * setupProjects or setupAssets can only run once the view exists. While resumed, the fragment is
 * registered on the default EventBus and applies like and favourite updates to whichever adapters
 * have been created. Pausing unregisters it, so updates wait as sticky events until the next
 * resume.
 */
package com.calvevik.artyhome.mvp.brandsdetails;

import app.furniture.details.FurnitureModel;
import app.payload.TaggedUri;
import app.project.detail.ProjectAssetAdapter;
import app.ui.animation.GridSpacingDecoration;
import mvp.brandsdetails.ProjectsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.models.dto.ProjectAsset;
import com.calvevik.artyhome.models.dto.User;
import com.calvevik.artyhome.mvp.favorites.furniture.furnituredetails.FurnitureDetailsActivity;
import com.calvevik.artyhome.mvp.projectdetails.ProjectDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class BrandsDetailsCollectionsFragment extends Fragment {

  /**
   * Read from the arguments in onCreate; it decides which adapter field setupProjects fills and
   * which "designer" extra the click sends.
   */
  public boolean isDesigner;
  public User designer;
  /**
   * setupProjects sets only one of these two, depending on isDesigner; the other stays null, and
   * onEvent and onResume skip null adapters.
   */
  public ProjectsAdapter projectAdapter = null;
  public ProjectsAdapter designerAdapter = null;
  /**
   * Non-null only after setupAssets has run, which is what hasAssets reports.
   */
  public ProjectAssetAdapter assetAdapter;
  @BindView(R.id.rv_projects)
  public RecyclerView rvProjects;

  /**
   * The "is_designer" key must match the one read in onCreate.
   */
  public static BrandsDetailsCollectionsFragment newInstance(boolean isDesigner) {
    final Bundle args = new Bundle();
    args.putBoolean("is_designer", isDesigner);

    BrandsDetailsCollectionsFragment fragment = new BrandsDetailsCollectionsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Needs rvProjects bound, so it must follow onCreateView. Both click branches open
   * ProjectDetailsActivity with the project, the designer and a boolean "designer" flag; only that
   * flag differs between them.
   */
  public void setupProjects(final User designer) {
    this.designer = designer;
    if (isDesigner) {
      designerAdapter = new ProjectsAdapter(designer);
      designerAdapter.listener = new ProjectsAdapter.OnProjectClickListener() {
        @Override
        public void onProjectClicked(View v, Project project, int index) {
          Intent intent = new Intent(getContext(), ProjectDetailsActivity.class);
          intent.putExtra("project", project);
          intent.putExtra("designer", true);
          intent.putExtra("designerSerialized", designer);
          startActivity(intent);
        }
      };
    } else {
      projectAdapter = new ProjectsAdapter(designer);
      projectAdapter.listener = new ProjectsAdapter.OnProjectClickListener() {
        @Override
        public void onProjectClicked(View v, Project project, int index) {
          Intent intent = new Intent(getContext(), ProjectDetailsActivity.class);
          intent.putExtra("designer", false);
          intent.putExtra("project", project);
          intent.putExtra("designerSerialized", designer);
          startActivity(intent);
        }
      };
    }
    // Two vertical columns with 6 dp gaps, converted to pixels for the current screen density.
    GridLayoutManager glm = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
    rvProjects.setLayoutManager(glm);
    rvProjects.addItemDecoration(new GridSpacingDecoration(2, KeyboardUtils.dpToPx(6, getActivity()), false));
    rvProjects.setAdapter(isDesigner ? designerAdapter : projectAdapter);
    rvProjects.setHasFixedSize(true);
    rvProjects.setNestedScrollingEnabled(true);
  }

  /**
   * Flattens the assets of all projects into one list in project order and stamps each asset with
   * its project's id. Example: project "3" with two assets and project "7" with one give a
   * three-item list whose first two assets carry project_id 3. A project id that is not a decimal
   * integer makes Integer.valueOf throw.
   */
  public void setupAssets(List<Project> projects) {
    final List<ProjectAsset> assets = new ArrayList<>();
    for (Project project : projects) {
      for (ProjectAsset asset : project.getProject_asset()) {
        asset.setProject_id(Integer.valueOf(project.getId()));
      }
      assets.addAll(project.getProject_asset());
    }
    assetAdapter = new ProjectAssetAdapter(assets);
    assetAdapter.listener = new ProjectAssetAdapter.AssetClickListener() {
      @Override
      public void onItemClicked(View v, int index) {
        // The index is the adapter position, which maps straight into the same assets list the
        // adapter was built from.
        ProjectAsset selAsset = assets.get(index);

        // Name, styles, materials and brand all come from the first tag, so the asset must yield
        // at least one tag or get(0) throws.
        TaggedUri taggedUri = KeyboardUtils.toTaggedUri(selAsset);
        FurnitureModel model = new FurnitureModel();
        model.hqImage = selAsset.getHQImage();
        model.description = selAsset.getDescription();
        model.name = taggedUri.tags.get(0).name.trim();

        model.favoredByUser = selAsset.isFavored_by_user();
        model.price = selAsset.getPrice();
        model.id = selAsset.getId();
        model.width = selAsset.getWidth();
        model.height = selAsset.getHeight();
        model.depth = selAsset.getDepth();
        model.styles = taggedUri.tags.get(0).styles;
        model.materials = taggedUri.tags.get(0).materials;
        model.modelBrand = taggedUri.tags.get(0).brand;
        model.liked = selAsset.isLiked_by_user();
        // threeDModel is true only when an AR model is attached; modelId is set only in that case.
        model.threeDModel = selAsset.getArmodel() != null;
        if (selAsset.getArmodel() != null) model.modelId = selAsset.getArmodel().getId();
        // Built from the project_id stamped on the asset when the list was flattened.
        model.projectId = String.valueOf(selAsset.getProject_id());
        // The website URL is read but not passed on.
        if (designer != null)
          designer.getWebsiteUrl();
        Intent intent = FurnitureDetailsActivity.createIntent(getContext(), model);
        startActivity(intent);
      }

      @Override
      public void onLikeClicked(View v, int index) {

      }
    };
    GridLayoutManager glm = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
    rvProjects.addItemDecoration(new GridSpacingDecoration(2, KeyboardUtils.dpToPx(6, getContext()), false));
    rvProjects.setLayoutManager(glm);
    rvProjects.setAdapter(assetAdapter);
  }

  public boolean hasAssets() {
    return assetAdapter != null;
  }

  public BrandsDetailsCollectionsFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Expects the arguments set by newInstance; without them getArguments() returns null and this
    // line throws.
    isDesigner = getArguments().getBoolean("is_designer");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_brands_details_collections, container, false);
    // Fills the @BindView fields, so rvProjects is usable from here on.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }


  /**
   * Sticky, so the latest update is delivered on the next register in onResume. That applies
   * changes made while this screen was paused. The event is removed once handled.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEvent(EbusModelUpdate event) {
    Timber.d("On event" + event.toString());
    // Removed before it is applied, so a later register does not deliver the same update twice.
    EventBus.getDefault().removeStickyEvent(event);
    if (assetAdapter != null) {
      for (int i = 0; i < assetAdapter.getItemCount(); i++) {
        // Assets are matched by their own id: the like flag is set, the like count moves by one,
        // the favourite flag is copied, and only that row is redrawn; the loop stops at the first
        // match.
        if (assetAdapter.getAsset(i).getId().equals(event.getId())) {
          assetAdapter.getAsset(i).setLiked_by_user(event.isLike());
          if (event.isLike()) {
            assetAdapter.getAsset(i).increaseNumOfLikes();
          } else {
            assetAdapter.getAsset(i).decreaseNumOfLikes();
          }
          assetAdapter.getAsset(i).setFavored_by_user(event.isFavorite());
          assetAdapter.notifyItemChanged(i);
          break;
        }
      }
    }

    // Projects are matched by the event's project id and only their like count changes; the whole
    // grid is redrawn even when no project matches.
    if (projectAdapter != null) {
      for (Project project : projectAdapter.projects) {
        if (project.getId().equals(event.getProjectId())) {
          if (event.isLike()) {
            project.increaseNumOfLikes();
          } else {
            project.decreaseNumOfLikes();
          }
          break;
        }
      }
      projectAdapter.notifyDataSetChanged();
    }

    if (designerAdapter != null) {
      for (Project project : designerAdapter.projects) {
        if (project.getId().equals(event.getProjectId())) {
          if (event.isLike()) {
            project.increaseNumOfLikes();
          } else {
            project.decreaseNumOfLikes();
          }
          break;
        }
      }
      designerAdapter.notifyDataSetChanged();
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    // After this, updates posted while the screen is paused stay sticky and reach onEvent on the
    // next register.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws the project grids when the screen comes back.
    if (projectAdapter != null) projectAdapter.notifyDataSetChanged();
    if (designerAdapter != null) designerAdapter.notifyDataSetChanged();
    // EventBus throws if the same subscriber registers twice, so the check guards against a
    // repeated register.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }
}
