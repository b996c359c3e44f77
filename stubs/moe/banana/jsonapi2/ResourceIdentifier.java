// Stands for moe.banana.jsonapi2.ResourceIdentifier of the moshi-jsonapi library (not served by any
// registry): a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import java.io.Serializable;

/**
 * A JSON:API resource linkage: a type and an id.
 */
public class ResourceIdentifier implements Serializable {

    private String type;
    private String id;

    public ResourceIdentifier() {
    }

    public ResourceIdentifier(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type='" + type + "', id='" + id + "'}";
    }
}
