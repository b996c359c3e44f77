/*
 * Holds one asset_detail resource; area is a one-slot array that setArea overwrites at index 0,
 * and getArea returns that same array, so callers see later updates.
 */
package com.calvevik.artyhome.models.dto;

import java.util.ArrayList;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "asset_detail")
public class AssetDetail extends Resource {
    public Area[] area = new Area[1];
    public HasMany<AssetTag> asset_tag;
    public String[] color;
    public String description;
    public float price;
    public int project_asset_id;
    public String title;

    public Area[] getArea() {
        return area;
    }

    /**
     * Copies the resolved tags into a new ArrayList, so edits to the result leave the relationship
     * alone; asset_tag must be set.
     */
    public ArrayList<AssetTag> getAsset_tag() {
        return new ArrayList<>(asset_tag.get(getContext()));
    }

    public String[] getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public float getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setArea(Area area) {
        this.area[0] = area;
    }
}
