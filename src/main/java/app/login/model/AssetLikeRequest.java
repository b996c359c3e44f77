/*
 * Creates a "user_asset_like" resource. Its only content is a reference of type "project_asset"
 * that points at the liked asset's id.
 */
package app.login.model;

import com.jalrator.mytymodule.network.serializer.annotations.RelationshipSingle;

public class AssetLikeRequest extends SerializableRequest {

    @RelationshipSingle
    public SerializableRequest project_asset;

    public AssetLikeRequest (String assetId)
    {
        setType("user_asset_like");
        project_asset = new SerializableRequest("project_asset",assetId);
    }
}
