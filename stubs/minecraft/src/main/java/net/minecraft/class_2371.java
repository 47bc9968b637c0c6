// Stand-in for Minecraft's class_2371 (DefaultedList): a fixed-size list whose empty slots hold a default value.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> values;
    private final E fallback;

    private class_2371(List<E> values, E fallback) {
        this.values = values;
        this.fallback = fallback;
    }

    /** ofSize(size, default) */
    public static <E> class_2371<E> method_10213(int size, E fallback) {
        Objects.requireNonNull(fallback);
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, fallback)), fallback);
    }

    @Override public E get(int index) { return values.get(index); }
    @Override public int size() { return values.size(); }
    @Override public E set(int index, E element) { return values.set(index, Objects.requireNonNull(element)); }

    /** Resets every slot to the default value; the size stays. */
    @Override public void clear() { Collections.fill(values, fallback); }
}
