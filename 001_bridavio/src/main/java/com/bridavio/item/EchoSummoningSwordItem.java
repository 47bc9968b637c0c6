/*
 * Summons a fixed roster of mobs from another namespace around the player for a limited time, and
 * tags each with its owner, species and expiry so later uses can find it. Sneaking dismisses the
 * player's current summons, and a use is refused while any are alive. Otherwise every mob is
 * created and placed clear of those before it, and only once all have places are they added to the
 * world. If a later spawn fails, the mobs already added are removed. Durability, cooldown and the
 * count message follow only a full spawn.
 */
package com.bridavio.item;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public final class EchoSummoningSwordItem extends class_1829 {
	public static final String TAG = "paleo_flora.echo_summon";
	private static final List<String> ROSTER = List.of("flying_white", "elephant", "mammoth", "ice_elk", "river_giant_turtle", "lantern_moth", "hornback_beast", "icewing_lizard", "dodo", "saber_cat");
	private static final int DURATION = 800;
	private static final int COOLDOWN = 400;
	private static final int DURABILITY_COST = 12;

	public EchoSummoningSwordItem(class_1792.class_1793 settings) {
		// Stack size 1 and 786 durability are forced onto the settings passed in.
		super(class_1834.field_8930, 4, -2.4f, settings.method_7889(1).method_7895(786));
	}

	public static List<String> roster() {
		return ROSTER;
	}

	public static String ownerTag(UUID owner) {
		return "paleo_flora.owner." + owner;
	}

	public static String speciesTag(String species) {
		return "paleo_flora.species." + species;
	}

	/**
	 * Adds four tags: the shared marker, the owner's UUID, the species name and the world time at
	 * which the summon expires.
	 */
	public static void mark(class_1297 entity, UUID owner, String species, long expires) {
		entity.method_5780(TAG);
		entity.method_5780(ownerTag(owner));
		entity.method_5780(speciesTag(species));
		entity.method_5780("paleo_flora.expire." + expires);
	}

	@Deprecated
	public static int mode(class_1799 stack) {
		return 0;
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		if (world.field_9236) return class_1271.method_29237(stack, true);
		class_3218 server = (class_3218) world;
		String owner = ownerTag(user.method_5667());
		List<class_1297> existing = new ArrayList<>();
		// Scans every loaded entity in this world for living ones that carry both the marker and
		// this player's owner tag.
		for (class_1297 entity : server.method_27909()) if (entity.method_5805() && entity.method_5752().contains(TAG) && entity.method_5752().contains(owner)) existing.add(entity);
		if (user.method_5715()) {
			for (class_1297 entity : existing) entity.method_31472();
			user.method_7353(class_2561.method_43469("message.paleo_flora.summon_dismissed", existing.size()), true);
			return class_1271.method_29237(stack, false);
		}
		if (!existing.isEmpty()) {
			user.method_7353(class_2561.method_43471("message.paleo_flora.summon_one"), true);
			return class_1271.method_22431(stack);
		}
		// Refuses when fewer than 13 durability points remain, so the 12-point cost never breaks
		// the sword; at 786 max, damage 773 passes and leaves 1 after use.
		if (user.method_7357().method_7904(this) || stack.method_7919() > stack.method_7936() - DURABILITY_COST - 1) return class_1271.method_22431(stack);

		List<class_1308> created = new ArrayList<>();
		class_2338 base = user.method_24515();
		for (String name : ROSTER) {
			class_2960 id = new class_2960("genome_phenotype", name);
			// A missing species aborts before anything is spawned, because spawning only happens
			// after this loop.
			if (!class_7923.field_41177.method_10250(id)) {
				user.method_7353(class_2561.method_43471("message.paleo_flora.summon_missing"), true);
				return class_1271.method_22431(stack);
			}
			class_1299<?> type = class_7923.field_41177.method_10223(id);
			class_1297 raw = type.method_5883(server);
			if (!(raw instanceof class_1308 mob)) return class_1271.method_22431(stack);
			class_2338 target = place(server, base, mob, created);
			if (target == null) {
				user.method_7353(class_2561.method_43471("message.paleo_flora.summon_space"), true);
				return class_1271.method_22431(stack);
			}
			mob.method_5808(target.method_10263() + 0.5D, target.method_10264(), target.method_10260() + 0.5D, user.method_36454(), 0.0f);
			// Round-trips the mob's saved data to set its Owner UUID to the player.
			if (name.equals("flying_white")) {
				class_2487 data = new class_2487();
				mob.method_5647(data);
				data.method_25927("Owner", user.method_5667());
				mob.method_5651(data);
			}
			mark(mob, user.method_5667(), name, server.method_8510() + DURATION);
			created.add(mob);
		}
		List<class_1308> spawned = new ArrayList<>();
		for (class_1308 mob : created) {
			if (!server.method_8649(mob)) {
				// Removes the mobs already added, so a partial roster never stays in the world.
				for (class_1308 rollback : spawned) rollback.method_31472();
				return class_1271.method_22431(stack);
			}
			spawned.add(mob);
			server.method_14199(class_2398.field_11207, mob.method_23317(), mob.method_23323(0.5D), mob.method_23321(), 6, 0.35D, 0.5D, 0.35D, 0.02D);
		}
		server.method_8396(null, base, class_3417.field_38365, class_3419.field_15248, 0.9f, 0.8f);
		stack.method_7956(DURABILITY_COST, user, player -> player.method_20236(hand));
		user.method_7357().method_7906(this, COOLDOWN);
		user.method_7353(class_2561.method_43469("message.paleo_flora.summon_all", spawned.size()), true);
		return class_1271.method_29237(stack, false);
	}

	// Searches square rings of growing radius around the player for a free, supported spot
	private static class_2338 place(class_3218 server, class_2338 base, class_1308 mob, List<class_1308> created) {
		for (int radius = 2; radius <= 10; radius++) for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
			// Only cells on the ring's edge are tried, so radius 2 gives 16 cells and radius 10
			// gives 80; radii 0 and 1 are never used.
			if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
			class_2338 pos = base.method_10069(x, 0, z);
			// A cell must be loaded, inside the world border, free of fluid and standing on a
			// block whose top face is solid.
			if (!server.method_22340(pos) || !server.method_8621().method_11952(pos) || !server.method_8320(pos.method_10074()).method_26206(server, pos.method_10074(), class_2350.field_11036) || !server.method_8316(pos).method_15769()) continue;
			// The mob is moved here only to measure its box; the caller then sets the final
			// position and yaw.
			mob.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, 0.0f, 0.0f);
			class_238 box = mob.method_5829();
			// Besides fitting the terrain, the box must not overlap any roster mob already placed,
			// since none of those is in the world yet.
			if (server.method_17892(mob) && created.stream().noneMatch(other -> box.method_994(other.method_5829()))) return pos;
		}
		// Returns null when no ring from 2 to 10 fits, which makes the caller abort the whole
		// roster.
		return null;
	}

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
		tooltip.add(class_2561.method_43471("tooltip.paleo_flora.echo_sword"));
		super.method_7851(stack, world, tooltip, context);
	}
}
