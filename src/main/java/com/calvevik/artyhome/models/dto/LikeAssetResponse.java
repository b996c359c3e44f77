/*
 * Represents a user_asset_like resource that links a user to a project asset; both getters resolve
 * their HasOne link against the context on each call and need the link to be set, and the setters
 * replace the links.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "user_asset_like")
public class LikeAssetResponse extends Resource {
    public HasOne<ProjectAsset> project_asset;
    public HasOne<User> user;

    public ProjectAsset getProject_asset() {
        return project_asset.get(getContext());
    }

    public User getUser() {
        return user.get(getContext());
    }

    public void setProject_asset(HasOne<ProjectAsset> project_asset) {
        this.project_asset = project_asset;
    }

    public void setUser(HasOne<User> user) {
        this.user = user;
    }
}
