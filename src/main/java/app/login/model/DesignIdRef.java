/*
 * Builds a "user_favorite_design" resource that points at a design through a reference of type
 * "project_asset" carrying the given id.
 */
package app.login.model;

import com.jalrator.mytymodule.network.serializer.annotations.RelationshipSingle;

public class DesignIdRef extends SerializableRequest{

    @RelationshipSingle
    public SerializableRequest project_asset;

    public DesignIdRef(String designId)
    {
        setType("user_favorite_design");
        project_asset= new SerializableRequest("project_asset",designId);
    }
}
