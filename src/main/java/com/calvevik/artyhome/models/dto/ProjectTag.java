/*
 * Maps a "project_tag" resource that ties a project id to a tag detail. getTag_detail resolves
 * that tag detail from the owning document.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "project_tag")
public class ProjectTag extends Resource {

    public String project_id;
    public HasOne<TagDetail> tag_detail;
    public int tag_detail_id;

    public String getProject_id() {
        return project_id;
    }

    public TagDetail getTag_detail() {
        return tag_detail.get(getContext());
    }

    public int getTag_detail_id() {
        return tag_detail_id;
    }
}
