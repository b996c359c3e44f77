// Stands for moe.banana.jsonapi2.JsonBuffer of the moshi-jsonapi library (not served by any registry):
// a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.Serializable;

import okio.Buffer;

/**
 * A JSON value kept as text (document links, meta, errors), decoded on demand with any adapter.
 */
public final class JsonBuffer implements Serializable {

    private final String json;

    public JsonBuffer(String json) {
        this.json = json;
    }

    static JsonBuffer read(JsonReader reader, Moshi moshi) throws IOException {
        return new JsonBuffer(moshi.adapter(Object.class).toJson(reader.readJsonValue()));
    }

    void write(JsonWriter writer) throws IOException {
        writer.value(new Buffer().writeUtf8(json));
    }

    public <T> T get(JsonAdapter<T> adapter) {
        try {
            return adapter.fromJson(json);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return json;
    }
}
