/*
 * Orders project categories by name, trimmed and compared ignoring case, so " garden" sorts before
 * "Kitchen".
 */
package app.filter.state;

import com.calvevik.artyhome.models.dto.ProjectCategory;

import java.util.Comparator;

public class ProjectCategoryNameComparator implements Comparator {

    public ProjectCategoryNameComparator(CategoryListObserver observer) { }

    @Override
    public int compare(Object o1, Object o2) {
        ProjectCategory d1 = (ProjectCategory) o1;
        ProjectCategory d2 = (ProjectCategory) o2;
        // Both names must be non-null, because each is trimmed before comparing.
        return d1.getName().trim().compareToIgnoreCase(d2.getName().trim());
    }
}
