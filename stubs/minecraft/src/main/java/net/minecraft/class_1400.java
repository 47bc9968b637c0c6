// Stand-in for Minecraft's class_1400 (ActiveTargetGoal): only what this project calls.
package net.minecraft;

import java.util.EnumSet;

/**
 * Now and then (one tick in ten) targets the nearest living entity of a class within the mob's
 * follow range, skipping creative and spectator players, and (when asked) ones it cannot see.
 */
public class class_1400<T extends class_1309> extends class_1352 {
    protected final class_1308 mob;
    protected final Class<T> targetClass;
    protected final boolean checkVisibility;
    protected class_1309 targetEntity;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
        this.checkVisibility = checkVisibility;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    private double range() {
        class_1324 follow = mob.method_5996(class_5134.field_23717);
        return follow == null ? 16.0 : follow.method_6194();
    }

    private boolean valid(class_1309 e) {
        return e != mob && e.method_5805() && !(e instanceof class_1657 p && (p.method_7325() || p.method_7337()))
                && (!checkVisibility || mob.method_6057(e));
    }

    @Override public boolean method_6264() {
        if (mob.method_6051().method_43048(10) != 0) return false;
        double range = range();
        targetEntity = null;
        double best = Double.MAX_VALUE;
        for (T e : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(range, 4.0, range), this::valid)) {
            double d = mob.method_5858(e);
            if (d <= range * range && d < best) { best = d; targetEntity = e; }
        }
        return targetEntity != null;
    }

    @Override public boolean method_6266() {
        class_1309 target = mob.method_5968();
        return target != null && valid(target) && mob.method_5858(target) <= range() * range();
    }

    @Override public void method_6269() { mob.method_5980(targetEntity); }

    @Override public void method_6270() {
        mob.method_5980(null);
        targetEntity = null;
    }
}
