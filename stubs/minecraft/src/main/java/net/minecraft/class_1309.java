// Stand-in for Minecraft's class_1309 (LivingEntity): only what this project calls.
package net.minecraft;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/**
 * An entity with health (tracked), attributes from its type's defaults, status effects, hand
 * items, air, sleep and death. Damage goes through armour and the invulnerability ticks, and a
 * lethal hit runs onDeath (method_6078), which drops loot and experience through method_16077 and
 * method_23883 on the server. The dead body is removed 20 ticks later.
 */
public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);

    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private class_1268 activeHand;
    private class_1799 activeItemStack = class_1799.field_8037;
    private int itemUseTimeLeft;
    private class_1309 attacker;
    private int lastAttackedTime;
    private float lastDamageTaken;
    private float headYaw;
    private float bodyYaw;
    private class_2338 sleepingPosition;
    /** dead: onDeath has run */
    protected boolean field_6272;
    /** deathTime: ticks since death */
    public int field_6213;
    /** hurtTime: ticks left of the hurt animation */
    public int field_6235;
    /** sidewaysSpeed and forwardSpeed: the movement input (a client player's keys), sent by a ship seat's driving packet */
    public float field_6212;
    public float field_6250;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        for (Map.Entry<class_1320, Double> e : class_5135.method_26873(type).bases().entrySet()) {
            attributes.put(e.getKey(), new class_1324(e.getKey(), e.getValue()));
        }
        method_6033(method_6063());
    }

    @Override protected void method_5693() { field_6011.method_12784(HEALTH, 1.0F); }

    /** createLivingAttributes */
    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23725);
    }

    /** getRandom */
    public class_5819 method_6051() { return field_5974; }

    // ---- attributes ----

    /** getAttributeInstance: null when the type has no such attribute */
    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }

    /** getAttributeValue */
    public double method_26825(class_1320 attribute) {
        class_1324 instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.method_6194();
    }

    // ---- health ----

    /** getHealth */
    public float method_6032() { return field_6011.method_12789(HEALTH); }

    /** setHealth: clamped to 0..max health */
    public void method_6033(float health) { field_6011.method_12778(HEALTH, class_3532.method_15363(health, 0.0F, method_6063())); }

    /** getMaxHealth */
    public final float method_6063() { return (float) method_26825(class_5134.field_23716); }

    /** heal: only while alive */
    public void method_6025(float amount) {
        float health = method_6032();
        if (health > 0.0F) method_6033(health + amount);
    }

    /** isDead */
    public boolean method_29504() { return method_6032() <= 0.0F; }

    @Override public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; }

    /** isBaby */
    public boolean method_6109() { return false; }

    /** getAttacker: the last living entity that hurt this one */
    public class_1309 method_6065() { return attacker; }

    /** getLastAttackedTime: the age at which the attacker last hurt this entity */
    public int method_6117() { return lastAttackedTime; }

    /** setAttacker */
    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    /**
     * damage: refused on the client, when dead, or when a Fabric ALLOW_DAMAGE listener says no.
     * Within the invulnerability ticks only the part above the last hit lands. Armour lowers the
     * amount, health drops, and a lethal hit runs onDeath.
     */
    @Override public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_29504()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (method_6113()) method_18400();
        boolean fresh;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) return false;
            method_6074(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
            fresh = false;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            method_6074(source, amount);
            field_6235 = 10;
            fresh = true;
        }
        if (source.method_5529() instanceof class_1309 living && living != this) method_6015(living);
        if (method_29504()) {
            class_3414 death = method_6002();
            if (death != null) method_5783(death, 1.0F, 1.0F);
            method_6078(source);
        } else if (fresh) {
            class_3414 hurt = method_6011(source);
            if (hurt != null) method_5783(hurt, 1.0F, 1.0F);
        }
        return true;
    }

    /** applyDamage: armour, then health */
    protected void method_6074(class_1282 source, float amount) {
        if (!source.bypassesArmor()) {
            float armor = (float) method_26825(class_5134.field_23724);
            float toughness = attributes.containsKey(class_5134.field_23725) ? (float) method_26825(class_5134.field_23725) : 0.0F;
            float cut = class_3532.method_15363(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
            amount = amount * (1.0F - cut / 25.0F);
        }
        if (amount != 0.0F) method_6033(method_6032() - amount);
    }

    /** getHurtSound */
    protected class_3414 method_6011(class_1282 source) { return null; }

    /** getDeathSound */
    protected class_3414 method_6002() { return null; }

    /**
     * onDeath: once; on the server drops loot and experience (method_16080), then tells the
     * Fabric AFTER_DEATH listeners.
     */
    public void method_6078(class_1282 source) {
        if (method_31481() || field_6272) return;
        field_6272 = true;
        if (method_37908() instanceof class_3218 world) {
            method_16080(source);
            class_1297 killer = source.method_5529();
            if (killer != null) killer.method_5874(world, this);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    /** drop(source): loot, then experience */
    protected void method_16080(class_1282 source) {
        method_16077(source, source.method_5529() instanceof class_1657);
        method_23883();
    }

    /** dropLoot: the stacks of the entity's loot table data/<ns>/loot_tables/entities/<path>.json, read as the blocks read theirs */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        if (method_37908() instanceof class_3218 world)
            for (class_1799 stack : class_2248.lootDrops("entities", class_7923.field_41177.method_10221(method_5864()), null, world)) method_5775(stack);
    }

    /** dropXp: an experience orb worth getXpToDrop, when a player hurt this entity lately (the attacker is forgotten after 100 ticks) */
    protected void method_23883() {
        int xp = attacker instanceof class_1657 ? method_6110() : 0;
        if (xp > 0 && method_37908() instanceof class_3218 world) world.method_8649(new class_1303(world, method_23317(), method_23318(), method_23321(), xp));
    }

    /** getXpToDrop */
    public int method_6110() { return 0; }

    /** updatePostDeath: the body is removed 20 ticks after death */
    protected void method_6108() {
        ++field_6213;
        if (field_6213 >= 20 && !method_37908().field_9236 && !method_31481()) method_5650(class_5529.field_26998);
    }

    /** tryAttack: living entities without an attack do nothing */
    public boolean method_6121(class_1297 target) { return false; }

    // ---- ticking ----

    /** baseTick: air under water, hurt time, effects, and the dead body's countdown */
    @Override public void method_5670() {
        super.method_5670();
        if (method_5805()) {
            if (method_5869()) {
                method_5855(method_5669() - 1);
                if (method_5669() <= -20) {
                    method_5855(0);
                    method_5643(method_48923().drown(), 2.0F);
                }
            } else if (method_5669() < method_5748()) {
                method_5855(Math.min(method_5748(), method_5669() + 4));
            }
        }
        if (field_6235 > 0) field_6235--;
        if (method_29504() && method_37908() != null) method_6108();
        tickStatusEffects();
        tickActiveItemStack();
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
    }

    private void tickStatusEffects() {
        Iterator<Map.Entry<class_1291, class_1293>> it = activeStatusEffects.entrySet().iterator();
        java.util.List<class_1293> ended = new java.util.ArrayList<>();
        while (it.hasNext()) {
            class_1293 instance = it.next().getValue();
            if (!instance.method_5585(this)) ended.add(instance);
        }
        for (class_1293 instance : ended) {
            if (activeStatusEffects.remove(instance.method_5579()) != null) instance.method_5579().method_5562(this, instance.method_5578());
        }
    }

    /** The motion of a living entity is its tickMovement. */
    @Override void tickMotion() { method_6007(); }

    /** tickMovement: the AI (server side, while not dead), then travel */
    public void method_6007() {
        if (!method_37908().field_9236 && !method_29504()) method_6023();
        travel();
    }

    /** tickNewAi: mobs think here */
    protected void method_6023() { }

    /** Whether this entity moves at all this tick. */
    boolean canMove() { return !method_29504() && !method_6113(); }

    private void travel() {
        if (!canMove()) return;
        class_243 v = method_18798();
        if (!method_5740()) {
            boolean slowFall = v.field_1351 <= 0.0 && method_6059(class_1294.field_5906);
            v = v.method_1031(0, slowFall ? -0.01 : -0.08, 0);
            if (slowFall && v.field_1351 < -0.1) v = new class_243(v.field_1352, -0.1, v.field_1350);
        }
        method_18799(v);
        if (v.method_1027() > 1.0E-12) moveBy(v.field_1352, v.field_1351, v.field_1350);
        class_243 after = method_18798();
        double friction = method_24828() ? 0.546 : 0.91;
        method_18800(after.field_1352 * friction, method_5740() ? after.field_1351 * 0.91 : after.field_1351 * 0.98, after.field_1350 * friction);
    }

    // ---- rotation ----

    @Override public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }

    /** setHeadYaw */
    public void method_5847(float headYaw) { this.headYaw = headYaw; }

    /** getHeadYaw */
    public float method_5791() { return headYaw; }

    /**
     * canSee: false in another world or beyond 128 blocks; otherwise true when the line from eye
     * to eye passes no block collision shape.
     */
    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 from = method_33571(), to = other.method_33571();
        double length = to.method_1020(from).method_1033();
        if (length > 128.0) return false;
        int steps = (int) Math.ceil(length / 0.1);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            double x = from.field_1352 + (to.field_1352 - from.field_1352) * t, y = from.field_1351 + (to.field_1351 - from.field_1351) * t, z = from.field_1350 + (to.field_1350 - from.field_1350) * t;
            class_2338 pos = class_2338.method_49637(x, y, z);
            if (!method_37908().method_22340(pos)) continue;
            class_265 shape = method_37908().method_8320(pos).method_26220(method_37908(), pos);
            if (shape.method_1110()) continue;
            double lx = x - pos.method_10263(), ly = y - pos.method_10264(), lz = z - pos.method_10260();
            for (class_238 box : shape.method_1090()) {
                if (lx >= box.field_1323 && lx <= box.field_1320 && ly >= box.field_1322 && ly <= box.field_1325 && lz >= box.field_1321 && lz <= box.field_1324) return false;
            }
        }
        return true;
    }

    // ---- status effects ----

    /** addStatusEffect */
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }

    /** addStatusEffect(effect, source): a new effect applies its modifiers; an existing one is upgraded when the new one is stronger or longer */
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1291 type = effect.method_5579();
        class_1293 existing = activeStatusEffects.get(type);
        if (existing == null) {
            activeStatusEffects.put(type, effect);
            type.method_5555(this, effect.method_5578());
            return true;
        }
        int oldAmplifier = existing.method_5578();
        if (!existing.method_5590(effect)) return false;
        type.method_5562(this, oldAmplifier);
        type.method_5555(this, existing.method_5578());
        return true;
    }

    /** hasStatusEffect */
    public boolean method_6059(class_1291 effect) { return activeStatusEffects.containsKey(effect); }

    /** getStatusEffect */
    public class_1293 method_6112(class_1291 effect) { return activeStatusEffects.get(effect); }

    /** removeStatusEffect */
    public boolean method_6016(class_1291 effect) {
        class_1293 removed = activeStatusEffects.remove(effect);
        if (removed == null) return false;
        effect.method_5562(this, removed.method_5578());
        return true;
    }

    // ---- hands ----

    /** getMainHandStack */
    public class_1799 method_6047() { return mainHand; }

    /** getOffHandStack */
    public class_1799 method_6079() { return offHand; }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack; else offHand = stack;
    }

    /** setCurrentHand: starts using the stack in that hand for its use time */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        activeHand = hand;
        activeItemStack = stack;
        itemUseTimeLeft = stack.method_7935();
    }

    /** isUsingItem */
    public boolean method_6115() { return activeHand != null; }

    /** clearActiveItem */
    public void method_6021() {
        activeHand = null;
        activeItemStack = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    /** Counts the item use down; when it runs out the stack's finishUsing replaces it in the hand. */
    private void tickActiveItemStack() {
        if (activeHand == null) return;
        if (method_5998(activeHand) != activeItemStack) { method_6021(); return; }
        if (--itemUseTimeLeft <= 0 && !method_37908().field_9236) {
            class_1268 hand = activeHand;
            class_1799 result = activeItemStack.method_7910(method_37908(), this);
            method_6021();
            method_6122(hand, result);
        }
    }

    /** sendToolBreakStatus(hand): the break animation is the client's; nothing to compute here */
    public void method_20236(class_1268 hand) { }

    // ---- sleep ----

    /** isSleeping */
    public boolean method_6113() { return sleepingPosition != null; }

    /** sleep(pos): lies on the bed and marks it occupied */
    public void method_18403(class_2338 pos) {
        if (method_5765()) method_5848();
        setBedOccupied(pos, true);
        sleepingPosition = pos;
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
        method_18800(0, 0, 0);
    }

    /** wakeUp: frees the bed and stands on it */
    public void method_18400() {
        class_2338 pos = sleepingPosition;
        if (pos == null) return;
        sleepingPosition = null;
        setBedOccupied(pos, false);
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.5625, pos.method_10260() + 0.5);
    }

    private void setBedOccupied(class_2338 pos, boolean occupied) {
        class_1937 world = method_37908();
        if (world == null || world.field_9236 || !world.method_22340(pos)) return;
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() instanceof class_2244) world.method_8652(pos, state.method_11657(class_2244.field_9968, occupied), 3);
    }

    // ---- NBT ----

    /** writeCustomDataToNbt: health, attributes, effects, hurt and death time */
    @Override public void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
        class_2499 list = new class_2499();
        for (class_1324 instance : attributes.values()) {
            class_2487 entry = new class_2487();
            entry.method_10582("Name", instance.method_6198().method_26830());
            entry.method_10566("Base", new class_2514((byte) 6, instance.method_6201()));
            list.add(entry);
        }
        nbt.method_10566("Attributes", list);
        if (!activeStatusEffects.isEmpty()) {
            class_2499 effects = new class_2499();
            for (class_1293 effect : activeStatusEffects.values()) effects.add(effect.method_5582(new class_2487()));
            nbt.method_10566("active_effects", effects);
        }
        if (sleepingPosition != null) {
            nbt.method_10569("SleepingX", sleepingPosition.method_10263());
            nbt.method_10569("SleepingY", sleepingPosition.method_10264());
            nbt.method_10569("SleepingZ", sleepingPosition.method_10260());
        }
    }

    /** readCustomDataFromNbt: attributes first, so the health read next is clamped to the loaded maximum */
    @Override public void method_5749(class_2487 nbt) {
        if (nbt.method_10573("Attributes", 9)) {
            class_2499 list = nbt.method_10554("Attributes", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 entry = list.method_10602(i);
                class_1320 type = class_1320.byKey(entry.method_10558("Name"));
                class_1324 instance = type == null ? null : attributes.get(type);
                if (instance != null && entry.method_10580("Base") instanceof class_2514 base) instance.method_6192(base.value().doubleValue());
            }
        }
        if (nbt.method_10573("Health", 99)) method_6033(nbt.method_10583("Health"));
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
        if (nbt.method_10573("active_effects", 9)) {
            for (class_1293 old : activeStatusEffects.values()) old.method_5579().method_5562(this, old.method_5578());
            activeStatusEffects.clear();
            class_2499 effects = nbt.method_10554("active_effects", 10);
            for (int i = 0; i < effects.size(); i++) {
                class_1293 effect = class_1293.method_5583(effects.method_10602(i));
                if (effect != null) method_6092(effect);
            }
        }
        if (nbt.method_10545("SleepingX")) sleepingPosition = new class_2338(nbt.method_10550("SleepingX"), nbt.method_10550("SleepingY"), nbt.method_10550("SleepingZ"));
    }
}
