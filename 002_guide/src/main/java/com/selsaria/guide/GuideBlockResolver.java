/*
 * Checks candidate task-block goals against real world blocks and keeps only those whose block id,
 * and role when one is required, match. resolve runs either on the client world or on the server
 * thread, and returns an immutable list that is handed back to the client.
 */
package com.selsaria.guide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_7923;

/**
 * Verifies approximate task-block candidates against the world.
 */
public final class GuideBlockResolver {
	/**
	 * A blank role accepts any role, including the empty string used when no block entity is
	 * present; a blank block id never matches.
	 */
	public static boolean matches(GuideCatalog.Goal goal, String blockId, String role) {
		return !goal.block().isBlank() && goal.block().equals(blockId)
			&& (goal.role().isBlank() || goal.role().equals(role));
	}

	/**
	 * Reads chunks only to confirm an existing block. A chunk that is not ready is simply skipped.
	 */
	public static List<EchoesGuideClient.DisplayGoal> resolve(class_1937 world, List<GuideCatalog.Goal> candidates) {
		List<EchoesGuideClient.DisplayGoal> resolved = new ArrayList<>();
		Set<class_2338> positions = new HashSet<>();
		for (GuideCatalog.Goal goal : candidates) {
			class_2338 position = class_2338.method_49638(goal.position());
			// Candidates beyond 4096 on x or z are ignored without touching any chunk.
			if (Math.abs(position.method_10263()) > 4096 || Math.abs(position.method_10260()) > 4096) continue;
			class_2791 chunk = world.method_8398().method_12121(position.method_10263() >> 4, position.method_10260() >> 4,
				class_2806.field_12803, false);
			if (chunk == null) continue;
			String block = class_7923.field_41175.method_10221(chunk.method_8320(position).method_26204()).toString();
			String role = "";
			// The block entity's Role string is read only when the goal asks for a role.
			if (!goal.role().isBlank()) {
				class_2586 entity = chunk.method_8321(position);
				if (entity != null) role = entity.method_38244().method_10558("Role");
			}
			// The positions set keeps only the first matching goal per block; the shown point
			// comes from method_24953 of that position.
			if (matches(goal, block, role) && positions.add(position)) {
				resolved.add(new EchoesGuideClient.DisplayGoal(goal, class_243.method_24953(position), true));
			}
		}
		return List.copyOf(resolved);
	}

	private GuideBlockResolver() {}
}
