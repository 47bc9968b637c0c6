/*
 * Summons the boss from an item used on a block face or in the air, sending both through one
 * server-side check. That check refuses on peaceful difficulty, when a living boss is near, when
 * the area crosses the world border, or when the arena lacks a solid 9 by 9 floor with 8 free
 * blocks above. Only after the spawn succeeds does it take one item from non-creative players,
 * start a cooldown and report success.
 */
package com.bridavio.item;

import com.bridavio.FloraTiming;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.entity.VineOverlordEntity;

import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class AncientSproutCoreItem extends class_1792 {
	public AncientSproutCoreItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		// The floor is the block touching the clicked face, so clicking the top of a block summons
		// onto the block above it.
		boolean summoned = summon(context.method_8045(), context.method_8036(), context.method_8041(), context.method_8037().method_10093(context.method_8038()));
		return summoned ? class_1269.method_29236(context.method_8045().field_9236) : class_1269.field_5814;
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// In the air, the floor is 6 blocks ahead of the player's block, along the horizontal
		// direction the player faces.
		return summon(world, user, stack, user.method_24515().method_10079(user.method_5735(), 6)) ? class_1271.method_29237(stack, world.field_9236) : class_1271.method_22431(stack);
	}

	private boolean summon(class_1937 world, class_1657 user, class_1799 stack, class_2338 floor) {
		// The client always reports success; only the server validates and spawns.
		if (world.field_9236) return true;
		if (!(world instanceof class_3218 server) || user == null || !user.method_7294() || user.method_7357().method_7904(this)) return false;
		if (server.method_8407() == class_1267.field_5801) {
			user.method_7353(class_2561.method_43471("message.paleo_flora.peaceful"), true);
			return false;
		}
		// The box runs from −4 to +5 on x and z, covering columns −4..4, and 8 blocks up from the
		// floor.
		class_238 area = new class_238(floor.method_10263() - 4, floor.method_10264(), floor.method_10260() - 4, floor.method_10263() + 5, floor.method_10264() + 8, floor.method_10260() + 5);
		boolean inside = server.method_8621().method_11966(area);
		// A living boss anywhere within 48 blocks of the box stops a second summon; a box crossing
		// the world border gets the same message.
		if (!inside || !server.method_8390(VineOverlordEntity.class, area.method_1014(48.0D), VineOverlordEntity::method_5805).isEmpty()) {
			user.method_7353(class_2561.method_43471("message.paleo_flora.boss_nearby"), true);
			return false;
		}
		// The 9x9 floor must be solid and the 8 blocks above it free of collision and fluid
		for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
			class_2338 support = floor.method_10069(x, -1, z);
			if (!server.method_22340(support) || !server.method_8320(support).method_26206(server, support, class_2350.field_11036)) {
				user.method_7353(class_2561.method_43471("message.paleo_flora.clearance"), true);
				return false;
			}
			for (int y = 0; y < 8; y++) {
				class_2338 clear = floor.method_10069(x, y, z);
				if (!server.method_8320(clear).method_26220(server, clear).method_1110() || !server.method_8316(clear).method_15769()) {
					user.method_7353(class_2561.method_43471("message.paleo_flora.clearance"), true);
					return false;
				}
			}
		}
		VineOverlordEntity boss = BridaVioEntities.VINE_OVERLORD.method_5883(server);
		if (boss == null) return false;
		// Yaw is the player's yaw plus 180, so the boss faces back toward the player.
		boss.method_5808(floor.method_10263() + 0.5D, floor.method_10264(), floor.method_10260() + 0.5D, user.method_36454() + 180.0f, 0.0f);
		if (!server.method_8649(boss)) return false;
		// The item is taken only after a successful spawn, so every failing path above keeps it.
		if (!user.method_7337()) stack.method_7934(1);
		user.method_7357().method_7906(this, FloraTiming.ticks(server, 100));
		user.method_7353(class_2561.method_43471("message.paleo_flora.boss_summoned"), true);
		return true;
	}
}
