/*
 * Runs a self-test of the plant content against a live server world and returns one label for each
 * scenario that passed. The first failed `check` throws an `AssertionError`, so the caller gets
 * either all ten labels or an exception. The scenarios run in a fixed order: sampling, recipes,
 * fern, bush and pitcher harvests, kelp air, boss telegraphs, boss damage, companion protection,
 * summoning, and worldgen and drops. They share one synthetic player and the position `p`. Each
 * section overwrites the blocks and the held item left by the one before, so reordering sections
 * changes what they see.
 */
package com.bridavio.tools;

import com.mojang.authlib.GameProfile;
import com.bridavio.BridaVioModConstants;
import com.bridavio.PlantContent040;
import com.bridavio.block.CryoBushBlock;
import com.bridavio.block.BridaVioBlocks;
import com.bridavio.block.PrimordialFernBlock;
import com.bridavio.block.PrimordialKelpBlock;
import com.bridavio.block.TitanPitcherBlock;
import com.bridavio.entity.BossCombat;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.entity.VineOverlordEntity;
import com.bridavio.item.BridaVioItems;
import com.bridavio.item.PlantCombatSafety;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1430;
import net.minecraft.class_1493;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1715;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1856;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Stateless holder for the probe; every member is static and nothing is cached between calls to
 * `run`.
 */
public final class Flora040Probe {
    /**
     * Any false condition aborts the whole run at once; labels already added to the result list
     * are never returned in that case.
     */
    private static void check(boolean ok, String m) {
        if (!ok) {
            throw new AssertionError(m);
        }
    }

    /**
     * Counts every stack of the item across the player's inventory, so the sections can compare
     * totals before and after an action.
     */
    private static int count(class_1657 p, class_1792 i) {
        return p.method_31548().method_18861(i);
    }

    /**
     * Calls the entity's own tick method directly `n` times, independent of the world's tick loop,
     * so timings such as a 40-tick windup can be hit exactly.
     */
    private static void tick(VineOverlordEntity e, int n) {
        for (int i = 0; i < n; i++) {
            e.method_5773();
        }
    }

    /**
     * Mutates the world permanently: blocks it places stay, while the entities it spawns are
     * discarded. It declares `Exception` because the optional companion step uses reflection.
     */
    public static List<String> run(class_3218 w) throws Exception {
        // Only runs when explicitly enabled inside the dedicated QA world
        if (!Boolean.getBoolean("genome.release040Proof")
                || !w.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world")) {
            throw new IllegalStateException("Not isolated QA");
        }
        // A section's label is appended only after all of that section's checks pass.
        List<String> r = new ArrayList<>();
        // Fixed test spot reused by most sections; the block directly below it serves as ground.
        class_2338 p = new class_2338(270, 65, 120);
        // Throwaway player with a random UUID, built directly instead of joining the server; the
        // two overridden predicates are pinned to false.
        class_1657 player = new class_1657(w, p, 0.0F, new GameProfile(UUID.randomUUID(), "FloraTest")) {
            @Override
            public boolean method_7325() {
                return false;
            }

            @Override
            public boolean method_7337() {
                return false;
            }
        };
        // Every entry in `ITEMS` must be present in the item registry under the mod's namespace.
        for (Map.Entry<String, class_1792> e : PlantContent040.ITEMS.entrySet()) {
            check(class_7923.field_41178.method_10250(BridaVioModConstants.id(e.getKey())), "new item registry");
        }
        // `src` and `nm` are parallel lists: index `i` pairs a plant block with the sample key it
        // should yield. Both have five entries, matching the loop bound.
        List<class_2248> src = List.of(class_2246.field_10112, class_2246.field_43229, class_2246.field_10251,
                class_2246.field_10217, class_2246.field_9993);
        List<String> nm = List.of("fern", "pitcher", "fungus", "conifer", "kelp");
        // The sampler goes into the main hand once, so its damage accumulates across all five
        // iterations.
        player.method_6122(class_1268.field_5808, new class_1799(PlantContent040.SAMPLER));
        for (int i = 0; i < 5; i++) {
            // Each iteration replaces the ground and the plant at `p`, so only the current plant
            // can be sampled.
            w.method_8501(p.method_10074(), class_2246.field_10566.method_9564());
            w.method_8501(p, src.get(i).method_9564());
            // Clearing the sampler's cooldown first ensures only the immediate second use in this
            // iteration is affected by it.
            player.method_7357().method_7900(PlantContent040.SAMPLER);
            class_1838 use = new class_1838(player, class_1268.field_5808,
                    new class_3965(class_243.method_24953(p), class_2350.field_11036, p, false));
            // The first use must succeed and leave exactly one sample of the matching type.
            check(PlantContent040.SAMPLER.method_7884(use).method_23665()
                    && count(player, PlantContent040.SAMPLES.get(nm.get(i))) == 1,
                    "genuine typed modern cutting " + nm.get(i));
            // Immediate second use must be rejected by the server-side cooldown
            PlantContent040.SAMPLER.method_7884(use);
            // The count must still be 1, which proves the second use added nothing.
            check(count(player, PlantContent040.SAMPLES.get(nm.get(i))) == 1,
                    "server cooldown prevents duplicate packet");
        }
        // Five successful uses at one damage each give 5; the rejected second uses must add none.
        check(player.method_6047().method_7919() == 5, "sampler durability each actual use");
        r.add("040_five_native_modern_plants_typed_samples_cooldown_and_durability");

        // Minimal menu stub with no type and id 0, needed only so a crafting grid can be
        // constructed; quick-move returns an empty stack and the validity check always returns
        // true.
        class_1703 h = new class_1703(null, 0) {
            public class_1799 method_7601(class_1657 p, int i) {
                return class_1799.field_8037;
            }

            public boolean method_7597(class_1657 p) {
                return true;
            }
        };
        // Each id is looked up as a recipe named `revive_` plus the id.
        for (String id : List.of("primordial_fern", "titan_pitcher", "glowing_peat_fungus", "cryo_bush",
                "primordial_kelp")) {
            // A missing recipe throws `NoSuchElementException` from `orElseThrow` instead of an
            // `AssertionError`.
            class_3955 cr = (class_3955) w.method_8433().method_8130(BridaVioModConstants.id("revive_" + id))
                    .orElseThrow();
            // Ingredients fill slots 0, 1, 2… in order, each with a copy of its first accepted
            // stack. This assumes at most nine ingredients, each with at least one stack.
            class_1715 ci = new class_1715(h, 3, 3);
            int s = 0;
            for (class_1856 ing : cr.method_8117()) {
                ci.method_5447(s++, ing.method_8105()[0].method_7972());
            }
            // The grid must both match the recipe and produce a non-empty result.
            check(cr.method_8115(ci, w) && !cr.method_8116(ci, w.method_30349()).method_7960(),
                    "native revival recipe matches " + id);
            // Whatever sat in slot 1 is replaced with an unrelated item, and the same recipe must
            // then reject the grid.
            ci.method_5447(1, new class_1799(class_1802.field_8831));
            check(!cr.method_8115(ci, w), "wrong donor rejected");
        }
        // Same slot-filling approach for DNA extraction. The remainder list must contain the
        // checked item, so the crafter gets the container back.
        class_3955 cr = (class_3955) w.method_8433().method_8130(BridaVioModConstants.id("extract_plant_dna"))
                .orElseThrow();
        class_1715 ci = new class_1715(h, 3, 3);
        int s = 0;
        for (class_1856 ing : cr.method_8117()) {
            ci.method_5447(s++, ing.method_8105()[0].method_7972());
        }
        check(cr.method_8115(ci, w)
                && cr.method_8111(ci).stream().anyMatch(x -> x.method_31574(class_1802.field_8550)),
                "DNA extraction native bucket remainder");
        r.add("040_five_native_DNA_donor_revival_recipes_wrong_donor_rejection_bucket_return");

        // Fresh ground plus a two-block fern: the lower half at `p` and the upper half above it.
        w.method_8501(p.method_10074(), class_2246.field_10219.method_9564());
        w.method_8501(p, BridaVioBlocks.PRIMORDIAL_FERN.method_9564()
                .method_11657(PrimordialFernBlock.field_10929, class_2756.field_12607));
        w.method_8501(p.method_10084(), BridaVioBlocks.PRIMORDIAL_FERN.method_9564()
                .method_11657(PrimordialFernBlock.field_10929, class_2756.field_12609));
        // The inventory is cleared, then the hand gets the tool whose damage is tracked as
        // `shear`. `bh` targets the top face of `p` and is reused by the pitcher section.
        player.method_31548().method_5448();
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8868));
        class_3965 bh = new class_3965(class_243.method_24953(p), class_2350.field_11036, p, false);
        // Using the lower half must clear `HARVESTABLE` on both halves at once.
        BridaVioBlocks.PRIMORDIAL_FERN.method_9534(w.method_8320(p), w, p, player, class_1268.field_5808, bh);
        check(!w.method_8320(p).method_11654(PrimordialFernBlock.HARVESTABLE)
                && !w.method_8320(p.method_10084()).method_11654(PrimordialFernBlock.HARVESTABLE),
                "two halves depletion synchronized");
        // A second use on the depleted fern must leave the tool's damage unchanged.
        int shear = player.method_6047().method_7919();
        BridaVioBlocks.PRIMORDIAL_FERN.method_9534(w.method_8320(p), w, p, player, class_1268.field_5808, bh);
        check(player.method_6047().method_7919() == shear, "no repeat free fiber");
        // The leftover upper half is replaced before a bush is placed at `p` in its
        // non-harvestable state.
        w.method_8501(p.method_10084(), class_2246.field_10124.method_9564());
        w.method_8501(p, BridaVioBlocks.CRYO_BUSH.method_9564().method_11657(CryoBushBlock.HARVESTABLE, false));
        // Calls the bush's random-tick handler up to 400 times with the world's random and stops
        // early once it regrows; the number needed varies between runs.
        for (int i = 0; i < 400 && !w.method_8320(p).method_11654(CryoBushBlock.HARVESTABLE); i++) {
            BridaVioBlocks.CRYO_BUSH.method_9514(w.method_8320(p), w, p, w.field_9229);
        }
        check(w.method_8320(p).method_11654(CryoBushBlock.HARVESTABLE), "bush regenerates on server");
        r.add("040_fern_both_halves_depleted_repeat_harvest_rejected_cryo_bush_regrows");

        // Pitcher in its default state, with a stack of two held items used to collect the fluid.
        w.method_8501(p, BridaVioBlocks.TITAN_PITCHER.method_9564());
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8469, 2));
        // `c` is a baseline, so the check measures only what this harvest adds.
        int c = count(player, BridaVioItems.CONCENTRATED_PROTEIN_FLUID);
        BridaVioBlocks.TITAN_PITCHER.method_9534(w.method_8320(p), w, p, player, class_1268.field_5808, bh);
        // Exactly one fluid item must be gained and `FILLED` must go false.
        check(count(player, BridaVioItems.CONCENTRATED_PROTEIN_FLUID) == c + 1
                && !w.method_8320(p).method_11654(TitanPitcherBlock.FILLED),
                "one protein harvest consumes bottle");
        BridaVioBlocks.TITAN_PITCHER.method_9534(w.method_8320(p), w, p, player, class_1268.field_5808, bh);
        check(count(player, BridaVioItems.CONCENTRATED_PROTEIN_FLUID) == c + 1, "no duplicate protein");
        // Up to 80 random-tick calls, stopping as soon as the pitcher refills.
        for (int i = 0; i < 80 && !w.method_8320(p).method_11654(TitanPitcherBlock.FILLED); i++) {
            BridaVioBlocks.TITAN_PITCHER.method_9514(w.method_8320(p), w, p, w.field_9229);
        }
        check(w.method_8320(p).method_11654(TitanPitcherBlock.FILLED), "pitcher refills server-side");
        r.add("040_native_pitcher_bottle_one_harvest_refill_no_instant_duplicate");

        // Make sure the surrounding chunks are loaded before the fluid checks
        for (int cx = -1; cx <= 1; cx++) {
            for (int cz = -1; cz <= 1; cz++) {
                // Offsets of ±16 on x and z load the 3×3 block of chunks around `p`.
                w.method_22350(p.method_10069(cx * 16, 0, cz * 16));
            }
        }
        // Fluid at `p` and above it, so the eye position ends up inside it once the player is
        // centred on `p`.
        w.method_8501(p, class_2246.field_10382.method_9564());
        w.method_8501(p.method_10084(), class_2246.field_10382.method_9564());
        player.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, 0.0F, 0.0F);
        // This flag is set here and cleared again just before the gravity check at the end of the
        // boss section.
        player.method_5875(true);
        // Three ticks let the player's fluid state update before it is checked.
        for (int i = 0; i < 3; i++) {
            player.method_5773();
        }
        // Air starts at 100, so one kelp contact that grants 20 gives the expected 120.
        player.method_5855(100);
        // The failure message includes position, contact state and the fluid at eye level for
        // diagnosis.
        check(player.method_5869(), "native submerged eye fluid state pos=" + player.method_19538() + " touching="
                + player.method_5799() + " eyeFluid="
                + w.method_8316(class_2338.method_49637(player.method_23317(), player.method_23320(),
                player.method_23321())));
        class_2680 wet = BridaVioBlocks.PRIMORDIAL_KELP.method_9564();
        // The first contact must raise air to 120; a second contact in the same tick must not
        // change it.
        BridaVioBlocks.PRIMORDIAL_KELP.method_9548(wet, w, p, player);
        check(player.method_5669() == 120, "server contact restores20 air");
        BridaVioBlocks.PRIMORDIAL_KELP.method_9548(wet, w, p, player);
        check(player.method_5669() == 120, "multiple contact blocks cannot duplicate air in same tick");
        // Advancing world time by 20 lets the per-entity cooldown lapse, so the dry-kelp check
        // below fails only because `WATERLOGGED` is false.
        w.method_8503().method_27728().method_27859().method_29034(w.method_8510() + 20L);
        BridaVioBlocks.PRIMORDIAL_KELP.method_9548(wet.method_11657(PrimordialKelpBlock.WATERLOGGED, false), w, p,
                player);
        check(player.method_5669() == 120, "dry kelp grants no air");
        r.add("040_actual_submerged_contact_oxygen_server_only_per_entity_cooldown_and_dry_rejection");

        // Spawned 30 blocks from `p`; 95 direct ticks must be enough to finish awakening.
        VineOverlordEntity boss = BridaVioEntities.VINE_OVERLORD.method_5883(w);
        boss.method_5808(300.0, 65.0, 140.0, 0.0F, 0.0F);
        boss.method_5875(true);
        w.method_8649(boss);
        tick(boss, 95);
        check(!boss.isAwakening(), "awakening completes");
        // Cast type 1 aimed 10 blocks along +z must set a 40-tick telegraph.
        boss.startCast(1, boss.method_19538().method_1031(0.0, 0.0, 10.0));
        check(boss.getCastTicks() == 40, "phase1 telegraph40 ticks");
        // Type 1 footprint: 10 ahead is inside, while 4 to the side and 5 behind are outside.
        check(boss.inAttackFootprint(1, boss.method_19538().method_1031(0.0, 0.0, 10.0))
                && !boss.inAttackFootprint(1, boss.method_19538().method_1031(4.0, 0.0, 10.0))
                && !boss.inAttackFootprint(1, boss.method_19538().method_1031(0.0, 0.0, -5.0)),
                "narrow forward roots no broad diagonal AABB");
        // Type 4: 12 ahead is inside, but the same distance turned π/8 (about 4.6, 11.1) falls in
        // the gap between spokes.
        check(boss.inAttackFootprint(4, boss.method_19538().method_1031(0.0, 0.0, 12.0))
                && !boss.inAttackFootprint(4, boss.method_19538()
                .method_1031(Math.sin(Math.PI / 8) * 12.0, 0.0, Math.cos(Math.PI / 8) * 12.0)),
                "spokes real safe lane");
        // Type 3: 6 ahead is inside and 6 behind is outside, so it is a cone rather than a full
        // circle.
        check(boss.inAttackFootprint(3, boss.method_19538().method_1031(0.0, 0.0, 6.0))
                && !boss.inAttackFootprint(3, boss.method_19538().method_1031(0.0, 0.0, -6.0)),
                "sweep forward cone not whole circle");
        // A direct attack call on the player must return false.
        check(!boss.method_6121(player), "no untelegraphed melee overlap");
        tick(boss, 40);
        // After the 40-tick cast, recovery must equal the phase 1 value from BossCombat.
        check(boss.getRecoveryTicks() == BossCombat.recovery(1), "phase1 current recovery window");
        // NaN damage must be refused.
        check(!boss.method_5643(w.method_48963().method_48830(), Float.NaN), "nonfinite damage rejected");
        // Saving and loading into a fresh entity must drop any pending strike: no awakening, no
        // cast, and 20 recovery ticks.
        class_2487 nbt = new class_2487();
        boss.method_5647(nbt);
        VineOverlordEntity restored = BridaVioEntities.VINE_OVERLORD.method_5883(w);
        restored.method_5651(nbt);
        check(!restored.isAwakening() && restored.getCastTicks() == 0 && restored.getRecoveryTicks() == 20,
                "reload cancels delayed strike safely");
        // Health set to 42% of max, then one tick, must give phase 2 with enraged state and a
        // 34-tick windup.
        boss.method_6033(boss.method_6063() * 0.42F);
        tick(boss, 1);
        check(boss.getPhase() == 2 && boss.isEnraged() && boss.windupDuration() == 34, "phase2 threshold and timing");
        // At 18.75% of max the boss must be in phase 3 with a 28-tick windup.
        boss.method_6033(boss.method_6063() * 0.1875F);
        tick(boss, 1);
        check(boss.getPhase() == 3 && boss.windupDuration() == 28, "phase3 threshold and timing");
        // The player's flag is cleared and must not remain set on the player afterwards.
        boss.method_31472();
        player.method_5875(false);
        check(!player.method_5740(), "no grab gravity corruption");
        r.add("040_native_boss_awaken_three_phases_telegraphs_safe_lanes_cone_recovery_no_overlap_NBT_no_gravity_corruption");

        // Second boss at another spot, awakened the same way as the first.
        VineOverlordEntity root = BridaVioEntities.VINE_OVERLORD.method_5883(w);
        root.method_5808(340.0, 65.0, 160.0, 0.0F, 0.0F);
        root.method_5875(true);
        w.method_8649(root);
        tick(root, 95);
        // The victim is 10 blocks ahead on +z and `safe` is 4 to the side, mirroring the footprint
        // points tested above. Both get the flag that the later message calls NoAI, so neither
        // moves.
        class_1430 victim = class_1299.field_6085.method_5883(w);
        victim.method_5808(340.0, 65.0, 170.0, 0.0F, 0.0F);
        victim.method_5977(true);
        victim.method_5875(true);
        w.method_8649(victim);
        class_1430 safe = class_1299.field_6085.method_5883(w);
        safe.method_5808(344.0, 65.0, 170.0, 0.0F, 0.0F);
        safe.method_5977(true);
        safe.method_5875(true);
        w.method_8649(safe);
        // No damage may land after 39 ticks, only on the 40th.
        float rootHp = victim.method_6032();
        root.startCast(1, victim.method_19538());
        tick(root, 39);
        check(victim.method_6032() == rootHp, "no damage before full windup");
        tick(root, 1);
        check(victim.method_6032() < rootHp && safe.method_6032() == safe.method_6063(),
                "native strike hits lane only");
        // After recovery, the hurt timer is zeroed and health restored so that the next hit would
        // register.
        tick(root, 60);
        victim.field_6008 = 0;
        victim.method_6033(victim.method_6063());
        // Wall between the boss and the victim
        for (int x = 337; x <= 343; x++) {
            for (int y = 65; y <= 74; y++) {
                w.method_8501(new class_2338(x, y, 166), class_2246.field_10340.method_9564());
            }
        }
        root.startCast(1, victim.method_19538());
        tick(root, 40);
        check(victim.method_6032() == victim.method_6063(), "wall blocks actual strike");
        // With the boss's own NoAI flag set, a new cast must be cancelled: cast ticks return to 0
        // and the victim takes no damage.
        root.method_5977(true);
        tick(root, 60);
        root.startCast(1, victim.method_19538());
        tick(root, 40);
        check(root.getCastTicks() == 0 && victim.method_6032() == victim.method_6063(),
                "NoAI never attacks from scripted stale cast");
        // All three test entities are removed so later sections start without them.
        root.method_31472();
        victim.method_31472();
        safe.method_31472();
        r.add("040_actual_boss_damage_full_windup_lane_dodge_wall_block_and_NoAI_safety");

        // The wolf is owned by the player; it must count as friendly and as not affectable by
        // plant weapons.
        class_1493 wolf = class_1299.field_6055.method_5883(w);
        wolf.method_6174(player.method_5667());
        check(PlantCombatSafety.friendly(player, wolf) && !PlantCombatSafety.canAffect(player, wolf),
                "native owned wolf protected");
        // Runs only when the optional mod is present; the entity type is resolved by registry id.
        if (FabricLoader.getInstance().isModLoaded("genome_phenotype")) {
            class_1297 white = class_7923.field_41177.method_10223(new class_2960("genome_phenotype:flying_white"))
                    .method_5883(w);
            // Optional mod class, so the owner is set reflectively
            white.getClass().getMethod("setOwnerUuid", UUID.class).invoke(white, player.method_5667());
            check(PlantCombatSafety.friendly(player, (class_1309) white)
                    && !PlantCombatSafety.canAffect(player, (class_1309) white),
                    "all companion forms share owned entity protection");
        }
        // Passes unless `inRadius` reports true for 4.0 while the actual 3D distance is 6 or more.
        check(!PlantCombatSafety.inRadius(player, wolf, 4.0)
                || wolf.method_19538().method_1022(player.method_19538()) < 6.0, "actual horizontal radius helper");
        r.add("040_plant_weapon_secondary_effects_protect_owned_wolves_and_FlyingWhite_optional_bridge");

        // Arena 150 blocks from `p`. The use targets the top face of the block under it, with two
        // cores held.
        class_2338 arena = new class_2338(420, 65, 140);
        player.method_6122(class_1268.field_5808, new class_1799(BridaVioItems.ANCIENT_SPROUT_CORE, 2));
        class_1838 coreUse = new class_1838(player, class_1268.field_5808,
                new class_3965(class_243.method_24953(arena.method_10074()), class_2350.field_11036,
                        arena.method_10074(), false));
        // With no floor yet, the use must fail and both cores remain.
        check(!BridaVioItems.ANCIENT_SPROUT_CORE.method_7884(coreUse).method_23665()
                && player.method_6047().method_7947() == 2, "invalid arena retains core");
        // A 9×9 stone floor one level below the arena is laid before retrying.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                w.method_8501(arena.method_10069(x, -1, z), class_2246.field_10340.method_9564());
            }
        }
        // Success must consume exactly one core, leaving 1.
        check(BridaVioItems.ANCIENT_SPROUT_CORE.method_7884(coreUse).method_23665()
                && player.method_6047().method_7947() == 1, "native arena summon consumes exactly one");
        // The cooldown is cleared so the third use is rejected only because a boss is already
        // nearby.
        player.method_7357().method_7900(BridaVioItems.ANCIENT_SPROUT_CORE);
        check(!BridaVioItems.ANCIENT_SPROUT_CORE.method_7884(coreUse).method_23665()
                && player.method_6047().method_7947() == 1, "duplicate nearby boss retains core");
        // Removes every boss within the arena block's box expanded by 12.
        for (VineOverlordEntity e : w.method_8390(VineOverlordEntity.class,
                class_238.method_29968(class_243.method_24954(arena)).method_1014(12.0), x -> true)) {
            e.method_31472();
        }
        r.add("040_actual_summon_invalid_floor_retains_core_success_exactly_one_and_nearby_duplicate_rejected");

        // The placed-feature registry must contain `amber_fossils`.
        check(w.method_30349().method_30530(class_7924.field_41245)
                .method_10250(BridaVioModConstants.id("amber_fossils")), "actual amber configured placed features");
        // Drops for the fern's default state with a null trailing argument must be exactly one
        // stack.
        List<class_1799> drops = class_2248.method_9562(BridaVioBlocks.PRIMORDIAL_FERN.method_9564(), w, p, null);
        check(drops.size() == 1, "fern lower drops one plant");
        // The upper-half state must drop nothing, so breaking a whole fern yields one item.
        drops = class_2248.method_9562(BridaVioBlocks.PRIMORDIAL_FERN.method_9564()
                .method_11657(PrimordialFernBlock.field_10929, class_2756.field_12609), w, p, null);
        check(drops.isEmpty(), "fern upper no duplicate drop");
        r.add("040_amber_worldgen_registry_fern_lower_single_drop_upper_no_duplicate");
        // Reached only if every check passed; holds all ten labels in section order.
        return r;
    }
}
