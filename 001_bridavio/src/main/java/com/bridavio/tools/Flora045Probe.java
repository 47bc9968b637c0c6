/*
 * Runs an ordered script of assertions against the Vine Overlord boss and the echo summoning sword
 * inside a dedicated test world, and returns the names of the checks that passed. run lays two
 * arenas, creates fake players and inserts them into the server's online player map by reflection.
 * It then drives the boss through its purification and kill routes and the sword through its
 * summon modes. Each check relies on state left by the earlier calls, so their order matters.
 * check records a name on success and throws AssertionError on the first failure, so a returned
 * list always holds every check that ran.
 */
package com.bridavio.tools;

import com.mojang.authlib.GameProfile;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.entity.VineOverlordEntity;
import com.bridavio.item.EchoSummoningSwordItem;
import com.bridavio.item.BridaVioItems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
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

public final class Flora045Probe {
	/**
	 * Static and shared between calls: run clears it at the start and returns a copy, so a
	 * caller's result is not altered by a later run.
	 */
	private static final List<String> checks = new ArrayList<>();

	public static List<String> run(class_3218 world) throws Exception {
		checks.clear();
		// The level name must match before floor overwrites terrain at fixed coordinates;
		// otherwise the AssertionError stops run first.
		check(world.method_8503().method_27728().method_150().equals("creature-evolution-smoke-world"), "isolated_world");
		// The arena centred on x=540 hosts both bosses and the arena centred on x=590 hosts the
		// sword tests.
		floor(world, 540); floor(world, 590);
		class_3222 player = player(world);
		// Register the fake players directly in the player manager's online map
		Field field = class_3324.class.getDeclaredField("playerMap");
		// If the field name is not found at runtime, getDeclaredField throws NoSuchFieldException
		// out of run before any player has been added.
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<UUID, class_3222> online = (Map<UUID, class_3222>) field.get(world.method_8503().method_3760());
		// The finally block removes this player and the hunter below again, both by the probe's
		// name, so a failed check does not leave either in the online map.
		online.put(player.method_5667(), player);
		try {
			class_161 pure = world.method_8503().method_3851().method_12896(new class_2960("paleo_flora:journey/overlord_purified"));
			class_161 slain = world.method_8503().method_3851().method_12896(new class_2960("paleo_flora:journey/overlord_slain"));
			// Neither advancement may already be done for this new player, so later checks that
			// exactly one became done mean something.
			check(pure != null && slain != null && !player.method_14236().method_12882(pure).method_740() && !player.method_14236().method_12882(slain).method_740(), "two_distinct_native_achievements");
			class_1860<?> recipe = world.method_8433().method_8130(new class_2960("paleo_flora:echo_summoning_sword")).orElse(null);
			check(recipe != null && recipe.method_8110(world.method_30349()).method_31574(BridaVioItems.ECHO_SUMMONING_SWORD), "real_purified_sword_recipe");
			VineOverlordEntity boss = BridaVioEntities.VINE_OVERLORD.method_5883(world);
			boss.method_5808(540.5, 65.0, 150.5, 0.0F, 0.0F);
			boss.method_5875(true);
			check(world.method_8649(boss), "boss_spawn");
			for (int i = 0; i < 65; i++) boss.method_5773();
			class_1792 salve = class_7923.field_41178.method_10223(new class_2960("genome_phenotype:purifying_salve"));
			player.method_6122(class_1268.field_5808, new class_1799(salve, 4));
			// The count must stay at 4 after a refused use, which shows a rejected dose consumes
			// nothing.
			check(!boss.method_5688(player, class_1268.field_5808).method_23665() && player.method_6047().method_7947() == 4, "healthy_boss_rejects_salve_without_cost");
			// Lowering health to 80 and ticking once is the state the next check expects to show
			// phase 3 with a positive recovery counter.
			boss.method_6033(80.0F); boss.method_5773();
			check(boss.getPhase() == 3 && boss.getRecoveryTicks() > 0, "weak_boss_opens_recovery");
			check(boss.method_5688(player, class_1268.field_5808).method_23665() && player.method_6047().method_7947() == 3, "first_real_dose");
			// This second use comes with no world time advanced, so it must fail and leave the
			// stack at 3.
			check(!boss.method_5688(player, class_1268.field_5808).method_23665() && player.method_6047().method_7947() == 3, "dose_interval_enforced");
			class_2487 n = new class_2487(); boss.method_5647(n);
			// The saved tag must hold exactly one dose, matching the single accepted use so far.
			check(n.method_10550("PurityDoses045") == 1, "dose_save_persistent");
			// Advance world time past the dose interval
			world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 21L);
			// The salve count traces one item per accepted dose: 4, then 3, 2 and finally 1 on the
			// third dose, which must also remove the boss.
			check(boss.method_5688(player, class_1268.field_5808).method_23665() && player.method_6047().method_7947() == 2, "second_real_dose");
			world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 21L);
			check(boss.method_5688(player, class_1268.field_5808).method_23665() && player.method_6047().method_7947() == 1 && boss.method_31481(), "third_dose_discards_living_boss");
			check(player.method_14236().method_12882(pure).method_740() && !player.method_14236().method_12882(slain).method_740(), "purification_never_awards_kill_route");
			// The box spans a few blocks around the boss's spawn point at x=540.5, z=150.5 and
			// must contain a dropped purified vine heart.
			check(!world.method_8390(class_1542.class, new class_238(536.0, 65.0, 146.0, 545.0, 72.0, 155.0), e -> e.method_6983().method_31574(BridaVioItems.PURIFIED_VINE_HEART)).isEmpty(), "exclusive_purified_heart_drop");
			class_3222 hunter = player(world); online.put(hunter.method_5667(), hunter);
			VineOverlordEntity doomed = BridaVioEntities.VINE_OVERLORD.method_5883(world);
			doomed.method_5808(540.5, 65.0, 150.5, 0.0F, 0.0F);
			doomed.method_5875(true); doomed.method_6033(1.0F);
			// Health is set to 1 and the hit deals 30 from a damage source attributed to the
			// hunter, so the kill route credits the hunter and not the first player.
			check(world.method_8649(doomed) && doomed.method_5643(world.method_48963().method_48802(hunter), 30.0F), "separate_boss_actually_killed");
			check(hunter.method_14236().method_12882(slain).method_740() && !hunter.method_14236().method_12882(pure).method_740(), "kill_route_never_awards_purification");
			// The hunter is removed here on success; the finally block covers it only when an
			// earlier check throws.
			online.remove(hunter.method_5667());
			class_1799 blade = new class_1799(BridaVioItems.ECHO_SUMMONING_SWORD);
			player.method_5808(590.5, 65.0, 150.5, 0.0F, 0.0F); player.method_6122(class_1268.field_5808, blade);
			check(BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(), "real_sword_summon");
			// Summons are found by the echo summon tag inside the box around the x=590 arena.
			List<class_1308> allies = world.method_8390(class_1308.class, new class_238(582.0, 65.0, 142.0, 599.0, 74.0, 160.0), e -> e.method_5752().contains("paleo_flora.echo_summon"));
			check(allies.size() == 1 && allies.get(0).method_5864() == class_1299.field_6055, "first_mode_owned_wolf");
			player.method_7357().method_7900(BridaVioItems.ECHO_SUMMONING_SWORD);
			check(!BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(), "one_summon_cap");
			// Expiry follows the world clock: after jumping 601 ticks ahead, 20 direct ticks of
			// the ally must see it removed.
			world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 601L);
			for (int i = 0; i < 20; i++) allies.get(0).method_5773();
			check(allies.get(0).method_31481(), "summon_expires_after_reload_safe_world_time");
			// A sneaking use must leave mode 1 stored on the blade stack itself.
			player.method_5660(true); BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808); player.method_5660(false); check(EchoSummoningSwordItem.mode(blade) == 1, "sneak_cycles_mode");
			// Modes 1 to 3 each summon, confirm one live ally, expire it, and then sneak-use to
			// move to the next mode; the last pass skips that step.
			for (int mode = 1; mode < 4; mode++) {
				player.method_7357().method_7900(BridaVioItems.ECHO_SUMMONING_SWORD);
				check(BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808).method_5467().method_23665(), "summon_mode_" + mode);
				// The removal filter keeps allies expired in earlier passes, which can still be
				// returned here, out of the count.
				List<class_1308> current = world.method_8390(class_1308.class, new class_238(582.0, 65.0, 142.0, 599.0, 74.0, 160.0), e -> e.method_5752().contains("paleo_flora.echo_summon") && !e.method_31481());
				check(current.size() == 1, "one_active_ally_mode_" + mode);
				world.method_8503().method_27728().method_27859().method_29034(world.method_8510() + 601L);
				for (int t = 0; t < 20; t++) current.get(0).method_5773();
				check(current.get(0).method_31481(), "expiry_mode_" + mode);
				if (mode < 3) {
					player.method_5660(true); BridaVioItems.ECHO_SUMMONING_SWORD.method_7836(world, player, class_1268.field_5808); player.method_5660(false);
				}
			}
		} finally { online.values().removeIf(p -> p.method_7334().getName().equals("Flora045")); }
		return List.copyOf(checks);
	}
	/**
	 * A random UUID per call keeps each fake player from replacing another entry in the online
	 * map.
	 */
	private static class_3222 player(class_3218 world) {
		class_3222 p = new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), "Flora045"));
		p.field_13987 = new class_3244(world.method_8503(), new class_2535(class_2598.field_11941), p);
		p.method_5808(544.5, 65.0, 150.5, 0.0F, 0.0F); return p;
	}
	/**
	 * Covers x from cx-8 to cx+8 and z from 142 to 160 (x 532 to 548 for cx=540), setting y=64 and
	 * overwriting y=65 to 74 with a second block state.
	 */
	private static void floor(class_3218 world, int cx) {
		for (int x = cx - 8; x <= cx + 8; x++) for (int z = 142; z <= 160; z++) {
			world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
			for (int y = 65; y < 75; y++) world.method_8501(new class_2338(x, y, z), class_2246.field_10124.method_9564());
		}
	}
	private static void check(boolean ok, String name) {
		// A failure appends nothing and its message carries the "045" prefix; successes are stored
		// with a "045_" prefix.
		if (!ok) throw new AssertionError("045 " + name); checks.add("045_" + name);
	}
	private Flora045Probe() { }
}
