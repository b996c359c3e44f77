// Stands for moe.banana.jsonapi2.ObjectDocument of the moshi-jsonapi library (not served by any
// registry): a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import java.util.Collections;
import java.util.List;

/**
 * A document whose primary data is a single resource (or null).
 */
public class ObjectDocument<DATA extends ResourceIdentifier> extends Document<DATA> {

    private DATA data;

    public ObjectDocument() {
    }

    public ObjectDocument(DATA data) {
        set(data);
    }

    public DATA get() {
        return data;
    }

    public void set(DATA data) {
        this.data = data;
        bind(data);
    }

    @Override
    List<DATA> data() {
        return data == null ? Collections.<DATA>emptyList() : Collections.singletonList(data);
    }
}
