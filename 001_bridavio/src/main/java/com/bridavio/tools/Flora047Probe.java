/*
 * Runs an in-world scenario against a boss entity and a crown-and-pitcher block pair, asserting
 * each step and returning the labels of the checks that passed. run clears the shared checks list
 * and stops unless the world's property string matches the expected smoke world. It then rebuilds
 * a floored, cleared arena, adds a fake player to the server's player map, and drives the boss
 * through seal, summon, dose, reload and kill paths before calling modularPlants for the block and
 * recipe checks. Every assertion goes through check, which throws on the first failure so no later
 * step runs on a broken state. The finally block removes the player, the arena's mobs and the
 * dropped items whatever happened.
 */
package com.bridavio.tools;

import com.mojang.authlib.GameProfile;
import com.bridavio.block.BridaVioBlocks;
import com.bridavio.block.PitcherCrownBlock;
import com.bridavio.block.TitanPitcherBlock;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.entity.VineOverlordEntity;
import com.bridavio.item.BridaVioItems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_161;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1860;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2598;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

public final class Flora047Probe {
	/**
	 * Holds the labels of passed checks for one run; it is static, so run clears it at the start
	 * and returns a copy at the end.
	 */
	private static final List<String> checks = new ArrayList<>();

	/**
	 * A failure throws AssertionError with the "047 " prefix, so the label never reaches checks; a
	 * success records it with a "047_" prefix.
	 */
	private static void check(boolean ok, String name) {
		if (!ok) throw new AssertionError("047 " + name);
		checks.add("047_" + name);
	}

	/**
	 * Writes world.method_8510() + ticks through the server's saved properties without ticking any
	 * entity, e.g. 1000 becomes 1021 for ticks 21; the dose and pause checks use it to get past
	 * waits measured against that value.
	 */
	private static void advance(class_3218 world, long ticks) {
		world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + ticks);
	}

	/**
	 * Spawns a fresh boss at a fixed spot inside the arena and fails the run if the world rejects
	 * it; the 65 hand-driven ticks run the boss's own tick logic before it is returned.
	 */
	private static VineOverlordEntity boss(class_3218 world) {
		VineOverlordEntity boss = BridaVioEntities.VINE_OVERLORD.method_5883(world);
		boss.method_5808(710.5D, 65D, 150.5D, 0F, 0F);
		boss.method_5875(true);
		check(world.method_8649(boss), "boss_spawn");
		for (int i = 0; i < 65; i++) boss.method_5773();
		return boss;
	}

	/**
	 * Uses whatever stack is in the player's main hand on the boss; callers read method_23665() on
	 * the result and the salve count to tell a charged dose from a refused one.
	 */
	private static class_1269 dose(class_3222 player, VineOverlordEntity boss) {
		return player.method_6047().method_7920(player, boss, class_1268.field_5808);
	}

	public static List<String> run(class_3218 world) throws Exception {
		checks.clear();
		// Nothing is changed before this passes, because the next loop overwrites a 47 by 42
		// column area.
		check(world.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world"), "isolated_world_only");
		// Sets the floor layer at y 64 and overwrites the 13 layers from y 65 to 77 above it.
		for (int x = 690; x < 737; x++) for (int z = 130; z < 172; z++) {
			world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
			for (int y = 65; y < 78; y++) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
		}
		class_3222 player = new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), "Flora047"));
		// The fake player gets a handler over a new connection object, so code that reads
		// field_13987 finds it set.
		player.field_13987 = new class_3244(world.method_8503(), new class_2535(class_2598.field_11941), player);
		player.method_5808(714.5D, 65D, 150.5D, 0F, 0F);
		// Register the fake player in the server's player map so lookups by UUID find it.
		Field field = class_3324.class.getDeclaredField("playerMap");
		// getDeclaredField finds the field whatever its access modifier, and setAccessible lets
		// get read it.
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<UUID, class_3222> online = (Map<UUID, class_3222>) field.get(world.method_8503().method_3760());
		// Removed again in the finally block, so the fake player does not stay in the map after
		// run.
		online.put(player.method_5667(), player);
		// Eight salves; later checks track the count to prove exactly which doses were charged: 8
		// until the first accepted dose, then 7, 6 and 5.
		class_1799 salve = new class_1799(class_7923.field_41178.method_10223(new class_2960("genome_phenotype:purifying_salve")), 8);
		player.method_6122(class_1268.field_5808, salve);
		try {
			VineOverlordEntity boss = boss(world);
			// Right after spawn the dose must be refused and cost nothing.
			check(!dose(player, boss).method_23665() && salve.method_7947() == 8, "item_route_early_stage_no_charge");
			// A 1000-point hit must leave the boss alive with health at or above sealHealth(), so
			// damage alone cannot pass the seal.
			boss.method_5643(world.method_48963().method_48802(player), 1000F);
			check(boss.method_5805() && boss.method_6032() >= boss.sealHealth(), "huge_hit_cannot_skip_health_lock");
			// Health is set straight to sealHealth(), and one tick lets the boss react before the
			// sealed-stage dose check.
			boss.method_6033(boss.sealHealth());
			boss.method_5773();
			check(!dose(player, boss).method_23665() && salve.method_7947() == 8, "item_route_sealed_no_charge");

			class_1799 sword = new class_1799(BridaVioItems.ECHO_SUMMONING_SWORD);
			player.method_6122(class_1268.field_5808, sword);
			// Only an actual use of the sword, followed by one boss tick, is what the check below
			// requires to break the seal.
			check(BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(), "real_cohort_summon");
			boss.method_5773();
			check(boss.isSealBroken(), "real_cohort_unlock");
			// get(0) throws if no mob in the arena carries the echo tag, which ends the run here.
			class_1308 echo = world.method_8390(class_1308.class, new class_238(690, 65, 130, 737, 78, 172),
				e -> e.method_5752().contains("paleo_flora.echo_summon")).get(0);
			// A hit from the echo must report failure and leave the boss alive.
			check(!boss.method_5643(world.method_48963().method_48812(echo), 10000F) && boss.method_5805(), "echo_cannot_steal_final_kill");
			// The second sword use runs with method_5660(true), and the flag is reset right after
			// so it does not carry into later interactions.
			player.method_5660(true);
			BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808);
			player.method_5660(false);
			// After method_5980(null) and 160 ticks, the boss must report zero recovery ticks and
			// phase 4.
			boss.method_5980(null);
			for (int i = 0; i < 160; i++) boss.method_5773();
			check(boss.getRecoveryTicks() == 0 && boss.getPhase() == 4, "no_recovery_window_required");

			// The same salve stack object, still at 8, goes back into the main hand, so every
			// count check below reads this one stack.
			player.method_6122(class_1268.field_5808, salve);
			// With method_5977(true) the dose must be refused; the flag is cleared right after so
			// it does not block later doses.
			boss.method_5977(true);
			check(!dose(player, boss).method_23665() && salve.method_7947() == 8, "no_ai_no_charge");
			boss.method_5977(false);
			// At x 730.5 the player is 20 blocks from the boss's spawn x of 710.5 and the dose
			// must be refused; the next line moves back to 714.5, 4 blocks away.
			player.method_5808(730.5D, 65D, 150.5D, 0F, 0F);
			check(!dose(player, boss).method_23665() && salve.method_7947() == 8, "out_of_range_no_charge");
			player.method_5808(714.5D, 65D, 150.5D, 0F, 0F);
			// A cast with id 6 aimed 10 blocks along z, ticked for its full windupDuration(),
			// leaves pending waves for the first dose to cancel.
			boss.startCast(6,
				boss.method_19538().method_1031(0D, 0D, 10D));
			int crownWindup = boss.windupDuration();
			for (int i = 0; i < crownWindup; i++) boss.method_5773();
			check(boss.hasPendingWaves(), "0410_scripted_pending_wave_before_purification");
			// The first accepted dose takes the salve from 8 to 7 and must clear pending waves and
			// cast ticks.
			check(dose(player, boss).method_23665() && salve.method_7947() == 7, "actual_item_first_dose_outside_recovery");
			check(!boss.hasPendingWaves() && boss.getCastTicks() == 0, "0410_first_dose_cancels_all_pending_damage");
			// A repeat with no time advanced must be refused, leaving 7.
			check(!dose(player, boss).method_23665() && salve.method_7947() == 7, "one_second_debounce_no_double_charge");
			// While the purification is running, a 10000-point hit from the player must fail.
			check(!boss.method_5643(world.method_48963().method_48802(player), 10000F) && boss.method_5805(), "purification_pause_protects_ending");

			// Saves to NBT, discards the boss and loads the data into a new entity, so the state
			// that follows comes only from what was written.
			class_2487 save = new class_2487();
			boss.method_5647(save);
			boss.method_31472();
			VineOverlordEntity restored = BridaVioEntities.VINE_OVERLORD.method_5883(world);
			restored.method_5651(save);
			check(world.method_8649(restored), "reload_during_purification");
			class_2487 savedAgain = new class_2487();
			restored.method_5647(savedAgain);
			// PurityDoses045 must read 1, the single dose given so far.
			check(restored.isSealBroken() && restored.getPhase() == 4
				&& savedAgain.method_10550("PurityDoses045") == 1, "dose_seal_phase_survive_reload");
			// Healing 25 above sealHealth() must keep phase 4.
			restored.method_6033(restored.sealHealth() + 25F);
			check(restored.getPhase() == 4, "healing_does_not_relock_final_stage");
			// 21 ticks is one past 20, the one-second gap at 20 ticks a second, so the second dose
			// may charge (7 to 6).
			advance(world, 21L);
			check(dose(player, restored).method_23665() && salve.method_7947() == 6, "actual_item_second_dose");
			advance(world, 21L);
			// The third dose takes the salve to 5, and method_31481() must then be true for the
			// boss.
			check(dose(player, restored).method_23665() && salve.method_7947() == 5
				&& restored.method_31481(), "actual_item_third_dose_finishes");
			// Both advancements are looked up by id; the check below requires the purified one
			// done and the slain one not.
			class_161 pure = world.method_8503().method_3851().method_12896(new class_2960("paleo_flora:journey/overlord_purified"));
			class_161 slain = world.method_8503().method_3851().method_12896(new class_2960("paleo_flora:journey/overlord_slain"));
			check(player.method_14236().method_12882(pure).method_740()
				&& !player.method_14236().method_12882(slain).method_740(), "item_purification_reward_not_kill_achievement");
			// Both scans use the same box around the boss's spot: exactly one heart and no whip
			// may lie there.
			check(world.method_8390(class_1542.class, new class_238(705, 65, 145, 716, 77, 156),
				e -> e.method_6983().method_31574(BridaVioItems.PURIFIED_VINE_HEART)).size() == 1, "one_purified_heart_exactly");
			check(world.method_8390(class_1542.class, new class_238(705, 65, 145, 716, 77, 156),
				e -> e.method_6983().method_31574(BridaVioItems.VINE_WHIP)).isEmpty(), "no_death_loot_on_purification");

			// A second boss reaches the final stage without replaying the fight: its own saved
			// data gets SummonSealBroken046 and FinalPhaseReached047 set true and Health 60, then
			// is loaded back.
			VineOverlordEntity killable = boss(world);
			class_2487 state = new class_2487();
			killable.method_5647(state);
			state.method_10556("SummonSealBroken046", true);
			state.method_10556("FinalPhaseReached047", true);
			state.method_10548("Health", 60F);
			killable.method_5651(state);
			// The clock steps 21 ticks past the previous accepted dose before this one.
			advance(world, 21L);
			check(dose(player, killable).method_23665(), "alternative_battle_begin_purification");
			// 101 ticks is one past 100, five seconds at 20 ticks a second; after that the
			// 10000-point hit must succeed and method_29504() be true.
			advance(world, 101L);
			check(killable.method_5643(world.method_48963().method_48802(player), 10000F)
				&& killable.method_29504(), "can_change_to_kill_after_five_second_pause");

			// The class is looked up by name, so its absence throws ClassNotFoundException and
			// fails the run.
			Class<?> handbook = Class.forName("com.selsaria.phenotype.item.RecipeHandbookData");
			List<?> pages = (List<?>) handbook.getMethod("carePages").invoke(null);
			int current = 0;
			// Counts pages whose title text starts with "0.4.7"; exactly four are required.
			for (Object page : pages) if (((class_2561) page.getClass().getMethod("title").invoke(page)).getString().startsWith("0.4.7")) current++;
			check(current == 4, "both_handbooks_share_four_current_guides");
			Class<?> tabs = Class.forName("com.selsaria.phenotype.item.ModCreativeTabs");
			List<?> plants = (List<?>) tabs.getMethod("contents", String.class).invoke(null, "plants");
			@SuppressWarnings("unchecked")
			List<class_1799> stacks = (List<class_1799>) tabs.getMethod("catalogStacks").invoke(null);
			// The plants tab must hold 8 entries and the catalog must contain the sword.
			check(plants.size() == 8 && stacks.stream().anyMatch(s -> s.method_31574(BridaVioItems.ECHO_SUMMONING_SWORD)),
				"unified_catalog_has_plant_and_sword");
			// Runs with the same fake player while it is still in the player map.
			modularPlants(world, player);
		} finally {
			online.remove(player.method_5667());
			// Discards every mob in the arena box, including bosses and echo summons the checks
			// left behind.
			world.method_8390(class_1308.class, new class_238(690, 65, 130, 737, 78, 172), e -> true).forEach(class_1297::method_31472);
			// Dropped items go too, out to the pitcher at x 751, so a later run counts only its own drops.
			world.method_8390(class_1542.class, new class_238(690, 65, 130, 755, 78, 172), e -> true).forEach(class_1297::method_31472);
		}
		// The returned copy is unmodifiable and does not change when the next run clears checks.
		return List.copyOf(checks);
	}

	/**
	 * Adds up stack counts of leaf-cutting item entities within 3 blocks of pos, so one drop of
	 * two counts as 2, not 1.
	 */
	private static int cuttings(class_3218 world, class_2338 pos) {
		return world.method_8390(class_1542.class, new class_238(pos).method_1014(3D),
			e -> e.method_6983().method_31574(BridaVioItems.ANCIENT_LEAF_CUTTINGS)).stream()
			.mapToInt(e -> e.method_6983().method_7947()).sum();
	}

	/**
	 * Builds a pitcher base with a block below and empty space above. It then tests crown
	 * placement, regrowth, harvesting, bottling, removal, a stem-based variant and recipe
	 * registration in that order. Each step depends on the block states the previous one left.
	 */
	private static void modularPlants(class_3218 world, class_3222 player) throws Exception {
		class_2338 base = new class_2338(751, 65, 150);
		world.method_8501(base.method_10074(), class_2246.field_10340.method_9564());
		world.method_8501(base, BridaVioBlocks.TITAN_PITCHER.method_9564());
		world.method_8501(base.method_10084(), class_2246.field_10124.method_9564());
		player.method_5808(753D, 65D, 150D, 0F, 0F);
		class_1799 crown = new class_1799(BridaVioBlocks.TITAN_PITCHER_CROWN, 2);
		player.method_6122(class_1268.field_5808, crown);
		// Targets the center of the base's top face, half a block above its center; it is reused
		// later for the uncrowned pitcher check.
		class_3965 hit = new class_3965(class_243.method_24953(base).method_1031(0D, .5D, 0D), class_2350.field_11036, base, false);
		// Placing must succeed and use one of the two crowns.
		check(((class_1747) crown.method_7909()).method_7712(new class_1750(player, class_1268.field_5808, crown, hit)).method_23665()
			&& crown.method_7947() == 1, "actual_crown_placement_one_material");
		class_2338 upper = base.method_10084();
		class_2680 crownState = world.method_8320(upper);
		// A freshly placed crown must not be LEAFY.
		check(crownState.method_27852(BridaVioBlocks.TITAN_PITCHER_CROWN)
			&& !crownState.method_11654(PitcherCrownBlock.LEAFY), "placement_cannot_reset_harvest_cooldown");
		((PitcherCrownBlock) crownState.method_26204()).method_9588(crownState, world, upper, world.field_9229);
		// One direct method_9588 call with the world's random must turn LEAFY on while the pitcher
		// sits below.
		check(world.method_8320(upper).method_11654(PitcherCrownBlock.LEAFY), "living_base_regrows_crown");
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8868));
		// A baseline count, so later checks measure only the change and ignore cuttings already
		// lying there.
		int old = cuttings(world, upper);
		check(world.method_8320(upper).method_26174(world, player, class_1268.field_5808,
			new class_3965(class_243.method_24953(upper), class_2350.field_11036, upper, false)).method_23665(), "shears_harvest_crown");
		// One harvest must add exactly 1 cutting and clear LEAFY.
		check(cuttings(world, upper) == old + 1 && !world.method_8320(upper).method_11654(PitcherCrownBlock.LEAFY),
			"exact_one_cutting_and_consumed_ready_state");
		// A second click on the now non-leafy crown; the count must stay at old + 1.
		world.method_8320(upper).method_26174(world, player, class_1268.field_5808,
			new class_3965(class_243.method_24953(upper), class_2350.field_11036, upper, false));
		check(cuttings(world, upper) == old + 1, "no_repeat_click_cuttings");
		// With two of field_8469 in hand, the crown click must pass through to the base: 1 left in
		// hand, base not FILLED, one more protein fluid in the inventory.
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8469, 2));
		int oldFluid = player.method_31548().method_18861(BridaVioItems.CONCENTRATED_PROTEIN_FLUID);
		check(world.method_8320(upper).method_26174(world, player, class_1268.field_5808,
			new class_3965(class_243.method_24953(upper), class_2350.field_11036, upper, false)).method_23665()
			&& player.method_6047().method_7947() == 1 && !world.method_8320(base).method_11654(TitanPitcherBlock.FILLED)
			&& player.method_31548().method_18861(BridaVioItems.CONCENTRATED_PROTEIN_FLUID) == oldFluid + 1,
			"crown_click_delegates_one_bottle_one_fluid");
		// Repeats with the base empty; the hand must still hold 1.
		world.method_8320(upper).method_26174(world, player, class_1268.field_5808,
			new class_3965(class_243.method_24953(upper), class_2350.field_11036, upper, false));
		check(player.method_6047().method_7947() == 1, "empty_base_no_double_bottle_charge");

		// The base is broken with drops on; the crown above must turn to air and drop exactly one
		// crown item.
		world.method_22352(base, true);
		check(world.method_8320(upper).method_26215(), "remove_base_removes_unsupported_crown");
		check(world.method_8390(class_1542.class, new class_238(base).method_1014(3D),
			e -> e.method_6983().method_31574(BridaVioBlocks.TITAN_PITCHER_CROWN.method_8389())).stream()
			.mapToInt(e -> e.method_6983().method_7947()).sum() == 1, "unsupported_crown_drops_exactly_once");
		// A stem under a non-leafy crown: one random tick must not make it leafy, and shears must
		// neither succeed nor add cuttings.
		world.method_8501(base, BridaVioBlocks.ANCIENT_PLANT_STEM.method_9564());
		world.method_8501(upper, BridaVioBlocks.TITAN_PITCHER_CROWN.method_9564().method_11657(PitcherCrownBlock.LEAFY, false));
		((PitcherCrownBlock) BridaVioBlocks.TITAN_PITCHER_CROWN).method_9588(world.method_8320(upper), world, upper, world.field_9229);
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8868));
		old = cuttings(world, upper);
		check(!world.method_8320(upper).method_11654(PitcherCrownBlock.LEAFY) && !world.method_8320(upper).method_26174(world, player,
			class_1268.field_5808, new class_3965(class_243.method_24953(upper), class_2350.field_11036, upper, false)).method_23665()
			&& cuttings(world, upper) == old, "decorative_stem_does_not_forge_living_resources");
		// A plain pitcher with nothing above, using the hit from the first placement.
		world.method_8501(base, BridaVioBlocks.TITAN_PITCHER.method_9564());
		world.method_8501(upper, class_2246.field_10124.method_9564());
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8469));
		check(world.method_8320(base).method_26174(world, player, class_1268.field_5808, hit).method_23665()
			&& !world.method_8320(base).method_11654(TitanPitcherBlock.FILLED), "old_uncrowned_pitcher_still_harvestable");

		// For each name, the "_047" recipe must exist (orElseThrow fails the run otherwise), its
		// result must be the item registered under the bare name, and the handbook's crafting
		// pages must list the recipe id.
		for (String name : List.of("ancient_plant_stem", "ancient_leaf_cluster", "titan_pitcher_crown")) {
			class_2960 id = new class_2960("paleo_flora", name + "_047");
			class_1860<?> recipe = world.method_8433().method_8130(id).orElseThrow();
			check(recipe.method_8110(world.method_30349()).method_31574(class_7923.field_41178.method_10223(new class_2960("paleo_flora", name))), "modular_recipe_" + name);
			Class<?> handbook = Class.forName("com.selsaria.phenotype.item.RecipeHandbookData");
			List<?> pages = (List<?>) handbook.getMethod("craftingPages", class_1937.class).invoke(null, world);
			boolean found = false;
			for (Object page : pages) if (id.equals(page.getClass().getMethod("id").invoke(page))) found = true;
			check(found, "both_books_real_recipe_" + name);
		}
		// method_11657 fails on a block without the axis property, so this also proves the stem's
		// default state carries it.
		check(BridaVioBlocks.ANCIENT_PLANT_STEM.method_9564().method_11657(class_2741.field_12496, class_2350.class_2351.field_11048)
			.method_11654(class_2741.field_12496) == class_2350.class_2351.field_11048, "stem_native_axis_orientation");
	}

	private Flora047Probe() {
	}
}
