/*
 * Registers the same JSON:API type model_color as ModelColor, but maps the keys onto camelCase
 * fields through Gson and Moshi annotations and adds a name; ARModel's modelColor relationship
 * uses this class.
 */
package com.calvevik.artyhome.models.dto;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "model_color")
public class PDModelColor extends Resource {
    /**
     * An int field, separate from the String id that Resource's getId() returns.
     */
    public int id;
    public String name;
    @SerializedName("ar_model_id")
    @Json(name = "ar_model_id")
    public int arModelId;
    @SerializedName("hex_code")
    @Json(name = "hex_code")
    public String hexCode;

    public int getArModelId() {
        return arModelId;
    }

    public String getHexCode() {
        return hexCode;
    }

    public String getName() {
        return name;
    }

    public void setArModelId(int arModelId) {
        this.arModelId = arModelId;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }
}
