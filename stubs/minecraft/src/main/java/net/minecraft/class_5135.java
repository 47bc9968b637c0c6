// Stand-in for Minecraft's class_5135 (DefaultAttributeRegistry): only what this project calls.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The default attributes of each living entity type: the vanilla ones here, mods' through FabricDefaultAttributeRegistry. */
public final class class_5135 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new ConcurrentHashMap<>();

    static {
        // Only these ten types get defaults here, while the game's registry covers every vanilla
        // living entity type, so any other type throws in get.
        DEFAULTS.put(class_1299.field_6051, class_1588.method_26918().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0).method_26866());
        DEFAULTS.put(class_1299.field_6079, class_1588.method_26918().method_26868(class_5134.field_23716, 16.0).method_26868(class_5134.field_23719, 0.3).method_26866());
        DEFAULTS.put(class_1299.field_6137, class_1588.method_26918().method_26868(class_5134.field_23719, 0.25).method_26866());
        DEFAULTS.put(class_1299.field_6085, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2).method_26866());
        DEFAULTS.put(class_1299.field_6093, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.25).method_26866());
        DEFAULTS.put(class_1299.field_6132, class_1308.method_26828().method_26868(class_5134.field_23716, 4.0).method_26868(class_5134.field_23719, 0.25).method_26866());
        DEFAULTS.put(class_1299.field_16281, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.3).method_26866());
        DEFAULTS.put(class_1299.field_6055, class_1308.method_26828().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.3).method_26868(class_5134.field_23721, 2.0).method_26866());
        DEFAULTS.put(class_1299.field_6147, class_1308.method_26828().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23721, 15.0).method_26866());
        DEFAULTS.put(class_1299.field_6097, class_1309.method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1).method_26866());
    }

    /** get(type): the type's default attributes; a type without any cannot make living entities */
    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        class_5132 container = DEFAULTS.get(type);
        // The game's get returns null for a type without an entry instead of throwing.
        if (container == null) throw new IllegalStateException("No default attributes registered for " + type);
        return container;
    }

    /** Called by FabricDefaultAttributeRegistry.register. */
    public static void put(class_1299<? extends class_1309> type, class_5132 container) { DEFAULTS.put(type, container); }

    private class_5135() { }
}
