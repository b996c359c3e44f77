package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Maps JSON:API type "model_anchor": the placement name of a model.
 */
@JsonApi(type = "model_anchor")
public class ModelAnchor extends Resource {

    public String name;

    public String getName() {
        return name;
    }
}
