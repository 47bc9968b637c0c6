/*
 * Item use handler that, once per cooldown, lashes a vine along the user's look ray. It plays
 * sounds and starts the cooldown on both sides. On the server it draws the vine with particles,
 * tests each nearby living entity against a widening cone around the ray, and strikes, poisons and
 * pulls each one that takes damage. The struck entity nearest along the ray receives the strongest
 * slow. A lash that strikes nothing instead throws the user forward. The stack loses durability
 * based on how many entities were struck.
 */
package com.bridavio.item;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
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
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Vine Whip — a sight-projecting tool. Right-click to lash a vine forward up to 12 blocks along the camera's view ray;
 * any living thing within a tight cone of the path is struck for 8 damage, poisoned, slowed and pulled toward the
 * wielder, and the nearest one is snared for 3 seconds.
 */
public class VineWhipItem extends class_1829 {
    private static final double REACH = 12.0;
    /**
     * Base off-axis allowance in blocks, widened by 0.06 per block along the ray, e.g. 2.6 at 10
     * blocks and 2.72 at REACH.
     */
    private static final double CONE = 2.0;
    private static final int COOLDOWN_TICKS = 24; // ~1.2 s
    private static final int SNARE_TICKS = 60;

    public VineWhipItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033, 6, -2.2F, settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Returns before the cooldown is set again, so repeated use while cooling down does not
        // extend it.
        if (user.method_7357().method_7904(this)) return class_1271.method_22431(stack);
        // Set before the client/server split, so both sides record the cooldown.
        user.method_7357().method_7906(this, COOLDOWN_TICKS);

        class_243 look = user.method_5828(1.0F);
        class_243 eye = user.method_33571();
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15093, class_3419.field_15248, 1.4F, 1.2F);
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14706, class_3419.field_15248, 1.0F, 0.7F);

        // The client stops after the sounds and cooldown, so all hit logic runs on the server.
        if (world.field_9236) {
            return class_1271.method_29237(stack, true);
        }
        if (!(world instanceof class_3218 server)) {
            return class_1271.method_29237(stack, false);
        }

        // Draw the whip: a string of vine particles in a slightly arched curve from eye along look; gravity sag in particle vis.
        for (double d = 0.4; d <= REACH; d += 0.35) {
            // Sag peaks at mid-length.
            double sag = Math.sin(d / REACH * Math.PI) * 0.35;
            class_243 point = eye.method_1019(look.method_1021(d)).method_1031(0.0, -sag, 0.0);
            server.method_14199(class_2398.field_11246, point.field_1352, point.field_1351, point.field_1350, 1, 0.03, 0.03, 0.03, 0.0);
            // Adds a second particle at roughly every third point. Which points qualify depends on
            // how the accumulated d truncates.
            if ((int)(d * 10) % 3 == 0) {
                server.method_14199(class_2398.field_22248, point.field_1352, point.field_1351, point.field_1350, 1, 0.05, 0.05, 0.05, 0.01);
            }
        }

        // A box spanning the eye to the ray's end, grown by 3 on every side, serves only as a
        // coarse prefilter for the cone test below.
        List<class_1309> candidates = server.method_8390(class_1309.class,
                new class_238(eye, eye.method_1019(look.method_1021(REACH))).method_1014(3.0),
                e -> e != user && e.method_5805() && isAttackable(user, e));

        class_1309 primary = null;
        double bestDist = Double.MAX_VALUE;
        int struck = 0;
        for (class_1309 target : candidates) {
            // Measured from the eye to the target's mid-height.
            class_243 toTarget = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0).method_1020(eye);
            // The dot product with look gives distance along the ray. Entities behind the eye or
            // past REACH are skipped.
            double along = toTarget.method_1026(look);
            if (along < 0 || along > REACH) continue;
            // Perpendicular distance from the ray, e.g. an entity 10 along must be within 2.6 of
            // the axis.
            double offAxis = toTarget.method_1020(look.method_1021(along)).method_1033();
            // Cone spread widens with distance.
            double allowed = CONE + along * 0.06;
            if (offAxis > allowed) continue;
            // Only entities for which method_5643 returns true count as struck, get effects and
            // can become primary.
            if (target.method_5643(server.method_48963().method_48802(user), 8.0F)) {
                struck++;
                target.method_6092(new class_1293(class_1294.field_5899, 120, 0));
                target.method_6092(new class_1293(class_1294.field_5909, 80, 0));
                // Yank the target toward the wielder — "lash it back."
                class_243 pull = user.method_19538().method_1020(target.method_19538());
                // Skips the pull when the target is at the user's position, where normalizing
                // would divide by zero.
                if (pull.method_1027() > 0.0001) {
                    // Only the x and z of the 1.6-length direction are used, and the vertical lift
                    // is fixed at 0.45.
                    class_243 dir = pull.method_1029().method_1021(1.6);
                    target.method_18800(dir.field_1352, 0.45, dir.field_1350);
                    target.field_6037 = true;
                }
                server.method_14199(class_2398.field_11227,
                        target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                        3, 0.3, 0.3, 0.3, 0.0);
                // The primary is the struck entity with the smallest distance along the ray, not
                // the smallest distance overall.
                if (along < bestDist) {
                    bestDist = along;
                    primary = target;
                }
            }
        }

        if (primary != null) {
            // Amplifier 6 for 60 ticks, much stronger than the amplifier-0 effect every struck
            // entity receives.
            primary.method_6092(new class_1293(class_1294.field_5909, SNARE_TICKS, 6));
            primary.method_6092(new class_1293(class_1294.field_5911, SNARE_TICKS, 0));
            server.method_14199(class_2398.field_22248,
                    primary.method_23317(), primary.method_23318() + 0.2, primary.method_23321(),
                    20, 0.4, 0.1, 0.4, 0.02);
        }

        // Whiffing the whip drags the caster forward as a pendulum snap; if anything was hit, the caster stays in place.
        if (struck == 0) {
            // Added to the current velocity rather than replacing it, so existing momentum carries
            // over.
            class_243 pull = look.method_1021(1.5).method_1031(0.0, 0.42, 0.0);
            user.method_18799(user.method_18798().method_1019(pull));
            user.field_6037 = true;
            // The extra effect applies only when the user is a class_3222.
            if (user instanceof class_3222 sp) {
                sp.method_6092(new class_1293(class_1294.field_5906, 40, 0));
            }
        }
        if (struck > 0) {
            // One durability point for 1 to 3 entities struck, two for 4 or more.
            stack.method_7956(struck > 3 ? 2 : 1, user, p -> p.method_20236(hand));
        }
        // The server result matches the non-server-world branch, with false as the second
        // argument.
        return class_1271.method_29237(stack, false);
    }

    private static boolean isAttackable(class_1657 user, class_1309 target) {
        // Delegates wholly to canAffect, so friendly and player rules match the other plant
        // weapons.
        return PlantCombatSafety.canAffect(user, target);
    }
}
