// Stand-in for Minecraft's class_1320 (EntityAttribute, with the clamping of ClampedEntityAttribute): only what this project calls.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One kind of attribute: its translation key, default value and the range its value is clamped to. */
public class class_1320 {
    private static final Map<String, class_1320> BY_KEY = new ConcurrentHashMap<>();
    private final String translationKey;
    private final double fallback;
    private final double min;
    private final double max;

    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
        BY_KEY.putIfAbsent(translationKey, this);
    }

    /** The attribute saved under this key in entity NBT, or null. */
    static class_1320 byKey(String key) { return BY_KEY.get(key); }

    /** getDefaultValue */
    public double method_6194() { return fallback; }

    /** clamp */
    public double method_6165(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }

    /** getTranslationKey */
    public String method_26830() { return translationKey; }

    @Override public String toString() { return translationKey; }
}
