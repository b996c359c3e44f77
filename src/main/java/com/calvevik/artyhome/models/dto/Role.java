package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Maps JSON:API type "role". The role checks compare its id.
 */
@JsonApi(type = "role")
public class Role extends Resource {

    public String name;

    public String getName() {
        return name;
    }
}
