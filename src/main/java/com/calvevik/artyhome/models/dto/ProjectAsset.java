/*
 * Maps a JSON:API "project_asset" resource: dimensions, price, like and favourite state, image
 * paths, and links to its project, users, details and AR model. Relationships are resolved against
 * the owning document, except the AR model, which is rebuilt from the bare identifier as a new
 * ARModel carrying only the id. The image getters pick a path from asset_paths by size preference
 * and fall back to an empty string. The fields likes and number_of_likes hold separate counts, and
 * the increase and decrease methods act only on number_of_likes.
 */
package com.calvevik.artyhome.models.dto;

import common.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

@JsonApi(type = "project_asset")
public class ProjectAsset extends Resource {

    public String asset_type;
    public String asset_data;
    public double depth;
    public double height;
    public boolean favored_by_user;
    public int likes;
    /**
     * Because it is transient, Moshi and Gson skip it; it is filled only through setProjectName.
     */
    public transient String projectName;
    public double price;
    public int profile_asset;
    public double width;
    public String title;
    public int number_of_likes;
    public boolean liked_by_user;
    /**
     * Holds the sized image URLs read by getHQImage and getLowQualityImage. It must be non-null
     * before those are called, since they dereference it directly.
     */
    public AssetPath asset_paths;
    public int project_id;

    public String description;

    /**
     * Relationship holders start empty so that the adders and relationship getters work before any
     * JSON is read.
     */
    public HasMany<AssetDetail> asset_detail = new HasMany<>();
    public HasMany<ProjectUser> project_user = new HasMany<>();
    public HasOne<Project> project = new HasOne<>();
    public HasOne<ARModel> ar_model = new HasOne<>();
    /**
     * Both visible and drawerOpen default to true on construction.
     */
    public boolean visible = true;
    public boolean drawerOpen = true;


    public ProjectAsset() {

    }



    /**
     * Appends each detail in list order; an empty list leaves the relationship unchanged.
     */
    public void addAsset_detail(ArrayList<AssetDetail> datas) {
        for (AssetDetail data : datas) {
            this.asset_detail.add(data);
        }
    }

    public void decreaseNumOfLikes() {
        number_of_likes--;
    }


    /**
     * Reads only the linked identifier, not an included resource, so the returned ARModel has just
     * its id set and all other fields stay at their defaults. Returns null when no AR model is
     * linked.
     */
    public ARModel getArmodel() {
        ResourceIdentifier ar = ar_model.get();

        if (ar != null) {
            ARModel arModel = new ARModel();
            arModel.setId(ar.getId());
            return arModel;
        }
        return null;
    }

    /**
     * Copies the resolved details into a new list, so edits to it do not change the relationship.
     */
    public ArrayList<AssetDetail> getAssetDetails() {
        return new ArrayList<>(asset_detail.get(getContext()));
    }

    public AssetPath getAssetPaths() {
        return asset_paths;
    }

    public String getAsset_data() {
        return asset_data;
    }

    public HasMany<AssetDetail> getAsset_detail() {
        return asset_detail;
    }

    public AssetPath getAsset_paths() {
        return asset_paths;
    }

    public String getAsset_type() {
        return asset_type;
    }

    public double getDepth() {
        return depth;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Prefers large, then medium, then small, skipping any path that is null or empty. For
     * example, large "" and medium "m.jpg" gives "m.jpg"; if all three are missing the result is
     * "".
     */
    public String getHQImage() {


        if (getAsset_paths().getLarge() != null && !getAsset_paths().getLarge().isEmpty()) {
            return getAsset_paths().getLarge();
        }

        if (getAsset_paths().getMedium() != null && !getAsset_paths().getMedium().isEmpty()) {
            return getAsset_paths().getMedium();
        }

        if (getAsset_paths().getSmall() != null && !getAsset_paths().getSmall().isEmpty()) {
            return getAsset_paths().getSmall();
        }


        return "";

    }

    public double getHeight() {
        return height;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Tries medium before large and never falls back to small, so an asset with only a small path
     * yields "".
     */
    public String getLowQualityImage() {

        if (getAsset_paths().getMedium() != null && !getAsset_paths().getMedium().isEmpty()) {
            return getAsset_paths().getMedium();
        }

        if (getAsset_paths().getLarge() != null && !getAsset_paths().getLarge().isEmpty()) {
            return getAsset_paths().getLarge();
        }


        return "";

    }


    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public double getPrice() {
        return price;
    }

    public int getProfile_asset() {
        return profile_asset;
    }

    /**
     * Resolves the linked project from the owning document returned by getContext().
     */
    public Project getProject() {
        return this.project.get(getContext());
    }

    public String getProjectName() {
        return projectName;
    }

    public int getProject_id() {
        return project_id;
    }

    public List<ProjectUser> getProject_user() {
        return this.project_user.get(getContext());
    }

    /**
     * Serializes the entire owning document rather than this resource alone.
     */
    public String getSerializedValue() {
        return KeyboardUtils.getMapper().adapter(Document.class).toJson(getContext());
    }

    public String getTitle() {
        return title;
    }


    public double getWidth() {
        return width;
    }

    /**
     * Moves number_of_likes by one, not the separate likes field; decreaseNumOfLikes is the
     * inverse.
     */
    public void increaseNumOfLikes() {
        number_of_likes++;
    }

    public boolean isDrawerOpen() {

        return drawerOpen;
    }

    public boolean isFavored_by_user() {
        return favored_by_user;
    }

    public boolean isLiked_by_user() {
        return liked_by_user;
    }

    public boolean isVisible() {
        return visible;
    }


    /**
     * This and the other relationship setters replace the holder wholesale, dropping the previous
     * holder and its links.
     */
    public void setAr_model(HasOne<ARModel> ar_model) {
        this.ar_model = ar_model;
    }

    public void setAssetPaths(AssetPath assetpaths) {
        this.asset_paths = assetpaths;
    }

    public void setAsset_data(String asset_data) {
        this.asset_data = asset_data;
    }

    public void setAsset_detail(HasMany<AssetDetail> asset_detail) {
        this.asset_detail = asset_detail;
    }

    public void setAsset_paths(AssetPath asset_paths) {
        this.asset_paths = asset_paths;
    }

    public void setAsset_type(String asset_type) {
        this.asset_type = asset_type;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawerOpen(boolean drawerOpen) {
        this.drawerOpen = drawerOpen;
    }

    public void setFavored_by_user(boolean favored_by_user) {
        this.favored_by_user = favored_by_user;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLiked_by_user(boolean liked_by_user) {
        this.liked_by_user = liked_by_user;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setNumber_of_likes(int number_of_likes) {
        this.number_of_likes = number_of_likes;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProfile_asset(int profile_asset) {
        this.profile_asset = profile_asset;
    }

    public void setProject(HasOne<Project> project) {
        this.project = project;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public void setProject_user(HasMany<ProjectUser> project_user) {
        this.project_user = project_user;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWidth(double width) {
        this.width = width;
    }


    /**
     * Related fields are printed through their holder objects' own toString and are not resolved
     * through the document.
     */
    @Override
    public String toString() {
        return "ProjectAsset{" +
                "asset_paths=" + asset_paths +
                ", number_of_likes=" + number_of_likes +
                ", assetId=" + getId() +
                ", liked_by_user=" + liked_by_user +
                ", favored_by_user=" + favored_by_user +
                ", asset_type='" + asset_type + '\'' +
                ", asset_data='" + asset_data + '\'' +
                ", project_id=" + project_id +
                ", profile_asset=" + profile_asset +
                ", asset_detail=" + asset_detail +
                ", project_user=" + project_user +
                ", project=" + project +
                '}';
    }
}
