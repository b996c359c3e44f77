/*
 * Carries file metadata (pixel dimensions, filename, MIME type, size) together with a helper that
 * rescales a furniture height.
 */
package com.calvevik.artyhome.models.dto;

import java.util.List;

public class AssetDataMetadata {
    public List<Integer> dimensions;
    public String filename;
    public String mime_type;
    public int size;

    public List<Integer> getDimensions() {
        return dimensions;
    }

    public String getFilename() {
        return filename;
    }

    public String getMime_type() {
        return mime_type;
    }

    public int getSize() {
        return size;
    }

    public void setDimensions(List<Integer> dimensions) {
        this.dimensions = dimensions;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Multiplies furnitureHeight by furnitureWidth / newWidth and then halves it: newWidth 200,
     * furnitureWidth 100 and furnitureHeight 80 give scale 0.5, then 40, then 20. A newWidth of 0
     * yields Infinity or NaN, not an exception.
     */
    public double scaleNewHeight(double newWidth, double furnitureWidth, double furnitureHeight) {
        double newfurnitureHeight = furnitureHeight;
        double scale = furnitureWidth / newWidth;
        newfurnitureHeight = newfurnitureHeight * scale;

        //adjust for small size
        newfurnitureHeight = newfurnitureHeight / 2.0;

        return newfurnitureHeight;
    }
}
