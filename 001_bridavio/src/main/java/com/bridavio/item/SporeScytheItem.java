/*
 * Sword item whose hit hook, on the server and only for targets that PlantCombatSafety.canAffect
 * accepts, applies effects to the target. It then strikes other entities in a forward horizontal
 * arc. After that it sprays particles across the arc and heals a player attacker according to how
 * many entities were struck. The arc test is the dot product of the attacker's facing with the
 * direction to each entity. The particle spray uses the same facing formula, so the visuals land
 * inside the arc.
 */
package com.bridavio.item;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// 孢子之镰：中等杀伤力的战场控制武器，带有中毒、减速和弧形范围伤害。
public class SporeScytheItem extends class_1829 {
    /**
     * Together with the circle test in inInRadius, an entity must be within 5 blocks horizontally
     * and inside the facing arc.
     */
    private static final double ARC_REACH = 5.0;
    private static final double ARC_HALF_ANGLE = 1.22; // ~70 degrees to each side.
    /**
     * Healing per struck entity, capped at five, e.g. 3 struck gives 2.4 and 7 struck gives 4.0.
     */
    private static final float LEECH_PER_TARGET = 0.80F;

    public SporeScytheItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033, 5, -2.6F, settings);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        boolean hit = super.method_7873(stack, target, attacker);
        class_1937 world = attacker.method_37908();
        if (world.field_9236 || !(world instanceof class_3218 server)) return hit;
        // An unaffectable primary target skips everything below, including the arc sweep and the
        // healing.
        if (!PlantCombatSafety.canAffect(attacker, target)) return hit;
        // Primary target gets Poison II for 7s; others caught in the arc get Poison I.
        target.method_6092(new class_1293(class_1294.field_5899, 140, 1));
        // The second effect lasts 100 ticks at amplifier 0, the same pairing each struck bystander
        // receives.
        target.method_6092(new class_1293(class_1294.field_5909, 100, 0));

        // The box reaches ±5 horizontally and ±2 vertically as a coarse prefilter. The predicate
        // then applies canAffect, the horizontal circle and the arc.
        List<class_1309> others = server.method_8390(class_1309.class,
                class_238.method_29968(attacker.method_19538()).method_1009(ARC_REACH, 2.0, ARC_REACH),
                e -> e != attacker && e != target && e.method_5805()
                        && PlantCombatSafety.canAffect(attacker, e)
                        && PlantCombatSafety.inRadius(attacker, e, ARC_REACH)
                        && inArc(attacker, e));
        // Starts at 1 to count the primary target.
        int struck = 1;
        for (class_1309 e : others) {
            // Only entities for which method_5643 returns true are counted and given effects.
            if (e.method_5643(server.method_48963().method_48812(attacker), 4.0F)) {
                struck++;
                e.method_6092(new class_1293(class_1294.field_5899, 140, 0));
                e.method_6092(new class_1293(class_1294.field_5909, 100, 0));
            }
        }

        // Spray spectacle (visual y-offset reflects roughly mid-torso height for an average mob).
        int particles = Math.min(62, 14 + struck * 4);
        for (int i = 0; i < particles; i++) {
            // The angle is in degrees: the attacker's yaw plus a random offset within about ±70°.
            double angle = attacker.method_36454() + (server.field_9229.method_43058() - 0.5) * 2 * Math.toDegrees(ARC_HALF_ANGLE);
            double rad = Math.toRadians(angle);
            double dist = 1.0 + server.field_9229.method_43058() * ARC_REACH;
            // Uses the same -sin/cos facing as inArc, at 1 to 6 blocks out.
            double px = attacker.method_23317() - Math.sin(rad) * dist;
            double pz = attacker.method_23321() + Math.cos(rad) * dist;
            server.method_14199(class_2398.field_28803, px, attacker.method_23318() + 0.9, pz, 1, 0.1, 0.1, 0.1, 0.01);
        }
        server.method_8396(null, attacker.method_24515(), class_3417.field_20610, class_3419.field_15248, 1.1F, 0.7F);
        // Gentle leech for each enemy caught in the muck, capped at five.
        if (attacker instanceof class_1657 player) {
            player.method_6025(LEECH_PER_TARGET * Math.min(5, struck));
        }
        return hit;
    }

    private static boolean inArc(class_1309 attacker, class_1309 target) {
        double dx = target.method_23317() - attacker.method_23317();
        double dz = target.method_23321() - attacker.method_23321();
        double len = Math.sqrt(dx * dx + dz * dz);
        // An entity at effectively the same x/z counts as inside the arc.
        if (len < 0.0001) return true;
        double facingX = -Math.sin(Math.toRadians(attacker.method_36454()));
        double facingZ = Math.cos(Math.toRadians(attacker.method_36454()));
        double cos = (dx / len) * facingX + (dz / len) * facingZ;
        // Compares the cosine between facing and target direction with cos(1.22) ≈ 0.342. An
        // entity straight ahead (1.0) passes, and one directly to the side (0.0) fails.
        return cos >= Math.cos(ARC_HALF_ANGLE);
    }
}
