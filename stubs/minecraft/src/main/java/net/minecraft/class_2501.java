// Stand-in for Minecraft's class_2501 (NbtLongArray): holds the longs of a long-array element.
package net.minecraft;

import java.util.Arrays;

public final class class_2501 implements class_2520 {
    private final long[] values;

    public class_2501(long[] values) { this.values = values; }

    long[] values() { return values; }

    @Override public byte method_10711() { return 12; }
    @Override public class_2520 method_10707() { return new class_2501(values.clone()); }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_2501 a && Arrays.equals(a.values, values);
    }

    @Override public int hashCode() { return Arrays.hashCode(values); }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("[L;");
        for (int i = 0; i < values.length; i++) out.append(i == 0 ? "" : ",").append(values[i]).append('L');
        return out.append(']').toString();
    }
}
