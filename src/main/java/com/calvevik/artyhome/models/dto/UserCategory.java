/*
 * Links a user to one role category as a JSON:API "user_category" resource; User.getRole_category
 * resolves each of these to its CategoryRole, and the numeric ids carry the raw keys alongside the
 * relationship.
 */
package com.calvevik.artyhome.models.dto;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "user_category")
public class UserCategory extends Resource {
    @Json(name = "role_category")
    @SerializedName("role_category")
    public HasOne<CategoryRole> roleCategory;

    @Json(name = "role_category_id")
    @SerializedName("role_category_id")
    public int role_category_id;

    @Json(name = "user_id")
    @SerializedName("user_id")
    public int userId;

    /**
     * Resolves the role_category relationship against this resource's context document; the
     * relationship must be set before calling.
     */
    public CategoryRole getRoleCategory() {
        return roleCategory.get(getContext());
    }

    public void setRoleCategory(HasOne<CategoryRole> roleCategory) {
        this.roleCategory = roleCategory;
    }

    public int getRole_category_id() {
        return role_category_id;
    }

    public void setRole_category_id(int role_category_id) {
        this.role_category_id = role_category_id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
