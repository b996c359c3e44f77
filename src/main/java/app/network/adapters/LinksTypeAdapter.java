/*
 * Converts a JSON object holding up to five string links, keyed first, self, prev, next and last,
 * to and from a Links object with Moshi's streaming reader and writer. Reading is lenient: unknown
 * keys are skipped, and a link that is missing or cannot be read stays an empty string. Writing
 * always emits all five keys.
 */
package app.network.adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import com.calvevik.artyhome.models.dto.Links;

import java.io.IOException;

public class LinksTypeAdapter extends JsonAdapter {

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Because every link starts as an empty string, the Links built below gets "" instead of
        // null for any key that is absent.
        String first = "", self = "", prev = "", next = "", last = "";

        reader.beginObject();
        while(reader.hasNext()) {
            try {
                switch (reader.nextName()) {
                    case "first":
                        first = reader.nextString();
                        break;
                    case "self":
                        self = reader.nextString();
                        break;
                    case "prev":
                        prev = reader.nextString();
                        break;
                    case "next":
                        next = reader.nextString();
                        break;
                    case "last":
                        last = reader.nextString();
                        break;
                    default:
                        reader.skipValue();
                }
            } catch (Exception e) {
                // A failure while reading one entry is swallowed and the next value is skipped, so
                // a single unreadable link does not abort the whole object.
                reader.skipValue();
            }
        }
        reader.endObject();

        return new Links(first, self, prev, last, next);
    }

    @Override
    public void toJson(JsonWriter out, Object value) throws IOException {
        // The raw adapter accepts any Object, and a value that is not a Links fails this cast with
        // ClassCastException.
        Links links = (Links) value;

        out.beginObject();
        out.name("first").value(links.getFirst());
        out.name("self").value(links.getSelf());
        out.name("last").value(links.getLast());
        out.name("next").value(links.getNext());
        out.name("prev").value(links.getPrev());
        out.endObject();
    }


}
