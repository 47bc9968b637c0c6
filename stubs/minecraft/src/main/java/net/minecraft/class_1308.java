// Stand-in for Minecraft's class_1308 (MobEntity): only what this project calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * A living entity with AI: goal and target selectors, navigation, move and look controls, a
 * target, persistence and the NoAI flag. On the server its tickNewAi runs the target selector,
 * the goal selector, navigation, mobTick (method_5958), then the move and look controls.
 * Players interact with it through interact (method_5688), which calls interactMob (method_5992).
 */
public abstract class class_1308 extends class_1309 {
    /** goalSelector */
    protected final class_1355 field_6201 = new class_1355();
    /** targetSelector */
    protected final class_1355 field_6185 = new class_1355();
    /** lookControl */
    protected class_1333 field_6206;
    /** moveControl */
    protected class_1335 field_6207;
    /** navigation */
    protected class_1408 field_6189;
    /** experiencePoints */
    protected int field_6194;
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;
    private boolean canPickUpLoot;
    private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6206 = new class_1333(this);
        this.field_6207 = new class_1335(this);
        this.field_6189 = method_5965(world);
        if (world != null && !world.field_9236) method_5959();
    }

    /** getXpToDrop: the experience points this mob is worth */
    @Override public int method_6110() { return field_6194; }

    /** createMobAttributes */
    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
    }

    /** initGoals */
    protected void method_5959() { }

    /** createNavigation */
    protected class_1408 method_5965(class_1937 world) { return new class_1409(this, world); }

    /** getNavigation */
    public class_1408 method_5942() { return field_6189; }

    /** getMoveControl */
    public class_1335 method_5962() { return field_6207; }

    /** getLookControl */
    public class_1333 method_5988() { return field_6206; }

    /** getTarget */
    public class_1309 method_5968() { return target; }

    /** setTarget */
    public void method_5980(class_1309 target) { this.target = target; }

    /** setPersistent */
    public void method_5971() { persistent = true; }

    /** cannotDespawn */
    public boolean method_17326() { return method_5765(); }

    /** canImmediatelyDespawn(distanceSquared) */
    public boolean method_5974(double distanceSquared) { return true; }

    /** setAiDisabled */
    public void method_5977(boolean disabled) { aiDisabled = disabled; }

    /** isAiDisabled */
    public boolean method_5987() { return aiDisabled; }

    /** setCanPickUpLoot */
    public void method_5952(boolean value) { canPickUpLoot = value; }

    /** setPathfindingPenalty */
    public void method_5941(class_7 type, float penalty) { pathfindingPenalties.put(type, penalty); }

    /** initialize: first spawn set-up; the entity data passed in is handed back */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData, class_2487 entityNbt) {
        return entityData;
    }

    /** getAmbientSound */
    protected class_3414 method_5994() { return null; }

    /** interactMob: nothing by default */
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    /** interact: a living mob answers through interactMob */
    @Override public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }

    /** tryAttack: hits the target for the attack-damage attribute */
    @Override public boolean method_6121(class_1297 target) {
        class_1324 attack = method_5996(class_5134.field_23721);
        float damage = attack == null ? 0.0F : (float) attack.method_6194();
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        if (hit && target instanceof class_1309 living) {
            double resist = living.method_5996(class_5134.field_23718) == null ? 0.0 : living.method_26825(class_5134.field_23718);
            double strength = 0.4 * (1.0 - resist);
            if (strength > 0) {
                double yaw = Math.toRadians(method_36454());
                living.method_5762(-Math.sin(yaw) * strength, 0.1 * (1.0 - resist), Math.cos(yaw) * strength);
            }
        }
        return hit;
    }

    /** mobTick: a hook for subclasses, run in tickNewAi after the goals */
    protected void method_5958() { }

    @Override protected void method_6023() {
        if (aiDisabled) return;
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        method_5958();
        field_6207.method_6240();
        field_6206.method_6231();
    }

    /** NoAI mobs stand still. */
    @Override boolean canMove() { return !aiDisabled && super.canMove(); }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("CanPickUpLoot", canPickUpLoot);
        if (aiDisabled) nbt.method_10556("NoAI", true);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        canPickUpLoot = nbt.method_10577("CanPickUpLoot");
        aiDisabled = nbt.method_10577("NoAI");
    }
}
