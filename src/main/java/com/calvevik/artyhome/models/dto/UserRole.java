/*
 * Links a user to a role as a JSON:API "user_role" resource; User's role checks read each entry's
 * Role through getRole and compare its id.
 */
package com.calvevik.artyhome.models.dto;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "user_role")
public class UserRole extends Resource {
    public HasOne<Role> role;

    @Json(name = "role_id")
    @SerializedName("role_id")
    public int roleId;

    @Json(name = "user_id")
    @SerializedName("user_id")
    public int userId;

    /**
     * Resolves the role relationship through getDocument(), the resolved Role whose id User
     * compares as a string.
     */
    public Role getRole() {
        return role.get(getDocument());
    }

    public void setRole(HasOne<Role> role) {
        this.role = role;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
