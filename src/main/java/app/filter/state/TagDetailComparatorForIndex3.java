package app.filter.state;

import com.calvevik.artyhome.models.dto.TagDetail;

import java.util.Comparator;

public class TagDetailComparatorForIndex3 implements Comparator {

    public TagDetailComparatorForIndex3(TagTypeAtIndex3Observer observer) { }

    @Override
    public int compare(Object o1, Object o2) {
        TagDetail d1 = (TagDetail) o1;
        TagDetail d2 = (TagDetail) o2;
        // Uses the same ordering as TagDetailNameComparator: trimmed names, case ignored.
        return d1.getName().trim().compareToIgnoreCase(d2.getName().trim());
    }
}
