/*
 * Maps a "texture" resource that holds a name, a texture type, image data or an image path, and x
 * and y values, exposed through plain getters and setters.
 */
package com.calvevik.artyhome.models.dto;

import com.squareup.moshi.Json;

import com.google.gson.annotations.SerializedName;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "texture")
public class Texture extends Resource {


    public String name;
    @Json(name = "texture_type")
    @SerializedName("texture_type")
    public String textureType;
    @Json(name = "image_data")
    @SerializedName("image_data")
    public String imageData;
    @Json(name = "image_path")
    @SerializedName("image_path")
    public String imagePath;
    @Json(name = "x_value")
    @SerializedName("x_value")
    public double x;
    @Json(name = "y_value")
    @SerializedName("y_value")
    public double y;

    public String getImageData() {
        return imageData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getTextureType() {
        return textureType;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextureType(String textureType) {
        this.textureType = textureType;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
