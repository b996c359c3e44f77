/*
 * Maps an "advice_asset" resource holding raw asset data, a cover_image value, the id of the
 * advice it belongs to and its sized image paths.
 */
package com.calvevik.artyhome.models.dto;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "advice_asset")
public class TipAsset extends Resource {

    public String asset_data;
    public int cover_image;
    /**
     * The JSON keys asset_paths and advice_id map to camelCase fields for both Moshi and Gson.
     */
    @Json(name = "asset_paths")
    @SerializedName("asset_paths")
    public AssetPath assetPath;
    @Json(name = "advice_id")
    @SerializedName("advice_id")
    public int adviceId;


    public int getAdviceId() {
        return adviceId;
    }

    public AssetPath getAssetPath() {
        return assetPath;
    }

    public String getAsset_data() {
        return asset_data;
    }

    public int getCover_image() {
        return cover_image;
    }

    /**
     * Returns the large path, else medium, else small, treating null and empty alike, and returns
     * "" when none is set. assetPath must be non-null before this is called.
     */
    public String getHQImage() {


        if (getAssetPath().getLarge() != null && !getAssetPath().getLarge().isEmpty()) {
            return getAssetPath().getLarge();
        }

        if (getAssetPath().getMedium() != null && !getAssetPath().getMedium().isEmpty()) {
            return getAssetPath().getMedium();
        }

        if (getAssetPath().getSmall() != null && !getAssetPath().getSmall().isEmpty()) {
            return getAssetPath().getSmall();
        }


        return "";


    }

    public void setAdviceId(int adviceId) {
        this.adviceId = adviceId;
    }

    public void setAssetPath(AssetPath assetPath) {
        this.assetPath = assetPath;
    }

    public void setAsset_data(String asset_data) {
        this.asset_data = asset_data;
    }

    public void setCover_image(int cover_image) {
        this.cover_image = cover_image;
    }
}
