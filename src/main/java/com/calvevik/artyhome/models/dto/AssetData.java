/*
 * Groups the large, medium and small variants of one stored asset; each AssetDataItem may be null,
 * and nothing here chooses between them.
 */
package com.calvevik.artyhome.models.dto;

public class AssetData {
    public AssetDataItem large;
    public AssetDataItem medium;
    public AssetDataItem small;

    public AssetDataItem getLarge() {
        return large;
    }

    public AssetDataItem getMedium() {
        return medium;
    }

    public AssetDataItem getSmall() {
        return small;
    }

    public void setLarge(AssetDataItem large) {
        this.large = large;
    }

    public void setMedium(AssetDataItem medium) {
        this.medium = medium;
    }

    public void setSmall(AssetDataItem small) {
        this.small = small;
    }
}
