/*
 * One "project_user" entry that links a user id to a project with an owner flag.
 */
package app.login.model;

import com.jalrator.mytymodule.network.serializer.annotations.Attribute;

public class ProjectMember extends SerializableRequest {

    /**
     * Boxed types let both fields stay null until their setters run.
     */
    @Attribute
    public Integer user_id;

    @Attribute
    public Boolean owner;

    public ProjectMember()
    {
        setType("project_user");
    }

    public void setOwner(boolean isOwner) {
        owner = isOwner;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
