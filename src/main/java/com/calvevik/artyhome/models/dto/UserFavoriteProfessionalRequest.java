/*
 * Request body as a JSON:API "user_favorite_professional" resource that pairs a role with a user
 * through two unresolved relationships.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "user_favorite_professional")
public class UserFavoriteProfessionalRequest extends Resource {
    public HasOne<Role> role;
    public HasOne<User> user;

    /**
     * Returns the raw relationship, not the resolved Role.
     */
    public HasOne<Role> getRole() {
        return role;
    }

    public void setRole(HasOne<Role> role) {
        this.role = role;
    }

    public HasOne<User> getUser() {
        return user;
    }

    public void setUser(HasOne<User> user) {
        this.user = user;
    }
}
