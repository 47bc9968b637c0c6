/*
 * Exercises the grove reward end to end in a cleared area: a player plants one purified vine
 * heart, and bone meal drives the sapling through its stages. A blocked final stage must change
 * nothing, and the grown tree must match Grove.plan block for block. Aura pulses are then checked
 * for radius, hostile exclusion, laceration removal and non-stacking attributes. When laceration
 * is registered, protection is also tested against a live boss root. A broken crown, and then a
 * broken heart, must stop the aura.
 */
package com.bridavio.tools;

import com.mojang.authlib.GameProfile;
import com.bridavio.Grove;
import com.bridavio.block.GroveSaplingBlock;
import com.bridavio.block.BridaVioBlocks;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.entity.VineOverlordEntity;
import com.bridavio.item.BridaVioItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1452;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1752;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

/** Actual reward use, no-grief guard, three growth stages, landmark canopy and native resonance effects. */
public final class Flora0411Probe {
    private static final List<String> checks = new ArrayList<>();
    /**
     * Throws on the first false value with a "0411 "-prefixed label; otherwise records the label
     * with a "0411_" prefix.
     */
    private static void check(boolean value, String label) { if (!value) throw new AssertionError("0411 " + label); checks.add("0411_" + label); }
    public static List<String> run(class_3218 world) throws Exception {
        checks.clear();
        // Refuses to run outside the smoke world because the area below is overwritten.
        check(world.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world"), "disposable_world_guard");
        class_2338 pos = new class_2338(1150, 65, 1150);
        // Over a 19×19 patch, sets the layer below pos and resets y 0..25 above it, which leaves
        // room for the 23-high tree checked later.
        for (int x = -9; x <= 9; x++) for (int z = -9; z <= 9; z++) {
            world.method_8501(pos.method_10069(x, -1, z), class_2246.field_10566.method_9564());
            for (int y = 0; y <= 25; y++) world.method_8501(pos.method_10069(x, y, z), class_2246.field_10124.method_9564());
        }
        // The player needs a network handler on a fresh connection so that item use can run; it
        // starts holding 2 hearts.
        class_3222 player = new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), "Grove0411"));
        player.field_13987 = new class_3244(world.method_8503(), new class_2535(class_2598.field_11941), player);
        player.method_5808(1151.0, 65.0, 1151.0, 0.0F, 0.0F);
        player.method_6122(class_1268.field_5808, new class_1799(BridaVioItems.PURIFIED_VINE_HEART, 2));
        // Targets the top face of the block below pos, so the placement lands at pos.
        class_3965 hit = new class_3965(class_243.method_24953(pos.method_10074()).method_1031(0.0, 0.5, 0.0), class_2350.field_11036, pos.method_10074(), false);
        check(player.method_6047().method_7981(new class_1838(player, class_1268.field_5808, hit)).method_23665(), "old_reward_actual_blockitem_plantable");
        check(player.method_6047().method_7947() == 1 && world.method_8320(pos).method_27852(Grove.SAPLING), "plant_consumes_one_existing_heart");
        GroveSaplingBlock sapling = (GroveSaplingBlock) Grove.SAPLING;
        // Growing 30 blocks away, where nothing was planted, must return false.
        check(!Grove.grow(world, pos.method_10069(30, 0, 0)), "cannot_grow_without_seed_no_world_mutation");
        // Two method_9652 calls must leave the stage property at 2.
        sapling.method_9652(world, world.field_9229, pos, world.method_8320(pos)); sapling.method_9652(world, world.field_9229, pos, world.method_8320(pos));
        check(world.method_8320(pos).method_11654(class_2741.field_12556) == 2, "two_bone_meal_growth_stages");

        // A block 4 east and 17 up, inside the canopy, blocks the final stage: bone meal fails,
        // all 3 stay, and both the blocker and the sapling state are unchanged.
        class_2338 blocked = pos.method_10069(4, 17, 0); world.method_8501(blocked, class_2246.field_10034.method_9564());
        class_2680 before = world.method_8320(pos); player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8324, 3));
        check(!class_1752.method_7720(player.method_6047(), world, pos), "blocked_final_growth_no_bone_meal_charge");
        check(player.method_6047().method_7947() == 3 && !Grove.grow(world, pos) && world.method_8320(blocked).method_27852(class_2246.field_10034) && world.method_8320(pos).equals(before), "blocked_plan_transaction_keeps_seed_and_building");
        world.method_8501(blocked, class_2246.field_10124.method_9564());
        // Once the blocker is cleared, bone meal succeeds using one item (3 to 2), and Grove.HEART
        // stands at pos and counts as alive.
        check(class_1752.method_7720(player.method_6047(), world, pos), "final_bone_meal_grows_tree");
        check(player.method_6047().method_7947() == 2 && world.method_8320(pos).method_27852(Grove.HEART) && Grove.alive(world, pos), "tree_alive_consumes_one_final_catalyst");
        Map<class_2338, class_2680> plan = Grove.plan(pos);
        // The plan must hold more than 800 positions with its top at pos y + 22, which is 23
        // layers, and the world must match every planned state.
        check(plan.size() > 800 && plan.keySet().stream().mapToInt(class_2382::method_10264).max().orElse(0) == pos.method_10264() + 22, "giant_23_high_tiered_canopy");
        for (Map.Entry<class_2338, class_2680> entry : plan.entrySet()) check(world.method_8320(entry.getKey()).equals(entry.getValue()), "generated_exact_plan_" + entry.getKey().method_10063());
        // A position 10 below method_31600 is rejected, since a 23-high plan cannot fit there.
        check(!Grove.canGrow(world, new class_2338(1150, world.method_31600() - 10, 1150)), "world_ceiling_rejected");

        // The pig is 7 east at 3 health so that healing shows; outside is 21 east beyond the aura,
        // and enemy sits inside the radius.
        class_1452 pig = class_1299.field_6093.method_5883(world); pig.method_5977(true); pig.method_5875(true); pig.method_5808(1157.0, 65.0, 1150.0, 0.0F, 0.0F); pig.method_6033(3.0F);
        world.method_8649(pig);
        class_1452 outside = class_1299.field_6093.method_5883(world); outside.method_5977(true); outside.method_5808(1171.0, 65.0, 1150.0, 0.0F, 0.0F); world.method_8649(outside);
        class_1642 enemy = class_1299.field_6051.method_5883(world); enemy.method_5977(true); enemy.method_5808(1157.0, 65.0, 1153.0, 0.0F, 0.0F); world.method_8649(enemy);
        // Laceration lives in another namespace and may be absent, so each check on it goes
        // through the Optional and is skipped when empty.
        Optional<class_1291> laceration = class_7923.field_41174.method_17966(new class_2960("genome_phenotype", "laceration"));
        laceration.ifPresent(effect -> pig.method_6092(new class_1293(effect, 200)));
        check(Grove.pulse(world, pos) >= 1, "actual_friendly_aura_pulse");
        check(pig.method_6059(class_1294.field_5924) && pig.method_6059(Grove.RESONANCE) && !outside.method_6059(Grove.RESONANCE) && !enemy.method_6059(Grove.RESONANCE), "radius_excludes_outside_and_hostile");
        check(laceration.map(effect -> !pig.method_6059(effect)).orElse(true), "aura_clears_existing_laceration");
        // After two more pulses, the first attribute must equal its one-pulse reading and the
        // second must stay 0.2, so modifiers do not stack.
        double speed = pig.method_26825(class_5134.field_23719); Grove.pulse(world, pos); Grove.pulse(world, pos);
        check(Math.abs(pig.method_26825(class_5134.field_23719) - speed) < 0.000001 && Math.abs(pig.method_26825(class_5134.field_23718) - 0.2) < 0.000001, "multiple_pulses_no_attribute_stacking");
        // 60 method_5773 calls on the pig must raise its health above the reading taken just
        // before them.
        float hp = pig.method_6032(); for (int i = 0; i < 60; i++) pig.method_5773();
        check(pig.method_6032() > hp, "native_regeneration_heals");

        if (laceration.isPresent()) {
            check(Grove.protectedFromLaceration(pig), "new_resonance_protects_wounds");
            Grove.lacerate(pig, 120); check(!pig.method_6059(laceration.get()), "resonance_blocks_new_wound");
            // Calling method_5572 directly on a pig with resonance must not lower its health.
            hp = pig.method_6032(); laceration.get().method_5572(pig, 0); check(pig.method_6032() == hp, "resonance_prevents_existing_dot_damage");
            pig.method_6016(Grove.RESONANCE); Grove.lacerate(pig, 120); check(pig.method_6059(laceration.get()), "unprotected_gets_existing_laceration");
            pig.method_6016(laceration.get());

            // Uses a separate boss and target 10 ahead; after a full windup the root must leave an
            // 80-tick laceration, which is four seconds.
            VineOverlordEntity boss = BridaVioEntities.VINE_OVERLORD.method_5883(world);
            boss.method_5808(1200.5, 65.0, 1200.5, 0.0F, 0.0F); boss.method_5875(true); world.method_8649(boss);
            for (int i = 0; i < 95; i++) boss.method_5773();
            class_1439 target = class_1299.field_6147.method_5883(world); target.method_5977(true); target.method_5875(true);
            target.method_5808(1200.5, 65.0, 1210.5, 0.0F, 0.0F); world.method_8649(target);
            boss.startCast(1, target.method_19538());
            for (int i = 0; i < boss.windupDuration(); i++) boss.method_5773();
            check(target.method_6059(laceration.get()) && target.method_6112(laceration.get()).method_5584() == 80, "actual_boss_root_applies_four_second_existing_wound");
            // The second root comes after 160 ticks of resonance, 80 recovery calls and zeroing
            // field_6235 and field_6008; it must apply no laceration.
            target.method_6016(laceration.get()); target.method_6092(new class_1293(Grove.RESONANCE, 160));
            for (int i = 0; i < 80; i++) boss.method_5773();
            target.field_6235 = 0; target.field_6008 = 0; boss.startCast(1, target.method_19538());
            int windup = boss.windupDuration();
            for (int i = 0; i < windup; i++) boss.method_5773();
            check(!target.method_6059(laceration.get()), "actual_boss_respects_resonance");
            boss.method_31472(); target.method_31472();
        }

        // Remove one crown block; the tree stops its aura until the block is restored.
        class_2338 crown = pos.method_10069(3, 16, 0); world.method_8501(crown, class_2246.field_10124.method_9564());
        // Resonance is removed first so that the failed pulse can be seen not to reapply it.
        pig.method_6016(Grove.RESONANCE);
        check(!Grove.alive(world, pos) && Grove.pulse(world, pos) == 0 && !pig.method_6059(Grove.RESONANCE), "broken_crown_stops_aura");
        // Placing the leaf cluster back at the same position makes the tree alive again.
        world.method_8501(crown, BridaVioBlocks.ANCIENT_LEAF_CLUSTER.method_9564());
        check(Grove.alive(world, pos), "restored_structure_resumes_aura");

        // Sums heart item stacks within 3 blocks before and after breaking pos with drops; the
        // difference must be exactly 1.
        int old = world.method_8390(class_1542.class, new class_238(pos).method_1014(3.0), e -> e.method_6983().method_31574(BridaVioItems.PURIFIED_VINE_HEART))
                .stream().mapToInt(e -> e.method_6983().method_7947()).sum();
        world.method_22352(pos, true);
        int now = world.method_8390(class_1542.class, new class_238(pos).method_1014(3.0), e -> e.method_6983().method_31574(BridaVioItems.PURIFIED_VINE_HEART))
                .stream().mapToInt(e -> e.method_6983().method_7947()).sum();
        check(now - old == 1 && !Grove.alive(world, pos), "breaking_heart_returns_exactly_one_and_disables_aura");
        // Only pig, outside and enemy are released here, since the other entities were already
        // released inside the laceration block.
        pig.method_31472(); outside.method_31472(); enemy.method_31472(); return List.copyOf(checks);
    }
    private Flora0411Probe() {}
}
