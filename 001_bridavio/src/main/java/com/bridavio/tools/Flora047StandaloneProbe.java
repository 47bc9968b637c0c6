/*
 * Checks the flora content with the genome_phenotype mod absent, throwing AssertionError at the
 * first mismatch and otherwise returning fixed result labels. It compares the standalone creative
 * tab against every paleo_flora item and checks the recipes and the timing helper. It then spawns
 * a boss and a fake player to prove the seal breaks, an empty hand is refused and the boss can be
 * killed. It keeps no shared state and rebuilds no arena.
 */
package com.bridavio.tools;

import com.mojang.authlib.GameProfile;
import com.bridavio.FloraTiming;
import com.bridavio.BridaVioMod;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.entity.VineOverlordEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7923;

public final class Flora047StandaloneProbe {
	public static List<String> run(class_3218 world) {
		if (FabricLoader.getInstance().isModLoaded("genome_phenotype")) throw new AssertionError("Core still present");
		class_1761 group = BridaVioMod.PALEO_FLORA_GROUP;
		if (group == null) throw new AssertionError("No standalone tab");
		// Fills the tab's entries from the world's feature set and registries before
		// method_47313() is read below.
		group.method_47306(new class_1761.class_8128(world.method_45162(), false, world.method_30349()));
		HashSet<class_1792> expected = new HashSet<>();
		for (class_1792 i : class_7923.field_41178) if (class_7923.field_41178.method_10221(i).method_12836().equals("paleo_flora")) expected.add(i);
		ArrayList<class_1799> stacks = new ArrayList<>(group.method_47313());
		HashSet<class_1792> actual = new HashSet<>();
		for (class_1799 s : stacks) actual.add(s.method_7909());
		// A set smaller than the stack list means a duplicate, e.g. 12 stacks holding 11 distinct
		// items fails.
		if (actual.size() != stacks.size() || !actual.equals(expected)) throw new AssertionError("Missing or duplicate standalone flora items");
		// Exactly one registered tab id may use the paleo_flora namespace.
		if (class_7923.field_44687.method_10235().stream().filter(id -> id.method_12836().equals("paleo_flora")).count() != 1) throw new AssertionError("Extra standalone tabs");
		for (String id : List.of("ancient_plant_stem", "ancient_leaf_cluster", "titan_pitcher_crown")) {
			if (world.method_8433().method_8130(new class_2960("paleo_flora", id + "_047")).isEmpty()) throw new AssertionError("Missing modular recipe");
		}
		for (String cross : List.of("fern_resin", "concentrated_protein_to_sample")) {
			if (world.method_8433().method_8130(new class_2960("paleo_flora", cross)).isPresent()) throw new AssertionError("Cross mod recipe leaked");
		}
		// FloraTiming.ticks(world, 160) must give 80 in this setup.
		if (FloraTiming.ticks(world, 160) != 80) throw new AssertionError("Standalone timing");
		VineOverlordEntity boss = BridaVioEntities.VINE_OVERLORD.method_5883(world);
		boss.method_5808(40D, 70D, 40D, 0F, 0F);
		boss.method_5875(true);
		world.method_8649(boss);
		for (int i = 0; i < 65; i++) boss.method_5773();
		// Setting health to sealHealth() and one tick must break the seal with no summon involved.
		boss.method_6033(boss.sealHealth());
		boss.method_5773();
		if (!boss.isSealBroken()) throw new AssertionError("Standalone Boss demands unavailable core animals");
		class_3222 player = new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), "Alone047"));
		player.field_13987 = new class_3244(world.method_8503(), new class_2535(class_2598.field_11941), player);
		player.method_5808(42D, 70D, 40D, 0F, 0F);
		// An empty stack must yield field_5811 rather than a charged dose.
		if (boss.applyPurificationDose(player, class_1799.field_8037) != class_1269.field_5811) throw new AssertionError("Missing purifier must not resolve to air");
		if (!boss.method_5643(world.method_48963().method_48802(player), 10000F) || !boss.method_29504()) throw new AssertionError("Standalone Boss cannot be slain");
		boss.method_31472();
		// The labels are fixed; only the item count in the first one comes from the run.
		return List.of("047_standalone_one_tab_all_" + actual.size() + "_items_once",
			"047_standalone_three_modular_recipes_no_missing_core_recipes",
			"047_standalone_default_80_tick_crown_regrowth",
			"047_standalone_boss_not_locked_by_unavailable_animals",
			"047_standalone_empty_hand_not_free_purification",
			"047_standalone_boss_can_be_slain");
	}

	private Flora047StandaloneProbe() {
	}
}
