/*
 * Read-only description of a furniture item: identity, dimensions, price, brand, materials,
 * styles, its AR model and the user's like and favorite flags. It extends Serializable, so
 * implementations can be written with Java serialization.
 */
package app.furniture.details;

import com.calvevik.artyhome.models.dto.ARModel;

import java.io.Serializable;

public interface Furniture extends Serializable {

    double getDepth();

    String getDescription();

    String getHQImage();

    double getHeight();

    String getId();

    String getMaterials();

    ARModel getModel();

    String getModelBrand();

    String getName();

    double getPrice();

    String getProjectId();

    String getStyles();

    double getWidth();

    boolean is3DModel();

    boolean isFavored_by_user();

    boolean isLiked();

    String webSite();
}
