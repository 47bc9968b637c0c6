/*
 * Runs a multi-phase boss mob whose server-side tick (method_5773) works as a state machine:
 * awakening, cast windup, optional thorn-crown follow-up waves, recovery, then a cooldown before
 * picking the next cast from BossCombat.rotation. Cast state lives in tracked values read and
 * written through field_6011, plus private fields such as aim and castOrigin that are fixed when a
 * cast starts and then shared by telegraph, resolve and inAttackFootprint. In phase 4, method_5643
 * caps health at sealHealth until tryBreakSeal finds a large enough cohort of owner-tagged
 * summons. After that, three purification doses from player interaction remove the boss and drop
 * rewards. Saving writes progress and a balance marker; loading migrates old attribute values and
 * drops any cast that was in flight.
 */
package com.bridavio.entity;

import com.bridavio.Grove;
import com.bridavio.block.BridaVioBlocks;
import com.bridavio.item.EchoSummoningSwordItem;
import com.bridavio.item.BridaVioItems;

import java.util.EnumSet;

import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_161;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

public class VineOverlordEntity extends class_1588 {
    /**
     * Keys registered through class_2945.method_12791 and accessed via field_6011. Keeping cast,
     * wave and phase state here rather than in plain fields is what lets getCastProgress,
     * getCrownWave and the other getters return values on both sides.
     */
    private static final class_2940<Boolean> ENRAGED = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> ATTACK = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> ROAR = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> AWAKE = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> CAST = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> TYPE = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> RECOVERY = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> SEAL_BROKEN = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> FINAL_REACHED = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> COHORT = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> CROWN_WAVE = class_2945.method_12791(VineOverlordEntity.class, class_2943.field_13327);
    /**
     * Cast ids stored in TYPE. startCast accepts only 1 through 7, so 0 marks the idle state that
     * recovery and cancelCast return to.
     */
    public static final int CAST_NONE = 0;
    public static final int CAST_ROOT_SPIKE = 1;
    public static final int CAST_SPORE_BURST = 2;
    public static final int CAST_TENDRIL_SWEEP = 3;
    public static final int CAST_BONE_SPEARS = 4;
    public static final int CAST_GRAB = 5;
    public static final int CAST_THORN_CROWN = 6;
    public static final int CAST_VINE_SCISSORS = 7;
    /**
     * Number of ticks AWAKE must count up to before isAwakening turns false. During that time the
     * tick holds the boss still and busy() blocks new casts.
     */
    public static final int AWAKEN_DURATION = 60;
    private final class_3213 bossBar = new class_3213(class_2561.method_43471("entity.paleo_flora.vine_overlord"), class_1259.class_1260.field_5785, class_1259.class_1261.field_5791);
    /**
     * Horizontal unit direction of the current cast, fixed in startCast. It defaults to +z so yaw
     * and footprint math never see a zero vector.
     */
    private class_243 aim = new class_243(0, 0, 1);
    /**
     * Position captured when a cast starts. Lanes, rings and hit tests use this instead of the
     * live position, so a boss that is shoved mid-cast still hits where it telegraphed.
     */
    private class_243 castOrigin = class_243.field_1353;
    /**
     * Ticks left until the next thorn-crown wave; hasPendingWaves treats any positive value as
     * active.
     */
    private int waveDelay;
    /**
     * Counts down only when nothing else is active. It starts at 30, so a freshly awakened boss
     * waits before its first cast.
     */
    private int cooldown = 30;
    /**
     * Ever-growing index into the phase's rotation array, wrapped with floorMod when it is used.
     */
    private int cycle;
    /**
     * Highest phase already announced, so the phase-change roar and recovery fire only once per
     * step up.
     */
    private int phaseSeen = 1;
    /**
     * Completed purification doses; the third one ends the fight.
     */
    private int purityDoses;
    /**
     * Both timestamps start far in the past so the first dose and the first hint are never
     * throttled.
     */
    private long lastPurityAt = -100000;
    private long lastSealHintAt = -100000;
    /**
     * Game time until which non-exempt damage is refused while the seal is broken; each dose sets
     * it 100 ticks ahead.
     */
    private long purityHoldUntil;
    /**
     * Shared marker particle for every telegraph: lanes, crown rings, the tendril arc and the
     * default ring.
     */
    private static final class_2394 WARNING = new class_2390(new org.joml.Vector3f(0.96f, 0.65f, 0.18f), 1.2f);

    public VineOverlordEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        field_6194 = 180;
        method_5971();
    }

    /**
     * Base attribute values; the 0.20 speed matches the target that method_5749 migrates older
     * saves to.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, BossCombat.HEALTH)
                .method_26868(class_5134.field_23719, 0.20)
                .method_26868(class_5134.field_23721, BossCombat.ATTACK)
                .method_26868(class_5134.field_23724, BossCombat.ARMOR)
                .method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23717, 32.0);
    }

    /**
     * Initial tracked values. CROWN_WAVE starts at -1, meaning no thorn-crown wave sequence is
     * active.
     */
    @Override protected void method_5693() {
        super.method_5693();
        method_5841().method_12784(ENRAGED, false);
        method_5841().method_12784(ATTACK, 0);
        method_5841().method_12784(ROAR, 0);
        method_5841().method_12784(AWAKE, 0);
        method_5841().method_12784(CAST, 0);
        method_5841().method_12784(TYPE, 0);
        method_5841().method_12784(RECOVERY, 0);
        method_5841().method_12784(SEAL_BROKEN, false);
        method_5841().method_12784(FINAL_REACHED, false);
        method_5841().method_12784(COHORT, 0);
        method_5841().method_12784(CROWN_WAVE, -1);
    }

    /**
     * ApproachGoal at priority 2 only runs while busy() is false, so casting, recovery and
     * awakening keep the boss from walking.
     */
    @Override protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(2, new ApproachGoal(this));
        field_6201.method_6277(5, new class_1361(this, class_1657.class, 24.0f));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    /**
     * Phase rises as health falls, and phase 4 is sticky once FINAL_REACHED or SEAL_BROKEN is set.
     * Example with max 100: health 60 gives phase 1, 40 gives 2, 15 gives 3, and 12 gives 4
     * because it is at or below sealHealth 12.5. Healing back above 12.5 after the latch still
     * returns 4.
     */
    public int getPhase() {
        if (!field_6011.method_12789(FINAL_REACHED) && !isSealBroken() && !(method_6032() <= sealHealth())) return method_6032() <= method_6063() * 0.2f ? 3 : method_6032() <= method_6063() * 0.5f ? 2 : 1;
        return 4;
    }

    /**
     * One eighth of max health; method_5643 will not let damage push health below this until the
     * seal is broken.
     */
    public float sealHealth() { return method_6063() * 0.125f; }

    public boolean isSealBroken() { return field_6011.method_12789(SEAL_BROKEN); }

    public boolean isEnraged() { return field_6011.method_12789(ENRAGED); }

    public void setEnraged(boolean enraged) { field_6011.method_12778(ENRAGED, enraged); }

    public int getAttackTicks() { return field_6011.method_12789(ATTACK); }

    /**
     * Clamped to 0..20; the tick decrements it by one each server tick.
     */
    public void setAttackTicks(int ticks) { field_6011.method_12778(ATTACK, class_3532.method_15340(ticks, 0, 20)); }

    public int getRoarTicks() { return field_6011.method_12789(ROAR); }

    /**
     * Clamped to 0..40. While positive, the cooldown gate in the tick refuses to pick a new cast.
     */
    public void setRoarTicks(int ticks) { field_6011.method_12778(ROAR, class_3532.method_15340(ticks, 0, 40)); }

    public int getAwakeTicks() { return field_6011.method_12789(AWAKE); }

    public int getCastTicks() { return field_6011.method_12789(CAST); }

    public int getCastType() { return field_6011.method_12789(TYPE); }

    public int getRecoveryTicks() { return field_6011.method_12789(RECOVERY); }

    /**
     * True for the first AWAKEN_DURATION ticks, including right after loading a save whose stored
     * awake count is short.
     */
    public boolean isAwakening() { return getAwakeTicks() < AWAKEN_DURATION; }

    /**
     * Depends on the current TYPE, so startCast must set TYPE before it sets CAST from this value.
     */
    public int windupDuration() { return BossCombat.windup(getPhase(), getCastType()); }

    public int getCrownWave() { return field_6011.method_12789(CROWN_WAVE); }

    public boolean hasPendingWaves() { return waveDelay > 0; }

    /**
     * Delegates to BossCombat with the live attack attribute, so the attribute migration on load
     * feeds straight into cast damage.
     */
    public float attackDamage(int type) { return BossCombat.damage(type, getPhase(), method_26825(class_5134.field_23721)); }

    /**
     * CAST counts down from the windup, so this value starts near 1 and falls to 0 as the cast
     * resolves. Example: windup 20 with 5 ticks left gives 0.25.
     */
    public float getCastProgress() { return class_3532.method_15363((float) getCastTicks() / windupDuration(), 0.0f, 1.0f); }

    public int getCohortCount() { return field_6011.method_12789(COHORT); }

    /**
     * Any active timer, awakening, pending wave or method_5987 blocks startCast and ApproachGoal.
     */
    private boolean busy() { return method_5987() || isAwakening() || getCastTicks() > 0 || hasPendingWaves() || getRecoveryTicks() > 0 || getRoarTicks() > 0; }

    /**
     * Accepts living entities that are not removed. Players are excluded when method_7337 or
     * method_7325 is true.
     */
    private static boolean eligible(class_1309 entity) { return entity.method_5805() && !entity.method_31481() && (!(entity instanceof class_1657 player) || !player.method_7337() && !player.method_7325()); }

    @Override public void method_5773() {
        super.method_5773();
        // On the client, the tick only emits ambient particles every 6 ticks. The particle type
        // reflects the tracked enraged flag, and the method returns before any server logic.
        if (method_37908().field_9236) {
            if (field_6012 % 6 == 0 && !method_29504()) method_37908().method_8406(isEnraged() ? class_2398.field_22248 : class_2398.field_28479, method_23317(), method_23318() + 4.2, method_23321(), 0.0, 0.018, 0.0);
            return;
        }
        // Everything below runs on the server only and stops once the boss is no longer alive.
        if (!(method_37908() instanceof class_3218 world) || !method_5805()) return;
        bossBar.method_5408(class_3532.method_15363(method_6032() / method_6063(), 0.0f, 1.0f));
        // Both display timers tick down every server tick, before any early return, so they keep
        // running even while awakening or recovering.
        decrease(ATTACK); decrease(ROAR);
        // While method_5987 is true, any cast is dropped and movement is stopped. CAST and TYPE
        // are cleared, so the cast cannot resume later.
        if (method_5987()) { cancelCast(); method_5942().method_6340(); return; }
        // Awakening freezes horizontal velocity but keeps the vertical component, so the boss can
        // still fall. The roar and sound fire exactly once, at awake tick 1.
        if (isAwakening()) {
            method_5942().method_6340(); method_18800(0, method_18798().field_1351, 0);
            field_6011.method_12778(AWAKE, getAwakeTicks() + 1);
            if (getAwakeTicks() == 1) { roar(); method_5783(class_3417.field_38067, 1.5f, 0.7f); }
            if (field_6012 % 6 == 0) ring(world, class_2398.field_28803, 2.6, 0.3, 16);
            return;
        }
        // FINAL_REACHED is latched here, so phase 4 stays in place even if health is later
        // restored.
        int phase = getPhase();
        if (phase == 4) field_6011.method_12778(FINAL_REACHED, true);
        setEnraged(phase > 1);
        // On a phase increase, the current cast is cancelled and the boss roars and recovers for
        // 40 ticks, or 60 when entering phase 4. Going from 1 straight to 3 produces a single
        // transition, not two.
        if (phase > phaseSeen) { phaseSeen = phase; cancelCast(); setRoarTicks(30); field_6011.method_12778(RECOVERY, phase == 4 ? 60 : 40); ring(world, phase == 4 ? class_2398.field_11207 : class_2398.field_22248, 4.0, 1.0, 32); method_5783(class_3417.field_14733, 1.7f, 0.6f); }
        // Seal checks run every 10 ticks, but on every tick while the cohort count is still 0, so
        // the first valid cohort is noticed at once.
        if (phase == 4 && !isSealBroken() && (field_6012 % 10 == 0 || getCohortCount() == 0)) tryBreakSeal(world);
        bossBar.method_5416(phase == 4 ? (isSealBroken() ? class_1259.class_1260.field_5782 : class_1259.class_1260.field_5783) : phase > 1 ? class_1259.class_1260.field_5784 : class_1259.class_1260.field_5785);
        bossBar.method_5413(class_2561.method_43471(phase == 4 ? (isSealBroken() ? "entity.paleo_flora.vine_overlord.unsealed" : "entity.paleo_flora.vine_overlord.sealed") : phase == 3 ? "entity.paleo_flora.vine_overlord.desperate" : phase == 2 ? "entity.paleo_flora.vine_overlord.enraged" : "entity.paleo_flora.vine_overlord"));
        // Overrides the name set just above with a cohort progress line while the phase 4 seal
        // holds.
        if (phase == 4 && !isSealBroken()) bossBar.method_5413(class_2561.method_43469("entity.paleo_flora.vine_overlord.seal_progress", getCohortCount()));
        if (phase == 4 && !isSealBroken() && field_6012 % 10 == 0) ring(world, class_2398.field_11215, 3.6, 1.3, 16);
        // During windup the boss faces aim and stands still. Yaw comes from atan2(-x, z), the same
        // formula startCast uses.
        if (getCastTicks() > 0) { float yaw = (float) Math.toDegrees(Math.atan2(-aim.field_1352, aim.field_1350)); method_36456(yaw); method_5636(yaw); method_5942().method_6340(); method_18800(0, method_18798().field_1351, 0);
        // Telegraph particles refresh every 4 ticks, before the countdown step.
        if (field_6012 % 4 == 0) telegraph(world); field_6011.method_12778(CAST, getCastTicks() - 1);
        // Resolution happens on the tick CAST reaches 0. The cooldown is set now, but it only
        // starts counting after recovery or the crown waves end.
        if (getCastTicks() == 0) { resolve(world, getCastType(), 0); setAttackTicks(16); cooldown = BossCombat.cooldown(phase);
        // Thorn crown skips recovery here and instead schedules wave 1 after 22 ticks. Every other
        // cast goes straight into phase-based recovery.
        if (getCastType() == CAST_THORN_CROWN) { field_6011.method_12778(CROWN_WAVE, 1); waveDelay = 22; } else field_6011.method_12778(RECOVERY, BossCombat.recovery(phase)); } return; }
        // Resolves crown waves 1 and 2 at 22-tick intervals, marking each upcoming ring while it
        // waits. After wave 2, CROWN_WAVE returns to -1 and recovery begins. One crown therefore
        // strikes three rings, at radii 5.5, 10.5 and 15.5.
        if (hasPendingWaves()) { method_5942().method_6340(); method_18800(0, method_18798().field_1351, 0); if (field_6012 % 4 == 0) markCrown(world, getCrownWave()); if (--waveDelay == 0) { int wave = getCrownWave(); resolve(world, CAST_THORN_CROWN, wave); setAttackTicks(16); if (wave < 2) { field_6011.method_12778(CROWN_WAVE, wave + 1); waveDelay = 22; } else { field_6011.method_12778(CROWN_WAVE, -1); field_6011.method_12778(RECOVERY, BossCombat.recovery(phase)); } } return; }
        // Recovery counts down with idle particles. When it hits 0, TYPE is cleared, so
        // inAttackFootprint falls back to the live position.
        if (getRecoveryTicks() > 0) { decrease(RECOVERY); method_5942().method_6340(); if (field_6012 % 10 == 0) world.method_14199(class_2398.field_28479, method_23317(), method_23318() + 3.0, method_23321(), 3, 0.3, 0.5, 0.3, 0.01); if (getRecoveryTicks() == 0) field_6011.method_12778(TYPE, 0); return; }
        // Pre-decrement: with cooldown 1 this reaches 0 and proceeds on the same tick. A roar
        // holds the cast but does not stop the cooldown from ticking.
        if (--cooldown > 0 || getRoarTicks() > 0) return;
        // The target must be eligible, visible through method_6057, and within 32 blocks (1024
        // squared).
        class_1309 target = method_5968(); if (target == null || !eligible(target) || !method_6057(target) || method_5858(target) > 1024) return;
        // cycle advances even when the cast is later refused, so the rotation always moves on.
        // Example: a 3-entry rotation with cycle 4 picks index 1.
        int[] order = BossCombat.rotation(phase); int type = order[Math.floorMod(cycle++, order.length)];
        double distance = method_5739(target);
        // Substitutions for casts with short reach: grab needs the target within 7 blocks and
        // spore burst within 8. Otherwise root spike or bone spears are cast instead.
        if (type == CAST_GRAB && distance > 7.0) type = CAST_ROOT_SPIKE;
        if (type == CAST_SPORE_BURST && distance > 8.0) type = CAST_BONE_SPEARS;
        startCast(type, target.method_19538());
    }

    /**
     * Public entry point that also runs the AI's own casts. It refuses client calls, dead or
     * removed bosses, unknown types, non-finite targets, and any busy state.
     */
    public void startCast(int type, class_243 target) {
        if (method_37908().field_9236 || !method_5805() || method_31481() || type < CAST_ROOT_SPIKE || type > CAST_VINE_SCISSORS || target == null || !Double.isFinite(target.field_1352) || !Double.isFinite(target.field_1351) || !Double.isFinite(target.field_1350) || busy()) return;
        // The direction is flattened to the horizontal plane. When the target is almost straight
        // above or below (squared length under 1e-4), it defaults to +z. Crown casts start at wave
        // 0; all others mark no wave with -1.
        class_243 direction = target.method_1020(method_19538()).method_18805(1, 0, 1); aim = direction.method_1027() < 1.0e-4 ? new class_243(0, 0, 1) : direction.method_1029(); castOrigin = method_19538(); field_6011.method_12778(CROWN_WAVE, type == CAST_THORN_CROWN ? 0 : -1);
        // TYPE is written before CAST because windupDuration reads the cast type. The first
        // telegraph is drawn at once, so markers appear on the very first tick of the windup.
        method_36456((float) Math.toDegrees(Math.atan2(-aim.field_1352, aim.field_1350))); method_5636(method_36454()); field_6011.method_12778(TYPE, type); field_6011.method_12778(CAST, windupDuration()); method_5942().method_6340(); method_5783(class_3417.field_28601, 1.2f, 0.55f); if (method_37908() instanceof class_3218 world) telegraph(world);
    }

    /**
     * Clears cast and wave state but leaves RECOVERY and cooldown alone; callers set those as they
     * need.
     */
    private void cancelCast() { field_6011.method_12778(CAST, 0); field_6011.method_12778(TYPE, 0); field_6011.method_12778(CROWN_WAVE, -1); waveDelay = 0; }

    /**
     * Without the genome_phenotype mod loaded, no cohort can exist, so the seal breaks at the
     * first check.
     */
    private void tryBreakSeal(class_3218 world) {
        if (!net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("genome_phenotype")) { field_6011.method_12778(SEAL_BROKEN, true); return; }
        // Candidates are living mobs carrying the echo_summon tag within 28 blocks horizontally
        // and 8 vertically.
        java.util.List<class_1308> minions = world.method_8390(class_1308.class, method_5829().method_1009(28, 8, 28), entity -> entity.method_5805() && entity.method_5752().contains("paleo_flora.echo_summon"));
        java.util.HashMap<java.util.UUID, java.util.Set<String>> sources = new java.util.HashMap<>();
        // A minion counts only when its type id is in the genome_phenotype namespace, is in the
        // sword roster, and carries the matching species tag.
        for (class_1308 minion : minions) { class_2960 id = class_7923.field_41177.method_10221(minion.method_5864()); if (!id.method_12836().equals("genome_phenotype") || !EchoSummoningSwordItem.roster().contains(id.method_12832()) || !minion.method_5752().contains(EchoSummoningSwordItem.speciesTag(id.method_12832()))) continue;
            // The owner UUID follows the 18-character tag prefix. Owners must be online, in this
            // world and within 26 blocks (676 squared). A malformed UUID is skipped, and a set per
            // owner collapses duplicate species.
            for (String tag : minion.method_5752()) if (tag.startsWith("paleo_flora.owner.")) try { java.util.UUID owner = java.util.UUID.fromString(tag.substring(18)); class_3222 player = world.method_8503().method_3760().method_14602(owner); if (player != null && player.method_37908() == world && player.method_5858(this) <= 676.0) sources.computeIfAbsent(owner, ignored -> new java.util.HashSet<>()).add(id.method_12832()); } catch (IllegalArgumentException ignored) {} }
        // The cohort is the largest species count among owners whose set includes flying_white.
        // Example: owner A with {flying_white, x, y} scores 3, while owner B with eight species
        // but no flying_white is ignored, so the result is 3.
        field_6011.method_12778(COHORT, sources.values().stream().filter(set -> set.contains("flying_white")).mapToInt(java.util.Set::size).max().orElse(0));
        if (getCohortCount() < 7) return;
        // Breaking the seal also forces 80 recovery ticks and a roar, giving players a window to
        // start purifying.
        field_6011.method_12778(SEAL_BROKEN, true); field_6011.method_12778(RECOVERY, 80); cancelCast(); setRoarTicks(30); ring(world, class_2398.field_11207, 4.1, 1.6, 48); world.method_14199(class_2398.field_11220, method_23317(), method_23323(0.5), method_23321(), 70, 1.8, 2.0, 1.8, 0.09); method_5783(class_3417.field_19344, 1.8f, 0.55f);
        for (class_3222 player : world.method_18456()) if (player.method_5858(this) <= 1024) player.method_7353(class_2561.method_43471("message.paleo_flora.seal_broken"), true);
    }

    private void point(class_3218 world, class_2394 particle, class_243 pos, int count) { world.method_14199(particle, pos.field_1352, pos.field_1351, pos.field_1350, count, 0.06, 0.05, 0.06, 0.01); }
    /**
     * Ring around the boss's current position; count points are spread evenly over a full turn.
     */
    private void ring(class_3218 world, class_2394 particle, double radius, double y, int count) { for (int i = 0; i < count; i++) { double a = Math.PI * 2 * i / count; point(world, particle, method_19538().method_1031(Math.cos(a) * radius, y, Math.sin(a) * radius), 1); } }
    /**
     * Same as ring, but centred on castOrigin so the markers match where the cast lands.
     */
    private void castRing(class_3218 world, class_2394 particle, double radius, double y, int count) { for (int i = 0; i < count; i++) { double a = Math.PI * 2 * i / count; point(world, particle, castOrigin.method_1031(Math.cos(a) * radius, y, Math.sin(a) * radius), 1); } }
    /**
     * Draws two parallel rows of markers at ±width from the centre line, every 2 blocks from 2 out
     * to length. The side vector (-z, 0, x) is the horizontal perpendicular of direction.
     */
    private void markLane(class_3218 world, class_243 direction, int length, double width) { class_243 side = new class_243(-direction.field_1350, 0, direction.field_1352).method_1021(width); for(int i = 2; i <= length; i += 2) { class_243 center = castOrigin.method_1019(direction.method_1021(i)).method_1031(0, 0.18, 0); point(world, WARNING, center.method_1019(side), 1); point(world, WARNING, center.method_1020(side), 1); } }
    /**
     * Each wave is shown as two rings 3 blocks apart whose radii grow by 5 per wave: 4 and 7 for
     * wave 0, 9 and 12 for wave 1, 14 and 17 for wave 2.
     */
    private void markCrown(class_3218 world, int wave) { castRing(world, WARNING, 4 + wave * 5, 0.18, 24); castRing(world, WARNING, 7 + wave * 5, 0.18, 32); }

    private void telegraph(class_3218 world) {
        int type = getCastType();
        // Grab lanes are 7 blocks long and 1.0 wide; root spike lanes are 24 long and 1.15 wide.
        if (type == CAST_ROOT_SPIKE || type == CAST_GRAB) markLane(world, aim, type == CAST_GRAB ? 7 : 24, type == CAST_GRAB ? 1.0 : 1.15);
        else if (type == CAST_BONE_SPEARS) for (int j = 0; j < 8; j++) { double a = Math.atan2(aim.field_1350, aim.field_1352) + j * Math.PI / 4.0; markLane(world, new class_243(Math.cos(a), 0, Math.sin(a)), 20, 0.8); }
        else if (type == CAST_TENDRIL_SWEEP) { double base = Math.atan2(aim.field_1350, aim.field_1352); for (int arc = -4; arc <= 4; arc++) point(world, WARNING, castOrigin.method_1031(Math.cos(base + arc * Math.PI / 12) * 8.0, 0.2, Math.sin(base + arc * Math.PI / 12) * 8.0), 1); }
        else if (type == CAST_THORN_CROWN) markCrown(world, 0);
        else if (type == CAST_VINE_SCISSORS) { markLane(world, aim.method_1024((float) Math.toRadians(25)), 20, 1.15); markLane(world, aim.method_1024((float) Math.toRadians(-25)), 20, 1.15); }
        else castRing(world, WARNING, 8.0, 0.2, 24);
    }

    /**
     * A negative crown wave (none active) is treated as wave 0.
     */
    public boolean inAttackFootprint(int type, class_243 point) { return inAttackFootprint(type, point, Math.max(0, getCrownWave())); }

    /**
     * Measures from castOrigin only while this same type is winding up or has pending waves;
     * otherwise it uses the live position. A null point is never inside.
     */
    public boolean inAttackFootprint(int type, class_243 point, int wave) { class_243 origin = getCastType() == type && (getCastTicks() > 0 || hasPendingWaves()) ? castOrigin : method_19538(); return point != null && BossCombat.footprint(type, point.method_1020(origin), aim, wave); }

    /**
     * Plays the cast's visuals, then damages every eligible entity inside BossCombat.footprint
     * relative to castOrigin, and finally sends a screen shake to players within 32 blocks.
     */
    private void resolve(class_3218 world, int type, int wave) {
        method_5783(type == CAST_SPORE_BURST ? class_3417.field_14858 : class_3417.field_15240, 1.6f, 0.65f);
        // Eruptions every 2 blocks along the aim lane, matching the lengths used by telegraph.
        if (type == CAST_ROOT_SPIKE || type == CAST_GRAB) for (int i = 2; i <= (type == CAST_GRAB ? 7 : 24); i += 2) eruption(world, castOrigin.method_1019(aim.method_1021(i)), 0.6);
        else if (type == CAST_BONE_SPEARS) for (int j = 0; j < 8; j++) { double a = Math.atan2(aim.field_1350, aim.field_1352) + j * Math.PI / 4.0; for (int r = 4; r <= 20; r += 2) { class_243 p = castOrigin.method_1031(Math.cos(a) * r, 0.5, Math.sin(a) * r); point(world, class_2398.field_11207, p, 2); point(world, class_2398.field_11205, p.method_1031(0, 0.8, 0), 1);} }
        else if (type == CAST_TENDRIL_SWEEP) { double base = Math.atan2(aim.field_1350, aim.field_1352); for (int arc = -4; arc <= 4; arc++) point(world, class_2398.field_11227, castOrigin.method_1031(Math.cos(base + arc * Math.PI / 12) * 7.0, 1.0, Math.sin(base + arc * Math.PI / 12) * 7.0), 1); }
        else if (type == CAST_THORN_CROWN) { double radius = 5.5 + wave * 5.0; for (int i = 0; i < 32; i++) eruption(world, castOrigin.method_1031(Math.cos(Math.PI * i / 16) * radius, 0, Math.sin(Math.PI * i / 16) * radius), 1.1); castRing(world, class_2398.field_11207, radius, 1.5, 32); method_5783(class_3417.field_38830, 1.1f, 0.8f + wave * 0.1f); }
        else if (type == CAST_VINE_SCISSORS) for (int direction : new int[]{-1, 1}) { class_243 vector = aim.method_1024((float) Math.toRadians(25 * direction)); for (int r = 2; r <= 20; r += 2) { class_243 p = castOrigin.method_1019(vector.method_1021(r)); eruption(world, p, 0.8); point(world, class_2398.field_11227, p.method_1031(0, 1, 0), 1); } }
        else { castRing(world, class_2398.field_22248, 8.0, 1.0, 32); world.method_14199(class_2398.field_28803, method_23317(), method_23318() + 2, method_23321(), 28, 2.0, 1.0, 2.0, 0.03); }

        // The search box of 25 blocks horizontally around the boss covers the largest crown radius
        // of 15.5. The footprint test, not the box, decides who is hit. Other overlords are never
        // hit.
        java.util.List<class_1309> hit = world.method_8390(class_1309.class, method_5829().method_1009(25, 4, 25), entity -> entity != this && !(entity instanceof VineOverlordEntity) && eligible(entity) && !method_5722(entity) && method_6057(entity) && BossCombat.footprint(type, entity.method_19538().method_1020(castOrigin), aim, wave));
        // Side effects apply only when method_5643 on the victim returns true.
        for (class_1309 entity : hit) if (entity.method_5643(method_48923().method_48812(this), attackDamage(type))) {
            // Scissors lacerate for 120, the other blade-like casts for 80. Grab, spore burst and
            // tendril sweep do not lacerate.
            if (type == CAST_ROOT_SPIKE || type == CAST_BONE_SPEARS || type == CAST_VINE_SCISSORS || type == CAST_THORN_CROWN) Grove.lacerate(entity, type == CAST_VINE_SCISSORS ? 120 : 80);
            // Spore burst applies two effects and skips knockback; every other cast gets a push.
            if (type == CAST_SPORE_BURST) { entity.method_6092(new class_1293(class_1294.field_5899, 100)); entity.method_6092(new class_1293(class_1294.field_5909, 60)); }
            else {
                if (type == CAST_GRAB) entity.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                // The push points horizontally away from castOrigin: 0.5 for crown, 0.4 otherwise.
                // Spike and crown add 0.28 upward, the rest 0.12.
                class_243 push = entity.method_19538().method_1020(castOrigin).method_18805(1, 0, 1).method_1029().method_1021(type == CAST_THORN_CROWN ? 0.5 : 0.4);
                entity.method_5762(push.field_1352, type == CAST_ROOT_SPIKE || type == CAST_THORN_CROWN ? 0.28 : 0.12, push.field_1350); entity.field_6037 = true;
            }
        }
        for (class_3222 player : world.method_18456()) if (player.method_5858(this) < 1024.0) com.bridavio.network.BridaVioNetworking.sendShake(player, type == CAST_THORN_CROWN ? 0.45f : 0.35f, 10, method_19538());
    }

    /**
     * Block-particle burst plus a second particle one block above; upward sets the vertical
     * spread.
     */
    private void eruption(class_3218 world, class_243 pos, double upward) { world.method_14199(new net.minecraft.class_2388(class_2398.field_11217, net.minecraft.class_2246.field_28685.method_9564()), pos.field_1352, pos.field_1351 + 0.3, pos.field_1350, 4, 0.18, upward, 0.18, 0.1); point(world, class_2398.field_11205, pos.method_1031(0, 1, 0), 2); }

    /**
     * Returns false for every entity.
     */
    @Override public boolean method_6121(class_1297 entity) { return false; }
    /**
     * Only the purifying salve takes the purification path; any other item uses the default
     * interaction.
     */
    @Override protected class_1269 method_5992(class_1657 player, class_1268 hand) { class_1799 stack = player.method_5998(hand); if (!isPurificationItem(stack)) return super.method_5992(player, hand); return applyPurificationDose(player, stack); }
    /**
     * Each refusal sends a hint explaining why, in this order of checks: inactive boss, wrong
     * phase, seal intact, beyond 7 blocks (49 squared), or less than 20 ticks since the last dose.
     */
    public class_1269 applyPurificationDose(class_1657 player, class_1799 stack) {
        if (!isPurificationItem(stack)) return class_1269.field_5811; if (method_37908().field_9236) return class_1269.field_5812;
        if (!(player instanceof class_3222 sp) || !method_5805() || method_5987()) return purificationHint(player, "purify_inactive");
        if (getPhase() != 4) return purificationHint(player, "purify_stage"); if (!isSealBroken()) return purificationHint(player, "purify_seal");
        if (player.method_5858(this) > 49) return purificationHint(player, "purify_range"); long now = method_37908().method_8510(); if (now - lastPurityAt < 20) { player.method_7353(class_2561.method_43471("message.paleo_flora.purify_wait"), true); return class_1269.field_5814; }
        // A dose consumes one item unless method_7337 is true, shields the boss for 100 ticks,
        // forces 90 recovery ticks and clears the roar. cooldown 30 delays the next cast after
        // recovery.
        purityDoses++; lastPurityAt = now; if (!sp.method_7337()) stack.method_7934(1); purityHoldUntil = now + 100; cancelCast(); field_6011.method_12778(RECOVERY, 90); setRoarTicks(0); method_5942().method_6340(); cooldown = 30;
        class_3218 world = (class_3218) method_37908(); ring(world, class_2398.field_11211, 3, 2, 24); if (purityDoses < 3) { sp.method_7353(class_2561.method_43469("message.paleo_flora.purify_progress", purityDoses), true); return class_1269.field_5812; }
        // The advancement is granted only if it exists on the server.
        class_161 adv = sp.method_5682().method_3851().method_12896(new class_2960("paleo_flora", "journey/overlord_purified")); if (adv != null) sp.method_14236().method_12878(adv, "purify");
        // The third dose drops rewards and removes the boss through method_31472 instead of
        // killing it, so method_16077's death drops do not run.
        method_5775(new class_1799(BridaVioItems.PURIFIED_VINE_HEART)); method_5775(new class_1799(BridaVioItems.PURE_ANCIENT_GERMPLASM, 2)); world.method_14199(class_2398.field_11207, method_23317(), method_23323(0.6), method_23321(), 80, 2.0, 2.0, 2.0, 0.04); bossBar.method_14094(); method_31472(); sp.method_7353(class_2561.method_43471("message.paleo_flora.purify_success"), true); return class_1269.field_5812;
    }
    private class_1269 purificationHint(class_1657 player, String key) { player.method_7353(class_2561.method_43471("message.paleo_flora." + key), true); return class_1269.field_5814; }
    /**
     * Matches only the item whose registry id is genome_phenotype:purifying_salve; empty stacks
     * are rejected first.
     */
    private static boolean isPurificationItem(class_1799 stack) { return !stack.method_7960() && class_7923.field_41178.method_10221(stack.method_7909()).equals(new class_2960("genome_phenotype", "purifying_salve")); }
    /**
     * Non-finite or negative amounts are refused. Sources of type class_8111.field_42347 bypass
     * the summon and hold checks and the seal cap. After the seal breaks, summons and damage
     * during a purity hold are refused. Recovery multiplies damage by 1.25. Before the seal
     * breaks, damage is capped at health minus sealHealth, and health landing within 2 above the
     * seal snaps down to it. Example: max 100, health 20, hit 10 during recovery gives 12.5,
     * capped to 7.5, leaving 12.5 if the full amount lands.
     */
    @Override public boolean method_5643(class_1282 source, float amount) { if(!Float.isFinite(amount) || amount < 0.0f) return false; if(!source.method_49708(class_8111.field_42347) && isSealBroken()) { if(source.method_5529()!=null && source.method_5529().method_5752().contains("paleo_flora.echo_summon")) return false; if(method_37908().method_8510()<purityHoldUntil) { if(source.method_5529() instanceof class_1657 p && method_37908().method_8510()-lastSealHintAt>=40) {lastSealHintAt=method_37908().method_8510();p.method_7353(class_2561.method_43471("message.paleo_flora.purify_protected"),true);}return false;}} float scaled = getRecoveryTicks()>0?amount*1.25f:amount; if(isSealBroken()||source.method_49708(class_8111.field_42347)) { boolean changed=super.method_5643(source,scaled); if(changed&&!isSealBroken()&&method_6032()>sealHealth()&&method_6032()<=sealHealth()+2f)method_6033(sealHealth()); return changed; } float available=method_6032()-sealHealth(); if(available<=0.01f){ if(source.method_5529() instanceof class_1657 p&&method_37908().method_8510()-lastSealHintAt>=40){lastSealHintAt=method_37908().method_8510();p.method_7353(class_2561.method_43471("message.paleo_flora.seal_locked"),true);} return false; } boolean changed=super.method_5643(source,Math.min(scaled,available)); if(changed&&method_6032()>sealHealth()&&method_6032()<=sealHealth()+2f)method_6033(sealHealth()); return changed;
    }

    public void roar() { setRoarTicks(30); }
    /**
     * Returns true unconditionally.
     */
    public boolean method_17326() { return true; }
    /**
     * Death drops, including 2 to 4 germplasm from method_43048(3).
     */
    @Override protected void method_16077(class_1282 damageSource, boolean causedByPlayer) { super.method_16077(damageSource, causedByPlayer); method_5775(new class_1799(BridaVioItems.VINE_WHIP)); method_5775(new class_1799(BridaVioItems.PURE_ANCIENT_GERMPLASM, 2 + field_5974.method_43048(3))); method_5775(new class_1799(BridaVioBlocks.VINE_OVERLORD_TROPHY)); method_5775(new class_1799(BridaVioItems.ANCIENT_FERN_FIBER, 8)); method_5775(new class_1799(BridaVioItems.LUMINESCENT_SPORES, 6)); }
    /**
     * Cancels any cast and clears the bar so no pending waves or bar viewers outlive the boss.
     */
    @Override public void method_6078(class_1282 damageSource) { super.method_6078(damageSource); cancelCast(); bossBar.method_14094(); if (method_37908() instanceof class_3218 world) { ring(world, class_2398.field_28803, 4.0, 1.0, 48); world.method_14199(class_2398.field_28479, method_23317(), method_23318() + 3, method_23321(), 40, 1.0, 2.0, 1.0, 0.06); } }
    @Override public void method_36209() { bossBar.method_14094(); super.method_36209(); }
    /**
     * Players are added to the bar only while the boss is alive, and are removed again when they
     * stop tracking it.
     */
    @Override public void method_5837(class_3222 player) { super.method_5837(player); if (method_5805()) bossBar.method_14088(player); }
    @Override public void method_5742(class_3222 player) { super.method_5742(player); bossBar.method_14089(player); }
    /**
     * BossBalance0410 marks the save as already migrated. FinalPhaseReached047 is written as the
     * current phase test, which also covers health at or below sealHealth.
     */
    @Override public void method_5652(net.minecraft.class_2487 nbt) { super.method_5652(nbt); nbt.method_10569("BossBalance0410", 1); nbt.method_10556("Awakened", !isAwakening()); nbt.method_10569("AwakeTicks040", getAwakeTicks()); nbt.method_10556("Enraged", isEnraged()); nbt.method_10569("Cycle040", cycle); nbt.method_10569("PurityDoses045", purityDoses); nbt.method_10544("LastPurityAt045", lastPurityAt); nbt.method_10556("SummonSealBroken046", isSealBroken()); nbt.method_10556("FinalPhaseReached047", getPhase() == 4); nbt.method_10544("PurityHoldUntil047", purityHoldUntil); }
    @Override public void method_5749(net.minecraft.class_2487 nbt) {
        super.method_5749(nbt);
        // Runs only when the marker is below 1. Each attribute is rewritten only if its base still
        // equals the old default. Health keeps its ratio: an old max of 480 with 240 health
        // becomes half of BossCombat.HEALTH.
        if(nbt.method_10550("BossBalance0410")<1){float ratio=method_6063()>0?method_6032()/method_6063():0; class_1324 max=method_5996(class_5134.field_23716); if(max!=null&&Math.abs(max.method_6201()-480.0)<1e-5){max.method_6192(BossCombat.HEALTH); method_6033(method_6063()*ratio);} migrateAttribute(class_5134.field_23721,10.0,BossCombat.ATTACK); migrateAttribute(class_5134.field_23724,10.0,BossCombat.ARMOR); migrateAttribute(class_5134.field_23719,0.18,0.20);}
        // Awake ticks come from the tick count if present, then from the Awakened flag, then 0.
        // phaseSeen is set to the loaded phase so no transition roar fires. Doses are clamped to
        // 0..2 and the hold is clamped to at most 100 ticks ahead. Any cast is dropped, and 20
        // recovery ticks plus a 40-tick cooldown follow.
        field_6011.method_12778(AWAKE,nbt.method_10545("AwakeTicks040")?class_3532.method_15340(nbt.method_10550("AwakeTicks040"),0,AWAKEN_DURATION):nbt.method_10577("Awakened")?AWAKEN_DURATION:0); field_6011.method_12778(SEAL_BROKEN,nbt.method_10577("SummonSealBroken046")); field_6011.method_12778(FINAL_REACHED,nbt.method_10577("FinalPhaseReached047")||isSealBroken()||method_6032()<=sealHealth()); setEnraged(getPhase()>1); phaseSeen=getPhase(); cycle=class_3532.method_15340(nbt.method_10550("Cycle040"),0,100000); purityDoses=class_3532.method_15340(nbt.method_10550("PurityDoses045"),0,2); lastPurityAt=nbt.method_10545("LastPurityAt045")?nbt.method_10537("LastPurityAt045"):-100000; purityHoldUntil=Math.min(Math.max(0,nbt.method_10537("PurityHoldUntil047")),method_37908().method_8510()+100); cancelCast(); field_6011.method_12778(RECOVERY,20); cooldown=40;
    }
    /**
     * Leaves customised base values alone; only values matching oldValue within 1e-5 are replaced.
     */
    private void migrateAttribute(net.minecraft.class_1320 attribute,double oldValue,double newValue){class_1324 i=method_5996(attribute);if(i!=null&&Math.abs(i.method_6201()-oldValue)<1e-5)i.method_6192(newValue);}    @Override protected class_3414 method_5994() { return class_3417.field_23061; }
    @Override protected class_3414 method_6011(class_1282 damageSource) { return class_3417.field_14808; }
    @Override protected class_3414 method_6002() { return class_3417.field_15146; }

    /**
     * Counts a tracked value down by one, never below zero.
     */
    private void decrease(class_2940<Integer> key) { if (field_6011.method_12789(key) > 0) field_6011.method_12778(key, field_6011.method_12789(key) - 1); }

    /**
     * Walks toward the target only while the boss is not busy. This keeps movement from competing
     * with casts and recovery.
     */
    private static final class ApproachGoal extends class_1352 {
        private final VineOverlordEntity boss;
        ApproachGoal(VineOverlordEntity boss) { this.boss = boss; method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406)); }
        @Override public boolean method_6264() { class_1309 target = boss.method_5968(); return target != null && target.method_5805() && !boss.busy(); }
        @Override public void method_6270() { boss.method_5942().method_6340(); }
        /**
         * Keeps looking at the target and paths to it while it is farther than 7 blocks (49
         * squared), then stops so casts fire from close range.
         */
        @Override public void method_6268() { class_1309 target = boss.method_5968(); if (target == null) return; boss.method_5988().method_6226(target, 12.0f, 12.0f); if (boss.method_5858(target) > 49.0) boss.method_5942().method_6335(target, 1.0); else boss.method_5942().method_6340(); }
    }
}
