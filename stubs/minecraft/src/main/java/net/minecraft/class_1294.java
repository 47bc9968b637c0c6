// Stand-in for Minecraft's class_1294 (StatusEffects): only what this project calls.
package net.minecraft;

/** The vanilla effects the project uses, registered under minecraft:<name> when this class loads. */
public final class class_1294 {
    /** SLOWNESS: movement speed -15% per level */
    public static final class_1291 field_5909 = register("slowness", new class_1291(class_4081.field_18272, 0x6070A0)
            .method_5566(class_5134.field_23719, class_1291.uuid("minecraft:slowness"), -0.15, class_1322.class_1323.field_6331));
    /** MINING_FATIGUE */
    public static final class_1291 field_5901 = register("mining_fatigue", new class_1291(class_4081.field_18272, 0x505020));
    /** REGENERATION */
    public static final class_1291 field_5924 = register("regeneration", new class_1291(class_4081.field_18271, 0xD060B0));
    /** WEAKNESS: attack damage -4 per level */
    public static final class_1291 field_5911 = register("weakness", new class_1291(class_4081.field_18272, 0x505050)
            .method_5566(class_5134.field_23721, class_1291.uuid("minecraft:weakness"), -4.0, class_1322.class_1323.field_6328));
    /** POISON */
    public static final class_1291 field_5899 = register("poison", new class_1291(class_4081.field_18272, 0x509030));
    /** SLOW_FALLING: falling entities sink slowly */
    public static final class_1291 field_5906 = register("slow_falling", new class_1291(class_4081.field_18271, 0xF0F0D0));

    private static class_1291 register(String name, class_1291 effect) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", name), effect);
    }

    private class_1294() { }
}
