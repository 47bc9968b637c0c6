// Stand-in for Minecraft's class_2495 (NbtIntArray): holds the ints of an int-array element (UUIDs are stored this way).
package net.minecraft;

import java.util.Arrays;

public final class class_2495 implements class_2520 {
    private final int[] values;

    public class_2495(int[] values) { this.values = values; }

    int[] values() { return values; }

    @Override public byte method_10711() { return 11; }
    @Override public class_2520 method_10707() { return new class_2495(values.clone()); }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_2495 a && Arrays.equals(a.values, values);
    }

    @Override public int hashCode() { return Arrays.hashCode(values); }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("[I;");
        for (int i = 0; i < values.length; i++) out.append(i == 0 ? "" : ",").append(values[i]);
        return out.append(']').toString();
    }
}
