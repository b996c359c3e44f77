/*
 * Serializable pairing of a URI, kept as its string form, with a list of tags.
 */
package app.payload;

import android.net.Uri;

import com.calvevik.artyhome.customviews.TagView;

import java.io.Serializable;
import java.util.ArrayList;

public class TaggedUri implements Serializable {

    public String uri;
    public ArrayList<TagView.Tag> tags;

    /**
     * uri must not be null, because its toString is called here.
     */
    public TaggedUri(Uri uri, ArrayList<TagView.Tag> tags) {
        this.uri = uri.toString();
        this.tags = tags;
    }

    /**
     * Equality and hash use only the URI string. Two instances with the same URI but different
     * tags count as equal, so a HashSet keeps only the first.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof TaggedUri) && (uri.equals(((TaggedUri) obj).uri));
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
