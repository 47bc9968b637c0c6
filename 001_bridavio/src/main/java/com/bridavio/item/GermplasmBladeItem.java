/*
 * Sword item whose hit hook adds server-side extras on top of the base hit: bonus damage against
 * low-health targets, healing for the attacker from the damage tallied, particles, and an area
 * burst when the blow kills. PlantCombatSafety.friendly stops the extras against friendly targets.
 * In the burst, friendly and canAffect split nearby entities into a healed group and a shoved
 * group. The value returned is always the one from super, whatever happens afterwards.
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

// 种质之刃：8 伤害的武器，并带有范围控制、治疗和斩杀力。
public class GermplasmBladeItem extends class_1829 {
    /**
     * Share of the tallied damage returned as healing, e.g. 15 dealt gives 4.5 health.
     */
    private static final float LIFESTEAL_FRACTION = 0.30F;
    /**
     * Compared with hpBefore / maxHp, inclusive, so a target at 5 of 20 health (0.25) qualifies
     * and one at 6 of 20 (0.30) does not.
     */
    private static final float EXECUTE_THRESHOLD = 0.25F;
    private static final float EXECUTE_MULTIPLIER = 2.5F;
    /**
     * Used both as the horizontal half-width of the query box and as the radius of the circular
     * filter.
     */
    private static final double BURST_RADIUS = 6.0;

    public GermplasmBladeItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033, 8, -2.4F, settings.method_24359());
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Super runs first, so the base hit behaviour happens even when one of the early returns
        // below fires.
        boolean hit = super.method_7873(stack, target, attacker);
        class_1937 world = attacker.method_37908();
        // Client worlds and any world that is not a class_3218 stop here, so all extras are
        // server-only.
        if (world.field_9236 || !(world instanceof class_3218 server)) return hit;
        if (PlantCombatSafety.friendly(attacker, target)) return hit;
        // The block runs if the target still passes method_5805 or if the attacker passes
        // method_6057 toward it. The kill check below uses !method_5805, so a target already
        // killed by the base hit can still get through on the second test.
        if (target.method_5805() || attacker.method_6057(target)) {
            // Starting tally for lifesteal, e.g. a method_8020 of 10 gives 11.
            float dealt = method_8020() + 1.0F;
            float hpBefore = target.method_6032();
            float maxHp = target.method_6063();
            // 血量在 25% 以下时，追加一次斩杀伤害。
            if (hpBefore > 0.0F && hpBefore / maxHp <= EXECUTE_THRESHOLD) {
                // Execute damage is 1.5 times method_8020, e.g. 10 gives 15.
                float executeBase = method_8020() * 1.5F;
                if (target.method_5643(server.method_48963().method_48812(attacker), executeBase)) {
                    // Only the health actually lost is added, clamped at zero. A target with 4
                    // health that dies adds 4, not 15.
                    dealt += Math.max(0.0F, hpBefore - target.method_6032());
                }
                server.method_14199(class_2398.field_11205,
                        target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                        24, 0.4, 0.4, 0.4, 0.35);
                server.method_8396(null, target.method_24515(), class_3417.field_15016, class_3419.field_15248, 1.4F, 0.7F);
            }
            // 按造成的伤害比例吸血。
            if (attacker instanceof class_1657 player) {
                // Healing is the whole tally times 0.30, e.g. 11 base plus 4 execute gives 4.5.
                player.method_6025(dealt * LIFESTEAL_FRACTION);
            } else {
                attacker.method_6025(dealt * LIFESTEAL_FRACTION);
            }
            server.method_14199(class_2398.field_22248,
                    target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                    20, 0.5, 0.5, 0.5, 0.06);
            server.method_14199(class_2398.field_11207,
                    target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                    6, 0.3, 0.3, 0.3, 0.02);
            // 目标被击杀时触发范围爆发。
            if (!target.method_5805()) triggerBurst(server, attacker);
        }
        return hit;
    }

    // Fires on kills: friendly entities near the attacker are healed and given regeneration, and
    // hostiles within 6 blocks are shoved away and briefly slowed.
    private static void triggerBurst(class_3218 world, class_1309 attacker) {
        // The box reaches ±6 horizontally and ±3 vertically. The predicate then narrows it to a
        // horizontal circle of radius 6 and drops the attacker and any entity failing method_5805
        // or method_6057.
        List<class_1309> nearby = world.method_8390(class_1309.class,
                class_238.method_29968(attacker.method_19538()).method_1009(BURST_RADIUS, 3.0, BURST_RADIUS),
                other -> other != attacker && other.method_5805() && attacker.method_6057(other)
                        && PlantCombatSafety.inRadius(attacker, other, BURST_RADIUS));
        for (class_1309 e : nearby) {
            if (PlantCombatSafety.friendly(attacker, e)) {
                e.method_6025(6.0F);
                e.method_6092(new class_1293(class_1294.field_5924, 100, 1));
            } else if (PlantCombatSafety.canAffect(attacker, e)) {
                double dx = e.method_23317() - attacker.method_23317();
                double dz = e.method_23321() - attacker.method_23321();
                // Clamping the length at 0.001 avoids dividing by zero when an entity stands at
                // the attacker's x/z.
                double len = Math.max(0.001, Math.sqrt(dx * dx + dz * dz));
                // Horizontal speed is 1.1 along the unit direction away from the attacker, and
                // vertical speed is a fixed 0.45.
                e.method_18800(dx / len * 1.1, 0.45, dz / len * 1.1);
                e.field_6037 = true;
                e.method_6092(new class_1293(class_1294.field_5909, 60, 1));
            }
        }
        // A ring of particles around the attacker.
        for (int i = 0; i < 90; i++) {
            double a = world.field_9229.method_43058() * Math.PI * 2.0;
            // Radii run from 0.5 to 6.5, so particles spread slightly past BURST_RADIUS.
            double r = 0.5 + world.field_9229.method_43058() * BURST_RADIUS;
            world.method_14199(class_2398.field_28803,
                    attacker.method_23317() + Math.cos(a) * r,
                    attacker.method_23318() + 0.3 + world.field_9229.method_43058() * 2.0,
                    attacker.method_23321() + Math.sin(a) * r, 1, 0.0, 0.03, 0.0, 0.02);
        }
        world.method_14199(class_2398.field_11236, attacker.method_23317(), attacker.method_23318() + 1.0, attacker.method_23321(),
                2, 1.0, 0.5, 1.0, 0.0);
        world.method_8396(null, attacker.method_24515(), class_3417.field_14858, class_3419.field_15248, 1.3F, 0.8F);
    }
}
