/*
 * Maps a "project_type" resource that carries only a name.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "project_type")
public class ProjectType extends Resource {

    public String name;

    public String getName() {
        return name;
    }
}
