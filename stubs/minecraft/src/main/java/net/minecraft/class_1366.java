// Stand-in for Minecraft's class_1366 (MeleeAttackGoal): only what this project calls.
package net.minecraft;

import java.util.EnumSet;

/** Walks to the mob's target and hits it (tryAttack) when in reach, at most once per 20 ticks. */
public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    private boolean valid(class_1309 target) {
        return target != null && target.method_5805() && !(target instanceof class_1657 p && (p.method_7325() || p.method_7337()));
    }

    /**
     * Starts whenever the target is valid, whereas Minecraft's goal also needs a path to the
     * target, or the target already in reach, before it starts.
     */
    @Override public boolean method_6264() { return valid(mob.method_5968()); }

    @Override public boolean method_6266() {
        class_1309 target = mob.method_5968();
        return valid(target) && (!pauseWhenMobIdle || !mob.method_5942().method_6357() || mob.method_5858(target) <= reach(target));
    }

    @Override public void method_6269() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        cooldown = 0;
    }

    @Override public void method_6270() { mob.method_5942().method_6340(); }

    @Override public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) return;
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        // Re-aims navigation every tick, where Minecraft recomputes the path only every few ticks.
        mob.method_5942().method_6335(target, speed);
        cooldown = Math.max(cooldown - 1, 0);
        if (cooldown == 0 && mob.method_5858(target) <= reach(target)) {
            cooldown = 20;
            mob.method_6121(target);
        }
    }

    private double reach(class_1309 target) {
        return mob.method_17681() * 2.0F * mob.method_17681() * 2.0F + target.method_17681();
    }
}
