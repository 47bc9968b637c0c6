// Stand-in for Minecraft's class_7924 (RegistryKeys): only what this project calls.
package net.minecraft;

public final class class_7924 {
    /** PLACED_FEATURE */
    public static final class_5321<class_2378<class_6796>> field_41245 = class_5321.ofRegistry(new class_2960("minecraft", "worldgen/placed_feature"));
    /** DIMENSION: the keys of worlds */
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(new class_2960("minecraft", "dimension"));
    /** DAMAGE_TYPE */
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.ofRegistry(new class_2960("minecraft", "damage_type"));

    /** BIOME */
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry(new class_2960("minecraft", "worldgen/biome"));

    private class_7924() {}
}
