/*
 * Holder that carries one ProjectAsset in a public field.
 */
package app.payload.ref;

import com.calvevik.artyhome.models.dto.ProjectAsset;

public class ProjectAssetRef {
    public ProjectAsset projectAsset;

}
