/*
 * Stateless combat tables for the boss: timings, damage and attack order keyed by phase and by
 * attack numbers 1 to 7, plus a geometric test of whether an offset lies inside an attack's area.
 * For phase, values below 2 share the phase-1 entry and 4 or above share one entry. Every caller
 * passes phase, attack and geometry on each call.
 */
package com.bridavio.entity;

import net.minecraft.class_243;

public final class BossCombat {
	public static final double HEALTH = 720.0D;
	public static final double ATTACK = 14.0D;
	public static final double ARMOR = 12.0D;

	private BossCombat() {
	}

	public static int windup(int phase, int attack) {
		// Attacks 6 and 7 add extra windup on top of the phase base; e.g. phase 2 with attack 6
		// gives 34 + 12 = 46.
		int base = phase >= 4 ? 32 : phase == 3 ? 28 : phase == 2 ? 34 : 40;
		return base + (attack == 6 ? 12 : attack == 7 ? 6 : 0);
	}

	public static int recovery(int phase) {
		return phase >= 4 ? 60 : phase == 3 ? 28 : phase == 2 ? 36 : 44;
	}

	public static int cooldown(int phase) {
		return phase >= 4 ? 24 : phase == 3 ? 12 : phase == 2 ? 16 : 20;
	}

	public static float damage(int attack, int phase, double attackAttribute) {
		if (!Double.isFinite(attackAttribute) || attackAttribute < 0.0D) return 0.0F;
		int base = switch (attack) {
			case 1 -> 16;
			case 2 -> 8;
			case 3, 4 -> 14;
			case 5 -> 10;
			case 6 -> 15;
			case 7 -> 17;
			default -> 0;
		};
		if (base == 0) return 0.0F;
		// Each phase past the first adds 2, capped at +4, and the total scales by attribute / 14;
		// e.g. attack 1, phase 3, attribute 21 gives (16 + 4) × 21 / 14 = 30.
		double scaled = (base + Math.max(0, Math.min(2, phase - 1)) * 2) * attackAttribute / ATTACK;
		return (float) Math.min(128.0D, scaled);
	}

	public static int[] rotation(int phase) {
		return phase >= 4 ? new int[]{1, 3, 4, 2, 5} : phase == 3 ? new int[]{1, 7, 4, 6, 3, 2, 5} : phase == 2 ? new int[]{1, 7, 3, 4, 2, 5} : new int[]{1, 3, 4, 2, 5};
	}

	public static boolean footprint(int attack, class_243 offset, class_243 front, int minion) {
		// front must be a horizontal unit vector for forward and lateral to be block distances; an
		// offset more than 3.5 blocks off vertically never hits.
		if (!Double.isFinite(offset.field_1352) || !Double.isFinite(offset.field_1351) || !Double.isFinite(offset.field_1350) || Math.abs(offset.field_1351) > 3.5D) return false;
		double side = Math.hypot(offset.field_1352, offset.field_1350);
		double forward = offset.field_1352 * front.field_1352 + offset.field_1350 * front.field_1350;
		double lateral = Math.abs(offset.field_1352 * front.field_1350 - offset.field_1350 * front.field_1352);
		return switch (attack) {
			case 1 -> forward >= 2.0D && forward <= 24.0D && lateral <= 1.15D;
			case 2 -> side <= 8.0D;
			case 3 -> side >= 1.0D && side <= 8.0D && forward >= side * 0.5D;
			case 4 -> {
				// IEEEremainder folds the bearing difference to within π/8 of the nearest of eight
				// spokes 45° apart, so sin(cone) × side is the distance off that spoke; side 10 at
				// 5° off gives about 0.87, a miss.
				double cone = Math.abs(Math.IEEEremainder(Math.atan2(offset.field_1350, offset.field_1352) - Math.atan2(front.field_1350, front.field_1352), Math.PI / 4.0D));
				yield side >= 4.0D && side <= 20.0D && Math.sin(cone) * side <= 0.8D;
			}
			case 5 -> forward >= 1.5D && forward <= 7.0D && lateral <= 1.0D;
			case 6 -> minion >= 0 && minion <= 2 && side >= 4 + minion * 5 && side <= 7 + minion * 5;
			case 7 -> lane(offset, front.method_1024((float) Math.toRadians(25.0D))) || lane(offset, front.method_1024((float) Math.toRadians(-25.0D)));
			default -> false;
		};
	}

	private static boolean lane(class_243 offset, class_243 front) {
		double forward = offset.field_1352 * front.field_1352 + offset.field_1350 * front.field_1350;
		return forward >= 2.0D && forward <= 20.0D && Math.abs(offset.field_1352 * front.field_1350 - offset.field_1350 * front.field_1352) <= 1.15D;
	}
}
