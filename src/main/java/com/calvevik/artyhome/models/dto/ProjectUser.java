/*
 * Maps a "project_user" resource that links a user to a project with an owner flag. getUser
 * resolves the linked User from the owning document, while user_id keeps the raw numeric id.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "project_user")
public class ProjectUser extends Resource {

    public boolean owner;
    public int user_id;

    public HasOne<User> user;

    public ProjectUser() {

    }

    public User getUser() {
        return user.get(getContext());
    }

    public int getUser_id() {
        return user_id;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setUser(HasOne<User> user) {
        this.user = user;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
