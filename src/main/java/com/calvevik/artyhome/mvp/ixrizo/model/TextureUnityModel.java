package com.calvevik.artyhome.mvp.ixrizo.model;

/**
 * The selected wall or floor as Unity reports it in JSON; its colour is kept as a hex string.
 */
public class TextureUnityModel {
    public String colorString;

    public String getColorString() {
        return colorString;
    }
}
