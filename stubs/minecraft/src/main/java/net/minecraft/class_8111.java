// Stand-in for Minecraft's class_8111 (DamageTypes): only what this project calls.
package net.minecraft;

/** Keys of the damage types the project and the stand-ins use, under minecraft:<name>. */
public final class class_8111 {
    /** OUT_OF_WORLD: the damage nothing resists (the void, /kill) */
    public static final class_5321<class_8110> field_42347 = key("out_of_world");
    /** GENERIC */
    static final class_5321<class_8110> GENERIC = key("generic");
    /** DROWN */
    static final class_5321<class_8110> DROWN = key("drown");
    /** MAGIC (poison) */
    static final class_5321<class_8110> MAGIC = key("magic");
    /** SWEET_BERRY_BUSH (thorny plants) */
    static final class_5321<class_8110> SWEET_BERRY_BUSH = key("sweet_berry_bush");
    /** MOB_ATTACK */
    static final class_5321<class_8110> MOB_ATTACK = key("mob_attack");
    /** PLAYER_ATTACK */
    static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");

    private static class_5321<class_8110> key(String name) {
        return class_5321.method_29179(class_7924.field_42534, new class_2960("minecraft", name));
    }

    private class_8111() { }
}
