// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A JSON array of objects, each seen through a view. Iteration, size and index as a read-only
 * list.
 */
public class ArrayElement<E> implements Iterable<E> {

    private final List<E> elements;

    public ArrayElement(List<E> elements) {
        this.elements = (elements != null) ? elements : new ArrayList<E>();
    }

    /** Views over the objects of a decoded array; members that are not objects are left out. */
    public ArrayElement(List<?> values, Element.Factory<E> factory) {
        this(toViews(values, factory));
    }

    public int size() {
        return elements.size();
    }

    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(elements).iterator();
    }

    @Override
    public String toString() {
        return elements.toString();
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> toViews(List<?> values, Element.Factory<E> factory) {
        List<E> list = new ArrayList<E>();
        if (values != null) {
            for (Object o : values) {
                if (o instanceof Map) {
                    list.add(factory.create((Map<String, Object>) o));
                }
            }
        }
        return list;
    }
}
