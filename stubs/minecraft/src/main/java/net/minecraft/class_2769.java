// Stand-in for Minecraft's class_2769 (Property): a named block-state property with its finite set of values.
package net.minecraft;

import java.util.Collection;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    /** getName */
    public String method_11899() { return name; }

    /** getType */
    public Class<T> method_11902() { return type; }

    /** getValues */
    public abstract Collection<T> method_11898();

    /** name of a value, as written in a state's text form */
    public String method_11901(T value) { return String.valueOf(value).toLowerCase(java.util.Locale.ROOT); }

    @Override public String toString() { return name; }
}
