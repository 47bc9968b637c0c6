// Stand-in for Minecraft's class_2499 (NbtList): a real list of NBT elements that all share one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();
    private byte type;

    public class_2499() {}

    /** The type of the elements held, 0 while empty and untyped. */
    byte heldType() { return type; }

    private void accept(class_2520 element) {
        if (element == null) throw new NullPointerException("Null element in NBT list");
        if (element.method_10711() == 0) throw new UnsupportedOperationException("Cannot add an end tag to a list");
        if (type == 0) type = element.method_10711();
        else if (type != element.method_10711()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711()
                + " to list of " + type);
        }
    }

    @Override public class_2520 get(int index) { return values.get(index); }
    @Override public int size() { return values.size(); }

    @Override public class_2520 set(int index, class_2520 element) {
        // Replacing the only element first clears the element type, so it may change type;
        // Minecraft's list keeps its type and throws on a mismatch.
        if (values.size() == 1 && index == 0) type = 0;
        accept(element);
        return values.set(index, element);
    }

    @Override public void add(int index, class_2520 element) {
        accept(element);
        values.add(index, element);
    }

    @Override public class_2520 remove(int index) {
        class_2520 removed = values.remove(index);
        if (values.isEmpty()) type = 0;
        return removed;
    }

    /** getCompound(index): an empty compound when that entry is not a compound. */
    public class_2487 method_10602(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2487 compound
            ? compound : new class_2487();
    }

    /** getString(index): "" when that entry is not a string */
    public String method_10608(int index) {
        // A non-string entry gives "" here, where Minecraft returns that element's SNBT text
        // instead.
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2519 string ? string.method_10714() : "";
    }

    @Override public byte method_10711() { return 9; }

    @Override public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 element : values) copy.add(element.method_10707());
        return copy;
    }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_2499 list && list.values.equals(values);
    }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) out.append(i == 0 ? "" : ",").append(values.get(i));
        return out.append(']').toString();
    }
}
