// Stand-in for Minecraft's class_1399 (RevengeGoal): only what this project calls.
package net.minecraft;

import java.util.EnumSet;

/** Targets whatever living entity last hurt the mob (except the classes it was told to ignore). */
public class class_1399 extends class_1352 {
    private final class_1314 mob;
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime = Integer.MIN_VALUE;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
        this.noRevengeTypes = noRevengeTypes;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override public boolean method_6264() {
        class_1309 attacker = mob.method_6065();
        if (attacker == null || mob.method_6117() == lastAttackedTime || !attacker.method_5805()) return false;
        if (attacker instanceof class_1657 p && (p.method_7325() || p.method_7337())) return false;
        for (Class<?> type : noRevengeTypes) if (type.isInstance(attacker)) return false;
        return true;
    }

    @Override public boolean method_6266() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805() && mob.method_5858(target) <= 32.0 * 32.0;
    }

    @Override public void method_6269() {
        mob.method_5980(mob.method_6065());
        lastAttackedTime = mob.method_6117();
    }

    @Override public void method_6270() { mob.method_5980(null); }
}
