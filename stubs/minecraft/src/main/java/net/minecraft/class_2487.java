// Stand-in for Minecraft's class_2487 (NbtCompound): only what this project calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    Map<String, class_2520> entries() { return entries; }

    @Override public byte method_10711() { return 10; }

    // ---- put ----
    /** put: stores the element, returns the one it replaced. */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }
    /** putByte */
    public void method_10567(String key, byte value) { entries.put(key, new class_2514((byte) 1, value)); }
    /** putInt */
    public void method_10569(String key, int value) { entries.put(key, new class_2514((byte) 3, value)); }
    /** putLong */
    public void method_10544(String key, long value) { entries.put(key, new class_2514((byte) 4, value)); }
    /** putFloat */
    public void method_10548(String key, float value) { entries.put(key, new class_2514((byte) 5, value)); }
    /** putString */
    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }
    /** putBoolean, kept as a byte 1 or 0 */
    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }
    /** putUuid, kept as an int array of four */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }
    /** putLongArray */
    public void method_10564(String key, long[] values) { entries.put(key, new class_2501(values)); }

    // ---- get ----
    /** get */
    public class_2520 method_10580(String key) { return entries.get(key); }

    private Number number(String key) {
        return entries.get(key) instanceof class_2514 n ? n.value() : null;
    }
    /** getByte */
    public byte method_10571(String key) { Number n = number(key); return n == null ? 0 : n.byteValue(); }
    /** getInt */
    public int method_10550(String key) { Number n = number(key); return n == null ? 0 : n.intValue(); }
    /** getLong */
    public long method_10537(String key) { Number n = number(key); return n == null ? 0L : n.longValue(); }
    /** getFloat */
    public float method_10583(String key) { Number n = number(key); return n == null ? 0f : n.floatValue(); }
    /** getBoolean */
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    /** getString: "" when absent or not a string */
    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }
    /** getCompound: the stored compound, or a new empty one */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }
    /** getList(key, element type): the stored list when its elements have that type (or it is empty), else a new empty list */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.heldType() == type)) return list;
        return new class_2499();
    }
    /** getLongArray */
    public long[] method_10565(String key) {
        return entries.get(key) instanceof class_2501 a ? a.values() : new long[0];
    }
    /** containsUuid */
    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 a && a.values().length == 4;
    }
    /** getUuid */
    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("Expected UUID int array for " + key);
        int[] v = ((class_2495) entries.get(key)).values();
        return new UUID((long) v[0] << 32 | (v[1] & 0xffffffffL), (long) v[2] << 32 | (v[3] & 0xffffffffL));
    }

    // ---- queries ----
    /** contains */
    public boolean method_10545(String key) { return entries.containsKey(key); }
    /** contains(key, type); 99 matches any number */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) return false;
        int actual = element.method_10711();
        return actual == type || (type == 99 && actual >= 1 && actual <= 6);
    }
    /** remove */
    public void method_10551(String key) { entries.remove(key); }
    /** getKeys */
    public Set<String> method_10541() { return entries.keySet(); }
    /** isEmpty */
    public boolean method_33133() { return entries.isEmpty(); }

    /** copy: a deep copy */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    /** copyFrom: merges the other compound in; nested compounds are merged, everything else replaced by a copy */
    public class_2487 method_10543(class_2487 other) {
        other.entries.forEach((key, value) -> {
            if (value instanceof class_2487 nested && entries.get(key) instanceof class_2487 mine) mine.method_10543(nested);
            else entries.put(key, value.method_10707());
        });
        return this;
    }

    @Override public class_2520 method_10707() { return method_10553(); }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (!first) out.append(',');
            first = false;
            String key = e.getKey();
            out.append(key.matches("[A-Za-z0-9._+-]+") ? key : class_2519.quote(key)).append(':').append(e.getValue());
        }
        return out.append('}').toString();
    }
}
