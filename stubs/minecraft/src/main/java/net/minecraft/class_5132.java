// Stand-in for Minecraft's class_5132 (DefaultAttributeContainer) with its builder class_5133: only what this project calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes an entity type starts with, and their base values. */
public class class_5132 {
    private final Map<class_1320, Double> bases;

    class_5132(Map<class_1320, Double> bases) {
        this.bases = Collections.unmodifiableMap(new LinkedHashMap<>(bases));
    }

    /** builder */
    public static class_5133 method_26861() { return new class_5133(); }

    /** The attribute types and base values, in the order they were added. */
    Map<class_1320, Double> bases() { return bases; }

    public static class class_5133 {
        private final Map<class_1320, Double> bases = new LinkedHashMap<>();

        /** add(attribute): with the attribute's default value */
        public class_5133 method_26867(class_1320 type) { bases.put(type, type.method_6194()); return this; }

        /** add(attribute, base value) */
        public class_5133 method_26868(class_1320 type, double base) { bases.put(type, base); return this; }

        /** build */
        public class_5132 method_26866() { return new class_5132(bases); }
    }
}
