/*
 * Mutable data holder implementing Furniture. Callers set the public fields, and the getters
 * return them unchanged.
 */
package app.furniture.details;

import com.calvevik.artyhome.models.dto.ARModel;

public class FurnitureModel implements Furniture {

    public String name;
    public String description;
    public String projectId;
    public String id;
    public String hqImage;
    public double width;
    public double height;
    public double depth;
    /**
     * Reachable only through getModel, which wraps it in an ARModel.
     */
    public String modelId;
    public boolean threeDModel;
    public String materials;
    public double price;
    public String modelBrand;
    public String styles;
    public boolean favoredByUser;
    public boolean liked;


    @Override
    public double getDepth() {
        return depth;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getHQImage() {
        return hqImage;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getMaterials() {
        return materials;
    }

    /**
     * Builds a fresh ARModel on every call with only its id set. Two calls return different
     * objects, and every other ARModel field is left at its default.
     */
    @Override
    public ARModel getModel() {
        ARModel model = new ARModel();
        model.setId(modelId);
        return model;
    }

    @Override
    public String getModelBrand() {
        return modelBrand;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public String getStyles() {
        return styles;
    }

    @Override
    public double getWidth() {
        return width;
    }

    /**
     * Always returns an empty string, because no website field is stored.
     */
    @Override
    public String webSite() {
        return "";
    }

    @Override
    public boolean is3DModel() {
        return threeDModel;
    }

    @Override
    public boolean isFavored_by_user() {
        return favoredByUser;
    }

    @Override
    public boolean isLiked() {
        return liked;
    }
}
