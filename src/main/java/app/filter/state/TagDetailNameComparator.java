/*
 * Orders tag details by name, trimmed and compared ignoring case; for example, "Art Deco " sorts
 * before "boho".
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.TagDetail;
import com.jalrator.mytymodule.network.RxDisposableObserver;

import java.util.Comparator;

public class TagDetailNameComparator implements Comparator {

    public TagDetailNameComparator(RxDisposableObserver observer) { }

    @Override
    public int compare(Object o1, Object o2) {
        TagDetail d1 = (TagDetail) o1;
        TagDetail d2 = (TagDetail) o2;
        // Both names must be non-null, because each is trimmed before comparing.
        return d1.getName().trim().compareToIgnoreCase(d2.getName().trim());
    }
}
