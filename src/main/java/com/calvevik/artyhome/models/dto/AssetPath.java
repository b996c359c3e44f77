package com.calvevik.artyhome.models.dto;

import java.io.Serializable;

/**
 * Image paths of one asset in three sizes; a size may be missing or empty.
 */
public class AssetPath implements Serializable {
    public String large;
    public String medium;
    public String small;

    public String getLarge() {
        return large;
    }

    public String getMedium() {
        return medium;
    }

    public String getSmall() {
        return small;
    }
}
