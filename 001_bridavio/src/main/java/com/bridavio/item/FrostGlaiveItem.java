/*
 * On the server, and only when PlantCombatSafety allows it, a hit applies two timed effects to the
 * target and can set off a frost nova around the attacker. The nova damages, applies an effect to
 * and knocks back other allowed mobs within 4 blocks. It then draws a ring of particles and plays
 * two sounds.
 */
package com.bridavio.item;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1834;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class FrostGlaiveItem extends class_1743 {
	private static final double NOVA_RADIUS = 4.0;
	private static final int NOVA_COOLDOWN_TICKS = 30;

	public FrostGlaiveItem(class_1792.class_1793 settings) {
		super(class_1834.field_22033, 9.5f, -3.1f, settings);
	}

	@Override
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		// The superclass result is returned on every path, so the extra effects never change
		// whether the hit counts.
		boolean hit = super.method_7873(stack, target, attacker);
		class_1937 world = attacker.method_37908();
		if (world.field_9236 || !(world instanceof class_3218 server)) return hit;
		if (!PlantCombatSafety.canAffect(attacker, target)) return hit;
		target.method_6092(new class_1293(class_1294.field_5909, 160, 2));
		target.method_6092(new class_1293(class_1294.field_5901, 140, 1));
		server.method_14199(class_2398.field_28013, target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(), 18, 0.4, 0.5, 0.4, 0.03);

		// Players trigger the nova at most once per cooldown; other attackers always do
		boolean nova = true;
		if (attacker instanceof class_1657 player) {
			nova = !player.method_7357().method_7904(this);
			// The cooldown starts only when the nova fires, so a hit during the cooldown leaves
			// the timer alone.
			if (nova) player.method_7357().method_7906(this, NOVA_COOLDOWN_TICKS);
		}
		if (nova) {
			// The box is only a coarse pass, 4 blocks out and 2.5 up and down, and inRadius
			// decides the real reach. The attacker and the target are excluded so the target is
			// not hit twice.
			List<class_1309> nearby = server.method_8390(class_1309.class,
					class_238.method_29968(attacker.method_19538()).method_1009(NOVA_RADIUS, 2.5, NOVA_RADIUS),
					mob -> mob != attacker && mob != target
							&& PlantCombatSafety.canAffect(attacker, mob)
							&& PlantCombatSafety.inRadius(attacker, mob, NOVA_RADIUS));
			for (class_1309 hostile : nearby) {
				// A mob that the 3 damage does not land on gets no effect and no knockback.
				if (!hostile.method_5643(server.method_48963().method_48812(attacker), 3.0f)) continue;
				hostile.method_6092(new class_1293(class_1294.field_5909, 100, 3));
				double kx = hostile.method_23317() - attacker.method_23317();
				double kz = hostile.method_23321() - attacker.method_23321();
				// The 0.001 floor avoids dividing by zero when a mob stands exactly on the
				// attacker.
				double len = Math.max(0.001, Math.sqrt(kx * kx + kz * kz));
				hostile.method_18800(kx / len * 0.6, 0.25, kz / len * 0.6);
				// Marking the velocity as changed sends the new motion to clients.
				hostile.field_6037 = true;
			}
			for (int i = 0; i < 60; i++) {
				double angle = server.field_9229.method_43058() * Math.PI * 2;
				// Particles land between 0.6 and 4.6 blocks out, at a random angle.
				double radius = 0.6 + server.field_9229.method_43058() * NOVA_RADIUS;
				server.method_14199(class_2398.field_28013,
						attacker.method_23317() + Math.cos(angle) * radius,
						attacker.method_23318() + 0.2 + server.field_9229.method_43058() * 0.8,
						attacker.method_23321() + Math.sin(angle) * radius,
						1, 0.0, 0.02, 0.0, 0.02);
			}
			server.method_8396(null, attacker.method_24515(), class_3417.field_15081, class_3419.field_15248, 1.3f, 0.6f);
			server.method_8396(null, attacker.method_24515(), class_3417.field_27853, class_3419.field_15248, 1.0f, 0.8f);
		}
		return hit;
	}
}
