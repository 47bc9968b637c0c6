// Stand-in for Minecraft's class_1322 (EntityAttributeModifier): only what this project calls.
package net.minecraft;

import java.util.UUID;

/** A change to an attribute's value, identified by its UUID. */
public class class_1322 {
    private final UUID id;
    private final String name;
    private final double value;
    private final class_1323 operation;

    public class_1322(UUID id, String name, double value, class_1323 operation) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.operation = operation;
    }

    /** getId */
    public UUID method_6189() { return id; }

    /** getName */
    public String method_6185() { return name; }

    /** getValue */
    public double method_6186() { return value; }

    /** getOperation */
    public class_1323 method_6182() { return operation; }

    @Override public boolean equals(Object other) { return other instanceof class_1322 m && m.id.equals(id); }

    @Override public int hashCode() { return id.hashCode(); }

    @Override public String toString() { return "AttributeModifier{" + name + " " + operation + " " + value + " " + id + "}"; }

    /** Operation: ADDITION adds to the base, MULTIPLY_BASE adds value*base, MULTIPLY_TOTAL multiplies the total by 1+value. */
    public enum class_1323 {
        field_6328, // ADDITION
        field_6330, // MULTIPLY_BASE
        field_6331  // MULTIPLY_TOTAL
    }
}
