// Stands for moe.banana.jsonapi2.Document of the moshi-jsonapi library (not served by any registry):
// a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON:API top-level document: primary data (one resource in ObjectDocument, many in
 * ArrayDocument), included resources, links, meta and errors.
 */
public abstract class Document<DATA extends ResourceIdentifier> implements Serializable {

    private final Map<String, Resource> included = new LinkedHashMap<>();
    private JsonBuffer links;
    private JsonBuffer meta;
    private JsonBuffer errors;

    abstract List<DATA> data();

    public ArrayDocument<DATA> asArrayDocument() {
        if (!(this instanceof ArrayDocument)) {
            throw new IllegalStateException("The primary data of this document is not an array");
        }
        return (ArrayDocument<DATA>) this;
    }

    public ObjectDocument<DATA> asObjectDocument() {
        if (!(this instanceof ObjectDocument)) {
            throw new IllegalStateException("The primary data of this document is not an object");
        }
        return (ObjectDocument<DATA>) this;
    }

    /**
     * Adds a resource to "included" (replacing one of the same type and id) and binds it to this
     * document.
     */
    public void include(Resource resource) {
        included.put(key(resource.getType(), resource.getId()), resource);
        resource.setDocument(this);
    }

    public Collection<Resource> getIncluded() {
        return new ArrayList<>(included.values());
    }

    /**
     * The resource of this type and id among the primary data, then among the included ones.
     */
    public Resource find(String type, String id) {
        for (DATA item : data()) {
            if (item instanceof Resource && equal(item.getType(), type) && equal(item.getId(), id)) {
                return (Resource) item;
            }
        }
        return included.get(key(type, id));
    }

    public JsonBuffer getLinks() {
        return links;
    }

    public void setLinks(JsonBuffer links) {
        this.links = links;
    }

    public JsonBuffer getMeta() {
        return meta;
    }

    public void setMeta(JsonBuffer meta) {
        this.meta = meta;
    }

    public JsonBuffer getErrors() {
        return errors;
    }

    public void setErrors(JsonBuffer errors) {
        this.errors = errors;
    }

    void bind(DATA item) {
        if (item instanceof Resource) {
            ((Resource) item).setDocument(this);
        }
    }

    private static String key(String type, String id) {
        return type + "\u0000" + id;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
