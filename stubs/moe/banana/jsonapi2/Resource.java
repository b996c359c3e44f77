// Stands for moe.banana.jsonapi2.Resource of the moshi-jsonapi library (not served by any registry):
// a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

/**
 * A JSON:API resource object. Its attributes are the fields of the subclass (names from @Json when
 * present); its HasOne/HasMany fields are the relationships. The type comes from @JsonApi.
 */
public abstract class Resource extends ResourceIdentifier {

    private Document document;

    protected Resource() {
        JsonApi annotation = getClass().getAnnotation(JsonApi.class);
        if (annotation != null) {
            setType(annotation.type());
        }
    }

    /**
     * The document this resource belongs to; a resource built locally gets a document of its own.
     */
    public Document getContext() {
        if (document == null) {
            new ObjectDocument<>().set(this);
        }
        return document;
    }

    public Document getDocument() {
        return getContext();
    }

    void setDocument(Document document) {
        this.document = document;
    }
}
