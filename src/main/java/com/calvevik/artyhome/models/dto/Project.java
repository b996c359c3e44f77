/*
 * Maps a JSON:API "project" resource onto plain fields and relationship holders, readable by both
 * Moshi and Gson. Attributes are read directly from fields. Relationships such as category,
 * assets, users and tags are resolved through the document the resource came from (getContext()),
 * so those getters only return what that document includes. A caller can override the asset list
 * by setting the transient projectAssets, which the asset getters prefer over the relationship.
 * getUrls still reads the relationship directly.
 */
package com.calvevik.artyhome.models.dto;

import com.squareup.moshi.Json;

import common.util.KeyboardUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "project")
public class Project extends Resource {

    /**
     * Relationship holders are created eagerly so that add and set calls work on a freshly built
     * Project without a null check.
     */
    public HasMany<Resource> project_tag = new HasMany<>();
    public String description;
    public int project_category_id;
    public String project_type_id;
    public int animating;
    @Json(name = "number_of_views")
    @SerializedName("number_of_views")
    public int numberOfViews;
    @Json(name = "total_asset_likes")
    @SerializedName("total_asset_likes")
    public int likes;


    public String status;
    public String name;
    public String updated_at;
    public HasOne<ProjectCategory> project_category = new HasOne<>();
    public HasMany<ProjectAsset> project_asset = new HasMany<>();
    public HasMany<ProjectUser> project_user = new HasMany<>();
    public HasOne<ProjectType> project_type = new HasOne<>();
    /**
     * Because it is transient, Moshi and Gson leave it out. When it is non-null it replaces the
     * project_asset relationship in getProjectAssets and getProject_asset.
     */
    public transient List<ProjectAsset> projectAssets;
    public RoomJson scene_data;

    public boolean inFocus;

    public Project() {
    }


    public void addProjectAsset(ProjectAsset projectAsset) {
        project_asset.add(projectAsset);
    }

    /**
     * Adjusts only the local likes count, by one; increaseNumOfLikes is the counterpart.
     */
    public void decreaseNumOfLikes() {
        likes--;
    }

    public int getAnimating() {
        return animating;
    }

    public String getDescription() {
        return description;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * An empty name is treated the same as null. The category must be included in the owning
     * document for the fallback to resolve.
     */
    public String getName() {
        // Fall back to the category name when the project has no name of its own
        if (name == null || name.isEmpty())
            return this.project_category.get(getContext()).getName();
        return name;
    }

    public int getNumberOfViews() {
        return numberOfViews;
    }

    /**
     * Returns the explicitly set projectAssets when present; otherwise resolves each project_asset
     * link against the owning document. getProject_asset follows the same rule.
     */
    public List<ProjectAsset> getProjectAssets() {

        if (projectAssets == null)
            return project_asset.get(getContext());

        return projectAssets;
    }

    public List<ProjectAsset> getProject_asset() {

        if (projectAssets == null)
            return project_asset.get(getContext());

        return projectAssets;
    }

    public ProjectCategory getProject_category() {
        return project_category.get(getContext());
    }

    public int getProject_category_id() {
        return project_category_id;
    }

    /**
     * Copies the resolved tags into a new ArrayList, so callers can modify the result without
     * touching the relationship.
     */
    public ArrayList<Resource> getProject_tag() {
        return new ArrayList<>(project_tag.get(getContext()));
    }

    public String getProject_type_id() {
        return project_type_id;
    }


    public ArrayList<ProjectUser> getProject_user() {
        return new ArrayList<>(project_user.get(getContext()));
    }

    public RoomJson getScene_data() {
        return scene_data;
    }

    /**
     * Serializes the whole owning document, not only this resource, through the mapper's Document
     * adapter.
     */
    public String getSerilizedValue() {
        return KeyboardUtils.getMapper().adapter(Document.class).toJson(getContext());
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Builds one entry per asset from the project_asset relationship, ignoring any projectAssets
     * override. Each entry is that asset's best available image path, or "" when it has none.
     */
    public ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<>();

        for (ProjectAsset asset : project_asset.get(getContext())) {
            urls.add(asset.getHQImage());
        }

        return urls;
    }

    public void increaseNumOfLikes() {
        likes++;
    }

    public boolean isInFocus() {
        return inFocus;
    }

    public void setAnimating(int animating) {
        this.animating = animating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInFocus(boolean inFocus) {
        this.inFocus = inFocus;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfViews(int numberOfViews) {
        this.numberOfViews = numberOfViews;
    }

    public void setProjectAssets(List<ProjectAsset> projectAssets) {
        this.projectAssets = projectAssets;
    }

    /**
     * Replaces the relationship holder itself, unlike setProject_category and setProject_type,
     * which set the target inside the existing holder.
     */
    public void setProject_asset(HasMany<ProjectAsset> project_asset) {
        this.project_asset = project_asset;
    }

    public void setProject_category(ProjectCategory projectCategory) {
        this.project_category.set(projectCategory);
    }

    public void setProject_category_id(int project_category_id) {
        this.project_category_id = project_category_id;
    }

    public void setProject_type(ProjectType project_type) {
        this.project_type.set(project_type);
    }

    public void setProject_type_id(String project_type_id) {
        this.project_type_id = project_type_id;
    }

    /**
     * Appends to the user relationship rather than replacing it, so repeated calls accumulate
     * users.
     */
    public void setProject_user(ProjectUser projectUser) {
        this.project_user.add(projectUser);
    }

    public void setScene_data(RoomJson scene_data) {
        this.scene_data = scene_data;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
