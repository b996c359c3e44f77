/*
 * Base class for request models: a type and id pair that POSTSerializer turns into a string. It is
 * used directly as a bare reference to another resource, and it is subclassed by models that add
 * annotated attributes and relationships.
 */
package app.login.model;

import com.jalrator.mytymodule.network.serializer.POSTModel;
import com.jalrator.mytymodule.network.serializer.POSTSerializer;

import moe.banana.jsonapi2.Resource;

public class SerializableRequest implements POSTModel {
    public String type;
    public String id;

    public SerializableRequest(){}

    public SerializableRequest(String type, String id)
    {
        this.type =type;
        this.id = id;
    }

    /**
     * Takes only the type and the id from the resource; the rest of its data is dropped.
     */
    public SerializableRequest (Resource resource)
    {
        this.type = resource.getType();
        this.id =   resource.getId();
    }

    /**
     * Creates a new serializer on each call and passes it the runtime object, including its
     * subclass.
     */
    public String serialize() {
        POSTSerializer serializer = new POSTSerializer();
        return serializer.serialize(this);
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setType(String type)
    {
        this.type = type;
    }


}
