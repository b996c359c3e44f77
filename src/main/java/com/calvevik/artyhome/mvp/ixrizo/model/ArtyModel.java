/*
 * Holds the data for one furniture item: which furniture it is, the anchor it is tied to, the
 * chosen texture, and its position, scale and Euler-angle rotation, each as a PlacementConstants
 * value. Plain getters and setters read and replace the fields, and toString prints all of them
 * for logging.
 */
package com.calvevik.artyhome.mvp.ixrizo.model;

import app.tutorial.placement.PlacementConstants;

public class ArtyModel
{
    /**
     * Marked transient, so Java serialization, and JSON mappers that honour the modifier, leave
     * the folder path out.
     */
    public transient String folderPath;
    public String furnitureID;
    public int anchorID;
    /**
     * Starts as an empty string rather than null, so callers can read it before any texture is
     * chosen.
     */
    public String selectedTexture = "";

    /**
     * Each transform part starts as a fresh object, but the setters may later replace it,
     * including with null.
     */
    public PlacementConstants position = new PlacementConstants();
    public PlacementConstants scale = new PlacementConstants();
    public PlacementConstants eulerAngles = new PlacementConstants();

    public int getAnchorID() {
        return anchorID;
    }

    public PlacementConstants getEulerAngles() {
        return eulerAngles;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getFurnitureID() {
        return furnitureID;
    }

    /**
     * Returns the held object itself, so changes made through it alter this model.
     */
    public PlacementConstants getPosition() {
        return position;
    }

    public PlacementConstants getScale() {
        return scale;
    }

    public String getSelectedTexture() {
        return selectedTexture;
    }

    public void setAnchorID(int anchorID) {
        this.anchorID = anchorID;
    }

    public void setEulerAngles(PlacementConstants eulerAngles) {
        this.eulerAngles = eulerAngles;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFurnitureID(String furnitureID) {
        this.furnitureID = furnitureID;
    }

    public void setPosition(PlacementConstants position) {
        this.position = position;
    }

    public void setScale(PlacementConstants scale) {
        this.scale = scale;
    }

    public void setSelectedTexture(String selectedTexture) {
        this.selectedTexture = selectedTexture;
    }

    @Override
    public String toString() {
        return "ArtyModel{" +
                "folderPath='" + folderPath + '\'' +
                ", furnitureID='" + furnitureID + '\'' +
                ", anchorID=" + anchorID +
                ", selectedTexture='" + selectedTexture + '\'' +
                ", position=" + position +
                ", scale=" + scale +
                ", eulerAngles=" + eulerAngles +
                '}';
    }
}
