/*
 * Maps a "tag_type" resource with a name and its linked tag details, which getTagDetails resolves
 * through the resource's document.
 */
package com.calvevik.artyhome.models.dto;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "tag_type")
public class TagType extends Resource {

    public String name;

    public HasMany<TagDetail> tag_detail;


    public String getName() {
        return name;
    }

    public List<TagDetail> getTagDetails() {
        return tag_detail.get(getDocument());
    }

    public void setName(String name) {
        this.name = name;
    }
}
