/*
 * Builds a "user_favorite_model" resource that references one model through an "ar_model"
 * reference carrying the given id.
 */
package app.login.model;

import com.jalrator.mytymodule.network.serializer.annotations.RelationshipSingle;

public class FavoriteFurnitureId extends SerializableRequest{

    @RelationshipSingle
    public SerializableRequest ar_model;

    public FavoriteFurnitureId(String modelId)
    {
        setType("user_favorite_model");
        ar_model = new SerializableRequest("ar_model",modelId);
    }
}
