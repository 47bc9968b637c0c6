/*
 * Tests the Vine Overlord's sealed fourth phase, the echo summoning sword's full ally cohort, and
 * the two mutually exclusive endings in one test arena, returning the names of passed checks. Fake
 * players are added to the server's online map by reflection, and each is removed by UUID in its
 * own finally block. The checks depend on one another in order. The cohort summoned by the first
 * player breaks the first boss's seal and is still alive when the second boss spawns, so that
 * boss's seal breaks as well. allies finds that player's live summons by tag inside the arena box,
 * and check records or throws exactly as in the 045 probe.
 */
package com.bridavio.tools;

import com.mojang.authlib.GameProfile;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.entity.VineOverlordEntity;
import com.bridavio.item.EchoSummoningSwordItem;
import com.bridavio.item.BridaVioItems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_161;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_7923;

public final class Flora046Probe {
	/**
	 * Cleared at the start of each run and copied on return, so a caller's result does not change
	 * when run is called again.
	 */
	private static final List<String> checks = new ArrayList<>();

	public static List<String> run(class_3218 world) throws Exception {
		checks.clear();
		check(world.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world"), "isolated_world");
		// One arena from x 600 to 640 and z 130 to 170 holds the boss, both players and every
		// summon.
		floor(world);
		// Register the fake players directly in the player manager's online map
		Field field = class_3324.class.getDeclaredField("playerMap"); field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<UUID, class_3222> online = (Map<UUID, class_3222>) field.get(world.method_8503().method_3760());
		class_3222 player = player(world, "Flora046", 625.5); online.put(player.method_5667(), player);
		try {
			class_1860<?> sword = world.method_8433().method_8130(new class_2960("paleo_flora:echo_summoning_sword")).orElse(null);
			class_1860<?> sinew = world.method_8433().method_8130(new class_2960("genome_phenotype:strong_sinew_from_fiber")).orElse(null);
			class_1860<?> pureBlade = world.method_8433().method_8130(new class_2960("paleo_flora:germplasm_blade_purified")).orElse(null);
			check(sword != null && sword.method_8110(world.method_30349()).method_31574(BridaVioItems.ECHO_SUMMONING_SWORD), "pre_boss_sword_recipe");
			check(sinew != null && pureBlade != null, "renewable_gear_and_dual_ending_recipes");
			class_161 pure = world.method_8503().method_3851().method_12896(new class_2960("paleo_flora:journey/overlord_purified"));
			class_161 slain = world.method_8503().method_3851().method_12896(new class_2960("paleo_flora:journey/overlord_slain"));
			check(pure != null && slain != null, "two_ending_achievements");
			VineOverlordEntity boss = BridaVioEntities.VINE_OVERLORD.method_5883(world);
			boss.method_5808(620.5, 65.0, 150.5, 0.0F, 0.0F); boss.method_5875(true);
			check(world.method_8649(boss), "boss_spawn");
			for (int i = 0; i < 65; i++) boss.method_5773();
			// Setting health to the boss's own sealHealth and ticking once must put it in phase 4
			// with the seal still intact.
			boss.method_6033(boss.sealHealth()); boss.method_5773();
			check(boss.getPhase() == 4 && !boss.isSealBroken() && boss.method_6032() == boss.sealHealth(), "fourth_phase_starts_sealed");
			// A 1000-point hit from the player must be refused and leave health exactly at
			// sealHealth.
			check(!boss.method_5643(world.method_48963().method_48802(player), 1000.0F) && boss.method_6032() == boss.sealHealth(), "sealed_health_cannot_be_killed");
			class_1792 salve = class_7923.field_41178.method_10223(new class_2960("genome_phenotype:purifying_salve"));
			player.method_6122(class_1268.field_5808, new class_1799(salve, 4));
			check(!boss.method_5688(player, class_1268.field_5808).method_23665() && player.method_6047().method_7947() == 4, "sealed_boss_cannot_be_purified");
			// This stack is kept in a variable so the same item, with any mode stored on it, can
			// be put back in hand for the dismissal later.
			class_1799 sword046 = new class_1799(BridaVioItems.ECHO_SUMMONING_SWORD); player.method_6122(class_1268.field_5808, sword046);
			check(BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(), "whole_cohort_summoned");
			List<class_1308> group = allies(world, player.method_5667());
			// Together with the ten-species check below, this pins the roster to ten entries, each
			// summoned once.
			check(group.size() == EchoSummoningSwordItem.roster().size(), "exactly_ten_allies");
			HashSet<String> species = new HashSet<>();
			for (class_1308 ally : group) {
				// Each ally's registry path is collected and must also appear as that ally's
				// species tag.
				class_2960 id = class_7923.field_41177.method_10221(ally.method_5864()); species.add(id.method_12832());
				check(ally.method_5752().contains(EchoSummoningSwordItem.speciesTag(id.method_12832())), "species_tag_" + id.method_12832());
			}
			check(species.containsAll(EchoSummoningSwordItem.roster()) && species.size() == 10, "all_species_once");
			class_1308 white = group.stream().filter(e -> class_7923.field_41177.method_10221(e.method_5864()).method_12832().equals("flying_white")).findFirst().orElseThrow();
			// Ownership is read from the saved tag's Owner UUID rather than from a method on the
			// entity.
			class_2487 nbt = new class_2487(); white.method_5647(nbt); check(player.method_5667().equals(nbt.method_25926("Owner")), "flying_white_owned");
			player.method_7357().method_7900(BridaVioItems.ECHO_SUMMONING_SWORD);
			check(!BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(), "one_cohort_cap");
			// A single boss tick with the cohort alive must break the seal, and the saved tag must
			// then carry SummonSealBroken046.
			boss.method_5773(); check(boss.isSealBroken(), "cohort_breaks_seal");
			class_2487 boss046Nbt = new class_2487(); boss.method_5647(boss046Nbt); check(boss046Nbt.method_10577("SummonSealBroken046"), "seal_state_persisted");
			// A fresh stack of four salves replaces the sword in the main hand so doses can be
			// given.
			player.method_6122(class_1268.field_5808, new class_1799(salve, 4));
			for (int d = 0; d < 3; d++) {
				// Advance world time past the dose interval before each further dose
				if (d > 0) { world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 21L); }
				check(boss.method_5688(player, class_1268.field_5808).method_23665(), "purify_dose_" + (d + 1));
			}
			check(boss.method_31481() && player.method_14236().method_12882(pure).method_740() && !player.method_14236().method_12882(slain).method_740(), "purification_excludes_kill");
			check(!world.method_8390(class_1542.class, new class_238(616.0, 65.0, 146.0, 625.0, 74.0, 155.0), e -> e.method_6983().method_31574(BridaVioItems.PURIFIED_VINE_HEART)).isEmpty(), "purified_heart_reward");

			// The hunter stands at x=621.5, next to the spawn point; the inner finally removes it
			// by UUID, since the outer one removes only the first player.
			class_3222 killer = player(world, "Flora046Hunter", 621.5); online.put(killer.method_5667(), killer);
			try {
				VineOverlordEntity second = BridaVioEntities.VINE_OVERLORD.method_5883(world);
				second.method_5808(620.5, 65.0, 150.5, 0.0F, 0.0F); second.method_5875(true);
				check(world.method_8649(second), "second_boss_spawn");
				for (int i = 0; i < 65; i++) second.method_5773();
				// No new summon happens for the second boss, so its seal breaking depends on the
				// first player's cohort still being alive.
				second.method_6033(second.sealHealth()); second.method_5773(); check(second.isSealBroken(), "second_boss_reuses_active_cohort");
				// With the seal broken, the same 1000-point hit must now land and leave the boss
				// dead.
				check(second.method_5643(world.method_48963().method_48802(killer), 1000.0F) && second.method_29504(), "unsealed_boss_can_be_killed");
				check(killer.method_14236().method_12882(slain).method_740() && !killer.method_14236().method_12882(pure).method_740(), "kill_excludes_purification");
			} finally { online.remove(killer.method_5667()); }

			player.method_6122(class_1268.field_5808, sword046); player.method_5660(true);
			// A sneaking use with the kept sword counts as the dismiss action and must empty
			// allies.
			check(BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(), "dismiss_action");
			player.method_5660(false); check(allies(world, player.method_5667()).isEmpty(), "whole_cohort_dismissed");
			player.method_7357().method_7900(BridaVioItems.ECHO_SUMMONING_SWORD);
			check(BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(), "cohort_resummon");
			List<class_1308> reincarnation = allies(world, player.method_5667()); check(reincarnation.size() == 10, "resummon_exact_count");
			// After jumping 801 ticks, each ally is ticked directly up to 20 times, stopping early
			// once it is removed.
			world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 801L);
			for (class_1308 ally : reincarnation) for (int t = 0; t < 20 && !ally.method_31481(); t++) ally.method_5773();
			check(allies(world, player.method_5667()).isEmpty(), "all_cohort_members_expire");
		} finally { online.remove(player.method_5667()); }
		return List.copyOf(checks);
	}

	private static List<class_1308> allies(class_3218 world, UUID owner) {
		// Only live mobs carrying both the echo summon tag and this owner's tag count, so removed
		// entities and other owners' summons are excluded.
		return world.method_8390(class_1308.class, new class_238(600.0, 65.0, 130.0, 641.0, 77.0, 171.0), e -> e.method_5805() && e.method_5752().contains("paleo_flora.echo_summon") && e.method_5752().contains(EchoSummoningSwordItem.ownerTag(owner)));
	}
	private static class_3222 player(class_3218 world, String name, double x) {
		// The random UUID keeps the two fake players distinct in the online map; the name and x
		// position are chosen by the caller.
		class_3222 p = new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), name));
		p.field_13987 = new class_3244(world.method_8503(), new class_2535(class_2598.field_11941), p);
		p.method_5808(x, 65.0, 150.5, 0.0F, 0.0F); return p;
	}
	private static void floor(class_3218 world) {
		// Sets y=64 and overwrites y=65 to 76 with a second block state across the whole 41 by 41
		// block area.
		for (int x = 600; x <= 640; x++) for (int z = 130; z <= 170; z++) {
			world.method_8501(new class_2338(x,64,z), class_2246.field_10340.method_9564());
			for (int y = 65; y < 77; y++) world.method_8501(new class_2338(x,y,z), class_2246.field_10124.method_9564());
		}
	}
	/**
	 * A failure throws with the "046" prefix and records nothing; a success appends the name with
	 * a "046_" prefix.
	 */
	private static void check(boolean ok, String name) { if (!ok) throw new AssertionError("046 " + name); checks.add("046_" + name); }
	private Flora046Probe() { }
}
