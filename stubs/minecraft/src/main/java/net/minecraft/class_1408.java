// Stand-in for Minecraft's class_1408 (EntityNavigation): only what this project calls.
package net.minecraft;

/**
 * Leads a mob to an entity. The stand-in has no path finder: each tick it hands the
 * goal straight to the mob's move control until the mob is there or navigation is stopped.
 */
public abstract class class_1408 {
    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    private class_1297 targetEntity;
    private double speed;

    protected class_1408(class_1308 entity, class_1937 world) {
        this.field_6684 = entity;
        this.field_6677 = world;
    }

    /** startMovingTo(entity, speed) */
    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.speed = speed;
        return true;
    }

    /** stop */
    public void method_6340() { targetEntity = null; }

    /** isIdle */
    public boolean method_6357() { return targetEntity == null; }

    /** tick */
    public void method_6360() {
        if (targetEntity != null && (targetEntity.method_31481() || targetEntity.method_37908() != field_6677)) method_6340();
        if (method_6357()) return;
        class_243 goal = targetEntity.method_19538();
        double dx = goal.field_1352 - field_6684.method_23317(), dz = goal.field_1350 - field_6684.method_23321();
        double reach = (field_6684.method_17681() + targetEntity.method_17681()) / 2.0 + 0.5;
        if (dx * dx + dz * dz <= reach * reach && Math.abs(goal.field_1351 - field_6684.method_23318()) < 1.0) {
            method_6340();
            return;
        }
        field_6684.method_5962().method_6239(goal.field_1352, goal.field_1351, goal.field_1350, speed);
    }
}
