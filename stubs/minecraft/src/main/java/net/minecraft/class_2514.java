// Stand-in for Minecraft's class_2514 (AbstractNbtNumber): one numeric NBT element (byte, short, int, long, float or double).
package net.minecraft;

/**
 * One class covers every numeric kind by its type byte; Minecraft has a subclass for each.
 */
public final class class_2514 implements class_2520 {
    private final byte type;
    private final Number value;

    class_2514(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    @Override public byte method_10711() { return type; }
    @Override public class_2520 method_10707() { return this; }

    Number value() { return value; }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_2514 n && n.type == type && n.value.equals(value);
    }

    @Override public int hashCode() { return 31 * type + value.hashCode(); }

    @Override public String toString() {
        return switch (type) {
            case 1 -> value + "b";
            case 2 -> value + "s";
            case 4 -> value + "L";
            case 5 -> value + "f";
            case 6 -> value + "d";
            default -> value.toString();
        };
    }
}
