// Stands for moe.banana.jsonapi2.HasMany of the moshi-jsonapi library (not served by any registry):
// a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A to-many relationship: holds the linkages, resolved against a document on get(document).
 */
public class HasMany<T extends Resource> implements Serializable {

    private final List<ResourceIdentifier> linkages = new ArrayList<>();

    public HasMany() {
    }

    public List<ResourceIdentifier> get() {
        return linkages;
    }

    /**
     * The linked resources in linkage order, each found in the document or, failing that, the linked
     * Resource object itself; linkages that resolve to nothing are left out.
     */
    @SuppressWarnings("unchecked")
    public List<T> get(Document document) {
        List<T> resolved = new ArrayList<>();
        for (ResourceIdentifier linkage : linkages) {
            Resource found = document == null ? null : document.find(linkage.getType(), linkage.getId());
            if (found == null && linkage instanceof Resource) {
                found = (Resource) linkage;
            }
            if (found != null) {
                resolved.add((T) found);
            }
        }
        return resolved;
    }

    public boolean add(ResourceIdentifier linkage) {
        return linkages.add(linkage);
    }

    @Override
    public String toString() {
        return "HasMany" + linkages;
    }
}
