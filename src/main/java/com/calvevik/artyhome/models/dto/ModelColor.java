/*
 * Holds a model_color resource's owning model id and hex code in snake_case fields named after the
 * JSON keys, with plain accessors.
 */
package com.calvevik.artyhome.models.dto;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "model_color")
public class ModelColor extends Resource {
    public int ar_model_id;
    public String hex_code;

    public int getAr_model_id() {
        return ar_model_id;
    }

    public String getHex_code() {
        return hex_code;
    }

    public void setAr_model_id(int ar_model_id) {
        this.ar_model_id = ar_model_id;
    }

    public void setHex_code(String hex_code) {
        this.hex_code = hex_code;
    }
}
