package app.network.adapters;

import app.json.j_2;
import app.json.m_2;
import app.json.r_2;

import com.calvevik.artyhome.models.dto.Links;

import java.io.IOException;

public class LinksTypeAdapter extends j_2 {

    @Override
    public Object fromJson(m_2 reader) throws IOException {
        // Keys absent from the object leave their field as an empty string.
        String first = "", self = "", prev = "", next = "", last = "";

        reader.b();
        while(reader.p()) {
            try {
                switch (reader.v()) {
                    case "first":
                        first = reader.x();
                        break;
                    case "self":
                        self = reader.x();
                        break;
                    case "prev":
                        prev = reader.x();
                        break;
                    case "next":
                        next = reader.x();
                        break;
                    case "last":
                        last = reader.x();
                        break;
                    default:
                        reader.B();
                }
            } catch (Exception e) {
                reader.B();
            }
        }
        reader.n();

        // Argument order is first, self, prev, last, next, unlike the read order; it must match
        // the Links constructor.
        return new Links(first, self, prev, last, next);
    }

    @Override
    public void toJson(r_2 out, Object value) throws IOException {
        Links links = (Links) value;

        out.b();
        out.b("first").d(links.getFirst());
        out.b("self").d(links.getSelf());
        out.b("last").d(links.getLast());
        out.b("next").d(links.getNext());
        out.b("prev").d(links.getPrev());
        out.o();
    }


}
