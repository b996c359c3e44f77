/*
 * Builds a "user_favorite_professional" resource. Its user relationship is a reference of type
 * "favored_user" with the given id.
 */
package app.login.model;

import com.jalrator.mytymodule.network.serializer.annotations.RelationshipSingle;

public class FavoriteProfessionalId extends SerializableRequest{

    @RelationshipSingle
    public SerializableRequest user;

    public FavoriteProfessionalId(String userId)
    {
        setType("user_favorite_professional");
        user = new SerializableRequest("favored_user",userId);
    }
}
