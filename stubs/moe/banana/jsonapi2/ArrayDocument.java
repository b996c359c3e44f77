// Stands for moe.banana.jsonapi2.ArrayDocument of the moshi-jsonapi library (not served by any
// registry): a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A document whose primary data is an array; it is itself the list of those resources, and every
 * resource added to it is bound to it.
 */
public class ArrayDocument<DATA extends ResourceIdentifier> extends Document<DATA> implements List<DATA> {

    private final List<DATA> data = new ArrayList<>();

    @Override
    List<DATA> data() {
        return data;
    }

    @Override public int size() { return data.size(); }
    @Override public boolean isEmpty() { return data.isEmpty(); }
    @Override public boolean contains(Object o) { return data.contains(o); }
    @Override public Iterator<DATA> iterator() { return data.iterator(); }
    @Override public Object[] toArray() { return data.toArray(); }
    @Override public <T> T[] toArray(T[] a) { return data.toArray(a); }
    @Override public boolean add(DATA item) { bind(item); return data.add(item); }
    @Override public boolean remove(Object o) { return data.remove(o); }
    @Override public boolean containsAll(Collection<?> c) { return data.containsAll(c); }
    @Override public boolean addAll(Collection<? extends DATA> c) { for (DATA item : c) bind(item); return data.addAll(c); }
    @Override public boolean addAll(int index, Collection<? extends DATA> c) { for (DATA item : c) bind(item); return data.addAll(index, c); }
    @Override public boolean removeAll(Collection<?> c) { return data.removeAll(c); }
    @Override public boolean retainAll(Collection<?> c) { return data.retainAll(c); }
    @Override public void clear() { data.clear(); }
    @Override public DATA get(int index) { return data.get(index); }
    @Override public DATA set(int index, DATA item) { bind(item); return data.set(index, item); }
    @Override public void add(int index, DATA item) { bind(item); data.add(index, item); }
    @Override public DATA remove(int index) { return data.remove(index); }
    @Override public int indexOf(Object o) { return data.indexOf(o); }
    @Override public int lastIndexOf(Object o) { return data.lastIndexOf(o); }
    @Override public ListIterator<DATA> listIterator() { return data.listIterator(); }
    @Override public ListIterator<DATA> listIterator(int index) { return data.listIterator(index); }
    @Override public List<DATA> subList(int from, int to) { return data.subList(from, to); }
}
