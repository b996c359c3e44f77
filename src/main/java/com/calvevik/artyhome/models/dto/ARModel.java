/*
 * Holds one 3D furniture model resource of JSON:API type ar_model, filled by Gson or Moshi through
 * the paired key annotations, and offered to the rest of the app through the Furniture interface.
 * Tag-based getters resolve the modelTag relationship and filter the tags by the type id of their
 * detail, so the tags must be loaded along with the model. Image getters try the previewImagePaths
 * sizes in a fixed fallback order and return an empty string rather than null when no size is
 * usable. materialFiles lives only in memory and is created on first use.
 */
package com.calvevik.artyhome.models.dto;

import app.network.api.ApiManager;
import app.furniture.details.Furniture;
import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "ar_model")
public class ARModel extends Resource implements Cloneable, Furniture {
    /**
     * Dimensions and price are plain doubles that the overriding getters return unchanged; no unit
     * conversion happens here.
     */
    public double width;
    public double height;
    public double depth;
    public double price;
    public String name;
    public String description;
    @SerializedName("preview_image_data")
    @Json(name = "preview_image_data")
    public String previewImageData;
    @SerializedName("object_data")
    @Json(name = "object_data")
    public String objectData;
    @SerializedName("preview_image_paths")
    @Json(name = "preview_image_paths")
    public AssetPath previewImagePaths;
    @SerializedName("object_path")
    @Json(name = "object_path")
    public String objectPath;
    /**
     * Has no annotation, so its snake_case name is itself the JSON key; isFavored_by_user returns
     * it.
     */
    public boolean favored_by_user;
    @SerializedName("access_type")
    @Json(name = "access_type")
    public String accessType;
    /**
     * Typed as PDModelColor, so colors are read into that class's camelCase annotated fields.
     */
    @SerializedName("model_color")
    @Json(name = "model_color")
    public HasMany<PDModelColor> modelColor;
    @SerializedName("model_tag")
    @Json(name = "model_tag")
    public HasMany<ModelTag> modelTag;
    @SerializedName("model_anchor")
    @Json(name = "model_anchor")
    public HasOne<ModelAnchor> modelAnchor;
    public HasOne<User> user;
    public int i = 0;
    /**
     * Marked transient, so Gson and Moshi both skip it; it is never filled from JSON, and
     * getMaterialFiles creates it when first needed.
     */
    public transient List<String> materialFiles;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAccessType() {
        return accessType;
    }

    /**
     * Returns the name of the first tag with type id 4, or "" when there is none; it goes through
     * getModelTags, so modelTag must be non-null here.
     */
    public String getBrand() {
        List<ModelTag> allBrands = getModelTags(4);
        if (allBrands.size() == 0) {
            return "";
        }
        return allBrands.get(0).getTag_detail().getName();
    }

    @Override
    public double getDepth() {
        return depth;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Joins every type 2 tag name with ", " and then cuts the last two characters, so tags "Oak"
     * and "Steel" give "Oak, Steel" and a single tag gives just its name.
     */
    public String getFurnitureMaterial() {
        List<ModelTag> allFurnitureMaterials = getModelTags(2);
        if (allFurnitureMaterials.size() == 0) {
            return "";
        }
        String furnitureMaterial = "";
        for (ModelTag type: allFurnitureMaterials) {
            furnitureMaterial = new StringBuilder(furnitureMaterial).append(type.getTag_detail().getName()).append(", ").toString();
        }
        return furnitureMaterial.substring(0, furnitureMaterial.length()-2);
    }

    /**
     * Name of the first type 1 tag in resolved list order, or "" when none exists.
     */
    public String getFurnitureType() {
        List<ModelTag> allFurnitureTypes = getModelTags(1);
        if (allFurnitureTypes.size() == 0) {
            return "";
        }
        return allFurnitureTypes.get(0).getTag_detail().getName();
    }

    @Override
    public String getHQImage() {
        // returns the largest available preview image
        if (getPreviewImagePaths().getLarge() != null && !getPreviewImagePaths().getLarge().isEmpty()) {
            return getPreviewImagePaths().getLarge();
        } else if (getPreviewImagePaths().getMedium() != null && !getPreviewImagePaths().getMedium().isEmpty()) {
            return getPreviewImagePaths().getMedium();
        } else if (getPreviewImagePaths().getSmall() != null && !getPreviewImagePaths().getSmall().isEmpty()){
                return getPreviewImagePaths().getSmall();
        }
        return "";
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public String getId() {
        return super.getId();
    }

    /**
     * Creates an empty list on the first call and returns that same instance afterwards, so
     * callers can add to it directly; after setMaterialFiles(null) the next call creates a fresh
     * list.
     */
    public List<String> getMaterialFiles() {
        if (materialFiles == null) {
            materialFiles = new ArrayList<>();
        }
        return materialFiles;
    }

    @Override
    public String getMaterials() {
        if (modelTag == null) {
            return "";
        }
        // Each type 2 name is appended followed by ", " and nothing is cut off, so tags "Oak" and
        // "Steel" give "Oak, Steel, "; a null modelTag gives "". getModelTag() resolves the
        // relationship again on every call.
        String material = "";
        for (int i = 0; i <getModelTag().size(); i++) {
            if (getModelTag().get(i).getTag_detail().getTag_type_id() == 2) {
                material = new StringBuilder(material).append(getModelTag().get(i).getTag_detail().getName()).append(", ").toString();
            }
        }
        return material;
    }

    public String getMediumImage() {
        // returns the medium image, falling back to the small one
        if (getPreviewImagePaths().getLarge() != null) {
            getPreviewImagePaths().getLarge().isEmpty();
        }
        // Medium is used when non-empty, otherwise small, otherwise ""; previewImagePaths must be
        // non-null.
        if (getPreviewImagePaths().getMedium() != null && !getPreviewImagePaths().getMedium().isEmpty()) {
            return getPreviewImagePaths().getMedium();
        }
        if (getPreviewImagePaths().getSmall() != null && !getPreviewImagePaths().getSmall().isEmpty()) {
            return getPreviewImagePaths().getSmall();
        }
        return "";
    }

    /**
     * Resolves the anchor against getContext(); modelAnchor must be set.
     */
    public ModelAnchor getModelAnchor() {
        return modelAnchor.get(getContext());
    }

    @Override
    public String getModelBrand() {
        // Scans tags in list order and returns the first type 4 name, the same tag getBrand picks,
        // and returns "" when modelTag is null.
        if (modelTag == null) {
            return "";
        }
        for (int i = 0; i <getModelTag().size(); i++) {
            if (getModelTag().get(i).getTag_detail().getTag_type_id() == 4) {
                return getModelTag().get(i).getTag_detail().getName();
            }
        }
        return "";
    }


    @Override
    public ARModel getModel() {
        return this;
    }

    /**
     * Resolves against getDocument(), while the other relationship getters here use getContext();
     * modelTag must be non-null.
     */
    public List<ModelTag> getModelTag() {
        return modelTag.get(getDocument());
    }

    /**
     * Builds a new list of the tags whose detail has the given type id, in their original order;
     * an id no tag has gives an empty list, which the single-tag getters turn into "".
     */
    public List<ModelTag> getModelTags(int typeId) {
        List<ModelTag> allModelTags = new ArrayList<>();
        for (ModelTag type: getModelTag()) {
            if (type.getTag_detail().getTag_type_id() == typeId) {
                allModelTags.add(type);
            }
        }
        return allModelTags;
    }

    /**
     * Appends the resource id to the string that ApiManager.onBackend returns for the base path; a
     * null id is appended as the text "null".
     */
    public String getModelWebSite() { return new StringBuilder(ApiManager.onBackend("https://web.example/en/models/")).append(getId()).toString();}

    @Override
    public String getName() {
        return name;
    }

    public String getObjectData() {
        return objectData;
    }

    public String getObjectPath() {
        return objectPath;
    }

    public String getPreviewImageData() {
        return previewImageData;
    }

    public AssetPath getPreviewImagePaths() {
        return previewImagePaths;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getProjectId() {
        return "";
    }

    public String getStyle() {
        List<ModelTag> allStyles = getModelTags(3);
        if (allStyles.size() == 0) {
            return "";
        }
        return allStyles.get(0).getTag_detail().getName();
    }

    @Override
    public String getStyles() {
        if (modelTag == null) {
            return "";
        }
        String style = "";
        for (int i = 0; i <getModelTag().size(); i++) {
            if (getModelTag().get(i).getTag_detail().getTag_type_id() == 3) {
                style = new StringBuilder(style).append(getModelTag().get(i).getTag_detail().getName()).append(", ").toString();
            }
        }
        return style;
    }

    /**
     * Resolves the user link against getContext(); user must be set.
     */
    public User getUser() {
        return user.get(getContext());
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public boolean isFavored_by_user() {
        return favored_by_user;
    }

    /**
     * Fixed answers for this type: never reported as liked, always reported as a 3D model.
     */
    @Override
    public boolean isLiked() {
        return false;
    }

    @Override
    public boolean is3DModel() {
        return true;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavored_by_user(boolean favored_by_user) {
        this.favored_by_user = favored_by_user;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setMaterialFiles(List<String> materialFiles) {
        this.materialFiles = materialFiles;
    }

    public void setModelAnchor(HasOne<ModelAnchor> modelAnchor) {
        this.modelAnchor = modelAnchor;
    }

    public void setModelTag(HasMany<ModelTag> modelTag) {
        this.modelTag = modelTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectData(String objectData) {
        this.objectData = objectData;
    }

    public void setObjectPath(String objectPath) {
        this.objectPath = objectPath;
    }

    public void setPreviewImageData(String previewImageData) {
        this.previewImageData = previewImageData;
    }

    public void setPreviewImagePaths(AssetPath previewImagePaths) {
        this.previewImagePaths = previewImagePaths;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setUser(HasOne<User> user) {
        this.user = user;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    /**
     * Returns "", while getModelWebSite builds the model's address.
     */
    @Override
    public String webSite() {
        return "";
    }
}
