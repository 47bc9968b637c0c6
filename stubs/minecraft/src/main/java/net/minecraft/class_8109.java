// Stand-in for Minecraft's class_8109 (DamageSources): only what this project calls.
package net.minecraft;

/** A world's factory of damage sources (world.method_48963(), entity.method_48923()). */
public class class_8109 {
    public class_8109() { }

    /** generic */
    public class_1282 method_48830() { return new class_1282(class_8111.GENERIC); }

    /** magic */
    public class_1282 method_48831() { return new class_1282(class_8111.MAGIC); }

    /** drown (running out of air) */
    class_1282 drown() { return new class_1282(class_8111.DROWN); }

    /** sweetBerryBush */
    public class_1282 method_48826() { return new class_1282(class_8111.SWEET_BERRY_BUSH); }

    /** mobAttack(attacker) */
    public class_1282 method_48812(class_1309 attacker) { return new class_1282(class_8111.MOB_ATTACK, attacker); }

    /** playerAttack(attacker) */
    public class_1282 method_48802(class_1657 attacker) { return new class_1282(class_8111.PLAYER_ATTACK, attacker); }
}
