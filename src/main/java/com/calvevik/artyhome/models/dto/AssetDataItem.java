/*
 * Describes one stored file variant by its id, its storage string and its AssetDataMetadata, as
 * plain fields with getters and setters and no validation or defaults.
 */
package com.calvevik.artyhome.models.dto;

public class AssetDataItem {
    public String id;
    public AssetDataMetadata metadata;
    public String storage;

    public String getId() {
        return id;
    }

    public AssetDataMetadata getMetadata() {
        return metadata;
    }

    public String getStorage() {
        return storage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMetadata(AssetDataMetadata metadata) {
        this.metadata = metadata;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }
}
