/*
 * Runs smoke checks for the vine overlord boss in a flattened arena. It first checks BossCombat
 * damage, timing, rotation and footprint values with no entity involved, then drives live casts
 * against spawned victims. It also checks that save/load, NoAI and phase changes cancel pending
 * waves, and that legacy saved data migrates correctly. Each check either throws an AssertionError
 * or appends its label to the shared list, so run returns labels only when every check passed. The
 * finally block calls method_31472 on the boss and on every victim added to the list, whether the
 * checks pass or throw.
 */
package com.bridavio.tools;

import com.bridavio.entity.BossCombat;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.entity.VineOverlordEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1439;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

/** Damage shape, phase, interrupt and migration smoke checks. */
public final class Flora0410Probe {
    /**
     * Shared across calls; run clears it first and returns a List.copyOf snapshot, so callers
     * never hold this mutable list.
     */
    private static final List<String> checks = new ArrayList<>();
    /**
     * A false value throws with a "0410 "-prefixed label, so no later check runs; a true value
     * records the label with a "0410_" prefix instead.
     */
    private static void check(boolean value, String label) { if (!value) throw new AssertionError("0410 " + label); checks.add("0410_" + label); }

    /**
     * Cast timings in run are counted in these calls, e.g. windupDuration() - 1 calls stops
     * exactly one call short of the strike.
     */
    private static void tick(VineOverlordEntity boss, int ticks) {
        for (int i = 0; i < ticks; i++) boss.method_5773();
    }

    /**
     * Spawns at the arena centre (990.5, 65, 160.5) and makes 95 calls before returning, so every
     * cast in run starts from that state; victim coordinates are chosen as offsets from this
     * centre.
     */
    private static VineOverlordEntity boss(class_3218 world) {
        VineOverlordEntity boss = BridaVioEntities.VINE_OVERLORD.method_5883(world);
        boss.method_5808(990.5, 65.0, 160.5, 0.0F, 0.0F);
        boss.method_5875(true);
        check(world.method_8649(boss), "spawn_boss");
        tick(boss, 95);
        return boss;
    }

    /**
     * Callers must add the returned victim to the victims list, or the finally block in run will
     * not release it.
     */
    private static class_1308 victim(class_3218 world, double x, double z) {
        class_1439 victim = class_1299.field_6147.method_5883(world);
        victim.method_5808(x, 65.0, z, 0.0F, 0.0F);
        victim.method_5977(true);
        victim.method_5875(true);
        check(world.method_8649(victim), "spawn_victim");
        return victim;
    }

    public static List<String> run(class_3218 world) {
        checks.clear();
        // Only run in the disposable smoke world, since the arena below is overwritten.
        check(world.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world"), "disposable_world_only");
        // Over x 963..1018 and z 132..188, sets y 64 to the block later used as a wall and resets
        // y 65..78 with the block later used to clear it, so casts run on flat open ground.
        for (int x = 963; x <= 1018; x++) for (int z = 132; z <= 188; z++) {
            world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
            for (int y = 65; y < 79; y++) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
        }
        VineOverlordEntity boss = boss(world);
        List<class_1308> victims = new ArrayList<>();
        try {
            // A freshly spawned boss must already report 720 from method_6063 and 14 and 12 for
            // the two attributes.
            check(boss.method_6063() == 720.0F && boss.method_26825(class_5134.field_23721) == 14.0 && boss.method_26825(class_5134.field_23724) == 12.0, "new_720_health_14_attack_12_armor");
            // Sweeps 4 phases by 7 move types: each damage at base 14 must fall in 8..21, and each
            // windup and recovery must be at least 28.
            for (int phase = 1; phase <= 4; phase++) for (int type = 1; type <= 7; type++) {
                check(BossCombat.damage(type, phase, 14.0) >= 8.0F && BossCombat.damage(type, phase, 14.0) <= 21.0F, "bounded_direct_damage_" + phase + "_" + type);
                check(BossCombat.windup(phase, type) >= 28 && BossCombat.recovery(phase) >= 28, "telegraph_and_recovery_" + phase + "_" + type);
            }
            // Rotations for phases 1 and 4 contain no type 6 or 7, while phase 2 must include 7
            // and phase 3 must include 6.
            check(Arrays.stream(BossCombat.rotation(1)).noneMatch(t -> t >= 6)
                    && Arrays.stream(BossCombat.rotation(2)).anyMatch(t -> t == 7)
                    && Arrays.stream(BossCombat.rotation(3)).anyMatch(t -> t == 6)
                    && Arrays.stream(BossCombat.rotation(4)).noneMatch(t -> t >= 6), "new_moves_unlock_by_phase_finale_keeps_choice_window");

            // aim is unit +z rotated by the loop angle, and test points are aim scaled by
            // method_1021, so each footprint rule is checked at 24 facings.
            for (int angle = 0; angle < 360; angle += 15) {
                class_243 aim = new class_243(0, 0, 1).method_1024((float) Math.toRadians(angle));
                // Type 1 reaches 23.5 along the aim but not 6 behind; type 7 hits a point 12 out
                // and 25 degrees off the aim but not the point 12 straight ahead.
                check(BossCombat.footprint(1, aim.method_1021(23.5), aim, 0) && !BossCombat.footprint(1, aim.method_1021(-6.0), aim, 0), "long_root_rotational_lane_" + angle);
                check(BossCombat.footprint(7, aim.method_1024((float) Math.toRadians(25.0)).method_1021(12.0), aim, 0)
                        && !BossCombat.footprint(7, aim.method_1021(12.0), aim, 0), "scissors_real_central_safe_lane_" + angle);
                // Crown wave n covers radius 5.5 + 5n (5.5, 10.5, 15.5), while radius 2 and radius
                // 19 fall outside every wave.
                for (int wave = 0; wave < 3; wave++) {
                    check(BossCombat.footprint(6, aim.method_1021(5.5 + wave * 5), aim, wave)
                            && !BossCombat.footprint(6, aim.method_1021(2.0), aim, wave)
                            && !BossCombat.footprint(6, aim.method_1021(19.0), aim, wave), "crown_annulus_safe_center_outside_" + angle + "_" + wave);
                }
            }
            // A point 4 above the first ring is excluded, a NaN coordinate is never inside a
            // footprint, and NaN base damage gives 0.
            check(!BossCombat.footprint(6, new class_243(5.5, 4.0, 0.0), new class_243(0, 0, 1), 0)
                    && !BossCombat.footprint(1, new class_243(Double.NaN, 0.0, 10.0), new class_243(0, 0, 1), 0)
                    && BossCombat.damage(1, 1, Double.NaN) == 0.0F, "nonfinite_and_vertical_safety");

            class_1308 root = victim(world, 990.5, 170.5); victims.add(root);
            // The root targets a victim 10 ahead; health is unchanged after 39 calls, and the 40th
            // call removes exactly 16.
            float before = root.method_6032(); boss.startCast(1, root.method_19538()); tick(boss, 39);
            check(root.method_6032() == before, "no_instant_root_damage"); tick(boss, 1);
            check(Math.abs(before - root.method_6032() - 16.0F) < 0.01, "native_root_damage_increased_to_16");
            // Sets health to 18% of max (129.6 of 720), then 90 calls later the boss must be in
            // phase 3.
            tick(boss, 80); boss.method_6033(boss.method_6063() * 0.18F); tick(boss, 90);
            check(boss.getPhase() == 3, "third_phase_unlocked");

            // inner, middle and outer sit 5.5, 10.5 and 15.5 east of the centre, one per crown
            // ring; safe sits 19.5 south, beyond the outermost ring.
            class_1308 inner = victim(world, 996.0, 160.5), middle = victim(world, 1001.0, 160.5), outer = victim(world, 1006.0, 160.5), safe = victim(world, 990.5, 180.0);
            victims.addAll(List.of(inner, middle, outer, safe));
            boss.startCast(6, boss.method_19538().method_1031(0.0, 0.0, 15.0)); int windup = boss.windupDuration(); tick(boss, windup - 1);
            // All three still read 100 one call before the windup ends; on the next call only
            // inner drops to 81, waves stay queued and recovery has not started.
            check(inner.method_6032() == 100.0F && middle.method_6032() == 100.0F && outer.method_6032() == 100.0F, "crown_waits_entire_telegraph");
            tick(boss, 1);
            check(inner.method_6032() == 81.0F && middle.method_6032() == 100.0F && outer.method_6032() == 100.0F
                    && boss.hasPendingWaves() && boss.getRecoveryTicks() == 0, "first_crown_wave_inner_only_not_recovery");
            // A new cast while waves are pending is ignored: type stays 6 and cast ticks stay 0.
            boss.startCast(7, middle.method_19538());
            check(boss.getCastType() == 6 && boss.getCastTicks() == 0, "queued_waves_cannot_overlap_new_cast");
            // The second wave lands exactly 22 calls after the first, and the third lands 22 after
            // that; only after the third does recovery become positive.
            tick(boss, 21); check(middle.method_6032() == 100.0F, "second_wave_22_tick_warning"); tick(boss, 1);
            check(middle.method_6032() == 81.0F && outer.method_6032() == 100.0F, "second_crown_wave_middle_only");
            tick(boss, 22);
            check(outer.method_6032() == 81.0F && safe.method_6032() == 100.0F && !boss.hasPendingWaves() && boss.getRecoveryTicks() > 0, "third_crown_wave_outer_then_recovery");
            tick(boss, 80);

            // shear is 12 out and rotated 25 degrees off +z, on a scissors blade; gap is 12
            // straight ahead in the central lane.
            class_1308 shear = victim(world, 990.5 - 12.0 * Math.sin(Math.toRadians(25.0)), 160.5 + 12.0 * Math.cos(Math.toRadians(25.0)));
            class_1308 gap = victim(world, 990.5, 172.5); victims.addAll(List.of(shear, gap));
            boss.startCast(7, boss.method_19538().method_1031(0.0, 0.0, 12.0)); tick(boss, boss.windupDuration() - 1);
            check(shear.method_6032() == 100.0F && gap.method_6032() == 100.0F, "scissors_prestrike_safe");
            tick(boss, 1);
            // Scissors take shear from 100 to 79, a 21 hit, and leave gap untouched.
            check(shear.method_6032() == 79.0F && gap.method_6032() == 100.0F, "native_scissors_21_damage_and_gap");
            tick(boss, 80);

            // Builds a wall at z 167 between the boss and covered at z 176, which is 15.5 out, the
            // third ring; windup + 44 covers all three waves, and the wall is cleared afterwards.
            for (int x = 985; x <= 996; x++) for (int y = 65; y < 79; y++) world.method_8501(new class_2338(x, y, 167), class_2246.field_10340.method_9564());
            class_1308 covered = victim(world, 990.5, 176.0); victims.add(covered);
            boss.startCast(6, boss.method_19538().method_1031(0.0, 0.0, 10.0)); tick(boss, boss.windupDuration() + 44);
            check(covered.method_6032() == 100.0F, "crown_respects_line_of_sight_wall");
            for (int x = 985; x <= 996; x++) for (int y = 65; y < 79; y++) world.method_8501(new class_2338(x, y, 167), class_2246.field_10124.method_9564());
            tick(boss, 80);

            // Queue pending waves, save/load immediately, then verify NoAI and phase transitions cancel every step.
            boss.startCast(6, boss.method_19538().method_1031(0.0, 0.0, 10.0)); tick(boss, boss.windupDuration());
            check(boss.hasPendingWaves(), "queued_wave_exists_before_cancel");
            // Saves while waves are queued and loads into a fresh entity, which must have no
            // waves, no cast ticks and recovery of exactly 20.
            class_2487 saved = new class_2487(); boss.method_5647(saved);
            VineOverlordEntity restored = BridaVioEntities.VINE_OVERLORD.method_5883(world); restored.method_5651(saved);
            check(!restored.hasPendingWaves() && restored.getCastTicks() == 0 && restored.getRecoveryTicks() == 20, "load_cancels_all_delayed_damage");
            restored.method_31472();
            // One call with method_5977(true) must clear the waves and the cast; the flag is reset
            // so later casts can run.
            boss.method_5977(true); tick(boss, 1);
            check(!boss.hasPendingWaves() && boss.getCastTicks() == 0, "NoAI_cancels_waves"); boss.method_5977(false);

            tick(boss, 80); boss.startCast(6, boss.method_19538().method_1031(0.0, 0.0, 10.0)); tick(boss, boss.windupDuration());
            // Dropping health to sealHealth mid-combo must reach phase 4 and clear the queued
            // waves in a single call.
            boss.method_6033(boss.sealHealth()); tick(boss, 1);
            check(boss.getPhase() == 4 && !boss.hasPendingWaves() && boss.getCastTicks() == 0, "final_phase_cancels_combo_preserves_choice");

            // Legacy save: max 480, both attributes 10, health 240; with BossBalance0410 removed,
            // the load migrates to 720 max, keeps the ratio (240/480 × 720 = 360) and lands in
            // phase 2.
            VineOverlordEntity legacy = BridaVioEntities.VINE_OVERLORD.method_5883(world);
            legacy.method_5996(class_5134.field_23716).method_6192(480.0); legacy.method_5996(class_5134.field_23721).method_6192(10.0); legacy.method_5996(class_5134.field_23724).method_6192(10.0); legacy.method_6033(240.0F);
            class_2487 old = new class_2487(); legacy.method_5647(old); old.method_10551("BossBalance0410");
            VineOverlordEntity upgraded = BridaVioEntities.VINE_OVERLORD.method_5883(world); upgraded.method_5651(old);
            check(upgraded.method_6063() == 720.0F && upgraded.method_6032() == 360.0F && upgraded.getPhase() == 2
                    && upgraded.method_26825(class_5134.field_23721) == 14.0, "legacy_defaults_migrate_ratio_and_stage");
            // Saving the upgraded entity and loading that save again must still give 720/360, so
            // the migration is not reapplied.
            class_2487 again = new class_2487(); upgraded.method_5647(again);
            VineOverlordEntity twice = BridaVioEntities.VINE_OVERLORD.method_5883(world); twice.method_5651(again);
            check(twice.method_6063() == 720.0F && twice.method_6032() == 360.0F, "migration_idempotent");
            // Health 60 plus three legacy flags: the load scales it to 60/480 × 720 = 90, reaches
            // phase 4, keeps the seal broken and writes 2 doses back on save.
            old.method_10548("Health", 60.0F); old.method_10556("FinalPhaseReached047", true); old.method_10556("SummonSealBroken046", true); old.method_10569("PurityDoses045", 2);
            upgraded.method_5651(old); class_2487 finalSave = new class_2487(); upgraded.method_5647(finalSave);
            check(upgraded.method_6032() == 90.0F && upgraded.getPhase() == 4 && upgraded.isSealBroken() && finalSave.method_10550("PurityDoses045") == 2, "legacy_finale_seal_and_two_doses_retained");
            // With a non-default max of 900 and health 450, loading without the marker keeps both
            // values unchanged.
            legacy.method_5996(class_5134.field_23716).method_6192(900.0); legacy.method_6033(450.0F); legacy.method_5647(old); old.method_10551("BossBalance0410"); upgraded.method_5651(old);
            check(upgraded.method_6063() == 900.0F && upgraded.method_6032() == 450.0F, "custom_max_health_not_overwritten");
            legacy.method_31472(); upgraded.method_31472(); twice.method_31472();

            // Final check: with NoAI set, startCast must not begin a cast.
            boss.method_5977(true); boss.startCast(7, boss.method_19538());
            check(boss.getCastTicks() == 0, "NoAI_cannot_start_new_move");
            return List.copyOf(checks);
        } finally {
            // Runs even after a failed check; legacy, upgraded and twice are released only if the
            // checks reach that point.
            boss.method_31472();
            victims.forEach(class_1297::method_31472);
        }
    }

    private Flora0410Probe() {}
}
