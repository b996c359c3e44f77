// Stands for moe.banana.jsonapi2.HasOne of the moshi-jsonapi library (not served by any registry):
// a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import java.io.Serializable;

/**
 * A to-one relationship: holds the linkage, resolved against a document on get(document).
 */
public class HasOne<T extends Resource> implements Serializable {

    private ResourceIdentifier linkage;

    public HasOne() {
    }

    public HasOne(ResourceIdentifier linkage) {
        this.linkage = linkage;
    }

    public ResourceIdentifier get() {
        return linkage;
    }

    /**
     * The linked resource found in the document (data or included); a linked Resource object
     * itself when the document has none; null when nothing is linked.
     */
    @SuppressWarnings("unchecked")
    public T get(Document document) {
        if (linkage == null) {
            return null;
        }
        Resource found = document == null ? null : document.find(linkage.getType(), linkage.getId());
        if (found == null && linkage instanceof Resource) {
            found = (Resource) linkage;
        }
        return (T) found;
    }

    public void set(ResourceIdentifier linkage) {
        this.linkage = linkage;
    }

    @Override
    public String toString() {
        return "HasOne{" + linkage + "}";
    }
}
