/*
 * Assembles a "project" resource. It holds scalar attributes such as name and scene data, single
 * references for category and type, and lists of members, style tags and assets. The list setters
 * create their list on first use and then append, so repeated calls add entries instead of
 * replacing them. Category, type and style are reduced to type-and-id references through
 * SerializableRequest's Resource constructor.
 */
package app.login.model;

import com.calvevik.artyhome.models.dto.ProjectCategory;
import com.calvevik.artyhome.models.dto.ProjectUser;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.jalrator.mytymodule.network.serializer.annotations.Attribute;
import com.jalrator.mytymodule.network.serializer.annotations.RelationshipMany;
import com.jalrator.mytymodule.network.serializer.annotations.RelationshipSingle;

import java.util.ArrayList;

import moe.banana.jsonapi2.Resource;

public class ProjectRequest extends SerializableRequest {

    @Attribute
    public String access_type;

    @RelationshipSingle
    public SerializableRequest project_category;

    @RelationshipSingle
    public SerializableRequest project_type;

    @RelationshipMany()
    public ArrayList<ProjectMember> project_user;

    @RelationshipMany
    public ArrayList<SerializableRequest> tag_detail;

    @RelationshipMany
    public ArrayList<ProjectAssetRequest> project_asset;

    @Attribute
    public String scene_data;

    @Attribute
    public String name;

    @Attribute
    public String description;

    public ProjectRequest(){
        setType("project");
    }

    public String getAccess_type() {
        return access_type;
    }

    public String getScene_data() {
        return scene_data;
    }

    public void setAccess_type(String access_type) {
        this.access_type = access_type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Appends rather than sets: each call adds one tag reference, so two calls keep both styles.
     * The style goes to the Resource constructor, so a null style throws when its type is read.
     */
    public void setProjectStyle(TagDetail style)
    {
        if(tag_detail == null)
            tag_detail = new ArrayList<>();

        tag_detail.add(new SerializableRequest(style));
    }

    /**
     * Replaces any earlier category. Only the category's type and id are kept.
     */
    public void setProject_category(ProjectCategory category) {
        project_category = new SerializableRequest(category);
    }

    /**
     * Applies the same type-and-id reduction to the project type and accepts any Resource.
     */
    public void setProject_type(Resource project_type) {
        this.project_type = new SerializableRequest(project_type);
    }

    /**
     * Copies the owner flag and the user id into a new ProjectMember and appends it. The
     * ProjectUser object itself is not stored.
     */
    public void setProject_user(ProjectUser user) {
        if(project_user == null)
            project_user = new ArrayList<>();

        ProjectMember projectUser = new ProjectMember();
        projectUser.setOwner(user.isOwner());
        projectUser.setUser_id(user.getUser_id());

        project_user.add(projectUser);
    }

    /**
     * Overload that appends the given member as is. It shares the same list as the ProjectUser
     * overload.
     */
    public void setProject_user(ProjectMember member) {
        if (project_user == null)
            project_user = new ArrayList<>();

        project_user.add(member);
    }

    public void setScene_data(String scene_data) {
        this.scene_data = scene_data;
    }

    /**
     * Adds every asset from the given list after any assets already present. The given list must
     * not be null.
     */
    public void addProjectAsset(ArrayList<ProjectAssetRequest> assets)
    {
        if(project_asset== null)
            project_asset = new ArrayList<>();

        project_asset.addAll(assets);
    }
}
