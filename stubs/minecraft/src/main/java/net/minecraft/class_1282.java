// Stand-in for Minecraft's class_1282 (DamageSource): only what this project calls.
package net.minecraft;

/** What caused damage: its type, the entity that dealt it directly, and the attacker behind it. */
public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_5321<class_8110> type, class_1297 attacker) { this(type, attacker, attacker); }

    public class_1282(class_5321<class_8110> type) { this(type, null, null); }

    /** isOf(damage type key) */
    public boolean method_49708(class_5321<class_8110> key) { return type.equals(key); }

    /** getAttacker */
    public class_1297 method_5529() { return attacker; }

    /** getName: the damage type's path, e.g. "mob_attack" */
    public String method_5525() { return type.method_29177().method_12832(); }

    /** Whether armor does not lower this damage (stand-in rule: out of world and magic). */
    boolean bypassesArmor() { return method_49708(class_8111.field_42347) || method_49708(class_8111.MAGIC); }

    @Override public String toString() { return "DamageSource (" + method_5525() + ")"; }
}
