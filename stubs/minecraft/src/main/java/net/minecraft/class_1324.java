// Stand-in for Minecraft's class_1324 (EntityAttributeInstance): only what this project calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** An entity's value of one attribute: a base value and modifiers, combined and clamped. */
public class class_1324 {
    private final class_1320 type;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_1320 type, double baseValue) {
        this.type = type;
        this.baseValue = baseValue;
    }

    /** getAttribute */
    public class_1320 method_6198() { return type; }

    /** getBaseValue */
    public double method_6201() { return baseValue; }

    /** setBaseValue */
    public void method_6192(double value) { baseValue = value; }

    /** addPersistentModifier; a second modifier with the same UUID is refused as in the game */
    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.method_6189(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /** removeModifier(UUID) */
    public void method_6200(UUID id) { modifiers.remove(id); }

    /** getValue: base, plus additions, times (1 + sum of base multipliers), times each (1 + total multiplier); clamped. */
    public double method_6194() {
        double value = baseValue;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) value += m.method_6186();
        double result = value;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) result += value * m.method_6186();
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) result *= 1.0 + m.method_6186();
        return type.method_6165(result);
    }
}
