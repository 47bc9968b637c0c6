/*
 * Defines a grove tree grown from a sapling. plan computes its block layout, canGrow and grow
 * check and place that layout, alive samples key trunk and canopy blocks, and pulse applies
 * effects to nearby living entities while the heart is alive. RESONANCE is the custom effect that
 * pulse grants. protectedFromLaceration and lacerate combine RESONANCE with effects looked up
 * under the genome_phenotype namespace, which may be missing. All tree state lives in the world;
 * the class holds only static constants.
 */
package com.bridavio;

import com.bridavio.block.GroveHeartBlock;
import com.bridavio.block.GroveSaplingBlock;
import com.bridavio.block.BridaVioBlocks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3620;
import net.minecraft.class_4081;
import net.minecraft.class_4538;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class Grove {
    /**
     * Custom effect with two attribute modifiers, each under a fixed UUID string, with amounts
     * 0.20 and 0.08. pulse grants it, and protectedFromLaceration tests for it.
     */
    public static final class_1291 RESONANCE = class_2378.method_10230(class_7923.field_41174, BridaVioModConstants.id("grove_resonance"),
            new class_1291(class_4081.field_18271, 0x81D2A4) { }
                    .method_5566(class_5134.field_23718, "6d154bed-9496-42ea-8d20-b7d1f0411001", 0.20, class_1322.class_1323.field_6328)
                    .method_5566(class_5134.field_23719, "6d154bed-9496-42ea-8d20-b7d1f0411002", 0.08, class_1322.class_1323.field_6331));
    public static final class_2248 SAPLING = class_2378.method_10230(class_7923.field_41175, BridaVioModConstants.id("purified_vine_sapling"), new GroveSaplingBlock(FabricBlockSettings.copyOf(class_2246.field_10394).luminance(5)));
    public static final class_2248 HEART = class_2378.method_10230(class_7923.field_41175, BridaVioModConstants.id("living_grove_heart"), new GroveHeartBlock(FabricBlockSettings.copyOf(class_2246.field_10431).mapColor(class_3620.field_16001).strength(2.0F).luminance(12)));
    public static final int HEIGHT = 23;
    /**
     * Horizontal reach of pulse in blocks, used both for the search box and for the circular
     * distance check.
     */
    public static final int RADIUS = 20;
    /**
     * Eight offsets, four straight and four diagonal. They drive the roots, branches and branch
     * posts in plan and the canopy sample points in alive.
     */
    private static final int[][] DIRECTIONS = {{1,0},{1,1},{0,1},{-1,1},{-1,0},{-1,-1},{0,-1},{1,-1}};

    /** Block layout of a grown grove tree, with the heart at the base position. */
    public static Map<class_2338, class_2680> plan(class_2338 base) {
        // A later put on the same position replaces the state but keeps its first insertion slot.
        // This happens only where the trunk column at y 16 to 21 overwrites leaves; the heart at
        // base is put last.
        LinkedHashMap<class_2338, class_2680> result = new LinkedHashMap<>();
        for (int y = 14; y <= 22; ++y) {
            // Canopy radius per layer: 4 for y 14 to 15, 7 for 16 to 18, 5 for 19 to 20, and 3 for
            // 21 to 22. The disc test allows radius squared plus 1, so with radius 4 the offset
            // (4,1) at 17 is kept but (4,2) at 20 is not. The two lowest layers leave out the 3x3
            // centre.
            int radius = y <= 15 ? 4 : y <= 18 ? 7 : y <= 20 ? 5 : 3;
            for (int x = -radius; x <= radius; ++x) for (int z = -radius; z <= radius; ++z) if (x*x+z*z <= radius*radius+1 && (y >= 16 || Math.abs(x) >= 2 || Math.abs(z) >= 2)) result.put(base.method_10069(x, y, z), BridaVioBlocks.ANCIENT_LEAF_CLUSTER.method_9564());
        }
        for (int y = 1; y <= 21; ++y) {
            // The trunk is 3x3 for y 1 to 7 and a single column from y 8 to 21.
            int radius = y < 8 ? 1 : 0;
            for (int x = -radius; x <= radius; ++x) for (int z = -radius; z <= radius; ++z) result.put(base.method_10069(x, y, z), BridaVioBlocks.ANCIENT_PLANT_STEM.method_9564());
        }
        for (int[] direction : DIRECTIONS) {
            // Each branch steps i = 1 to 6 along its direction while rising by 11 + i/2 with
            // integer division, giving heights 11, 12, 12, 13, 13, 14. Diagonal tips therefore
            // reach (6,6).
            for (int i = 1; i <= 6; ++i) result.put(base.method_10069(direction[0] * i, 11 + i / 2, direction[1] * i), BridaVioBlocks.ANCIENT_PLANT_STEM.method_9564());
            // A vertical post five steps out, y 9 to 14, which crosses the branch at i = 5, height
            // 13.
            for (int y = 9; y <= 14; ++y) result.put(base.method_10069(direction[0] * 5, y, direction[1] * 5), BridaVioBlocks.ANCIENT_PLANT_STEM.method_9564());
            // Roots lie at base height, one to three steps out in each direction.
            for (int i = 1; i <= 3; ++i) result.put(base.method_10069(direction[0] * i, 0, direction[1] * i), BridaVioBlocks.ANCIENT_PLANT_STEM.method_9564());
        }
        result.put(base, HEART.method_9564());
        return result;
    }

    /**
     * Fails if any planned position is below method_31607, at or above method_31600, or fails
     * method_22340. Every position except base must also pass method_26215. Base is exempt because
     * the sapling occupies it.
     */
    public static boolean canGrow(class_4538 world, class_2338 base) {
        for (class_2338 position : plan(base).keySet()) {
            if (position.method_10264() < world.method_31607() || position.method_10264() >= world.method_31600() || !world.method_22340(position)) return false;
            if (!position.equals(base) && !world.method_8320(position).method_26215()) return false;
        }
        return true;
    }

    public static boolean grow(class_3218 world, class_2338 base) {
        // The sapling must be at base, so a grown heart or any other block there is rejected. Note
        // that the plan is rebuilt inside canGrow and again below.
        if (!world.method_8320(base).method_27852(SAPLING) || !canGrow(world, base)) return false;
        // Only the two corners at plus and minus 7 are tested with method_11952. That square
        // covers the widest canopy reach of 7, where (7,1) passes the disc test, and the branch
        // tips at 6.
        if (!world.method_8621().method_11952(base.method_10069(-7, 0, -7)) || !world.method_8621().method_11952(base.method_10069(7, 0, 7))) return false;
        // Each state is placed with flag 2, in plan order.
        plan(base).forEach((position, state) -> world.method_8652(position, state, 2));
        world.method_8408(base, HEART);
        world.method_39279(base, HEART, 40);
        world.method_14199(class_2398.field_11211, base.method_10263() + 0.5, base.method_10264() + 2, base.method_10260() + 0.5, 32, 2.0, 2.0, 2.0, 0.02);
        return true;
    }

    /**
     * Checks a sample of the tree, not the whole plan. It needs the heart at base, stem blocks at
     * heights 3, 7 and 11, and leaf clusters three steps out in all eight directions at height 16,
     * where the canopy radius is 7. Any sample failing method_22340 also counts as dead.
     */
    public static boolean alive(class_4538 world, class_2338 base) {
        if (!world.method_8320(base).method_27852(HEART)) return false;
        for (int height : new int[] {3, 7, 11}) {
            class_2338 position = base.method_10086(height);
            if (!world.method_22340(position) || !world.method_8320(position).method_27852(BridaVioBlocks.ANCIENT_PLANT_STEM)) return false;
        }
        for (int[] direction : DIRECTIONS) {
            class_2338 position = base.method_10069(direction[0] * 3, 16, direction[1] * 3);
            if (!world.method_22340(position) || !world.method_8320(position).method_27852(BridaVioBlocks.ANCIENT_LEAF_CLUSTER)) return false;
        }
        return true;
    }

    /**
     * Either RESONANCE or genome_phenotype:purity_ward protects an entity; if that id is not
     * found, only RESONANCE counts.
     */
    public static boolean protectedFromLaceration(class_1309 entity) {
        return entity.method_6059(RESONANCE) || class_7923.field_41174.method_17966(new class_2960("genome_phenotype", "purity_ward")).map(entity::method_6059).orElse(false);
    }

    /**
     * Does nothing when the entity is protected or genome_phenotype:laceration is not found.
     * Otherwise it applies that effect with the given duration and 0.
     */
    public static void lacerate(class_1309 entity, int duration) {
        if (protectedFromLaceration(entity)) return;
        class_7923.field_41174.method_17966(new class_2960("genome_phenotype", "laceration")).ifPresent(effect -> entity.method_6092(new class_1293(effect, duration, 0)));
    }

    public static int pulse(class_3218 world, class_2338 base) {
        // Returns 0 with no particles when alive fails.
        if (!alive(world, base)) return 0;
        int changed = 0;
        // The box around base, widened by RADIUS, 16 and RADIUS, is only a prefilter. The
        // predicate drops entities failing method_5805, class_1588 instances, and players for
        // which method_7325 holds.
        for (class_1309 entity : world.method_8390(class_1309.class, new class_238(base).method_1009(RADIUS, 16.0, RADIUS), candidate -> candidate.method_5805() && !(candidate instanceof class_1588) && !(candidate instanceof class_1657 player && player.method_7325()))) {
            // Distances are measured from the block centre. The circle trims the square box's
            // corners: with dx = 15 and dz = 15, 450 is greater than 400, so the entity is
            // skipped.
            double dx = entity.method_23317() - base.method_10263() - 0.5, dz = entity.method_23321() - base.method_10260() - 0.5;
            if (dx*dx+dz*dz > RADIUS*RADIUS || Math.abs(entity.method_23318() - base.method_10264()) > 16.0) continue;
            // Both effects are given with 160 and 0. Any laceration is then removed, and only
            // entities reaching this point are counted.
            entity.method_6092(new class_1293(class_1294.field_5924, 160, 0, true, true));
            entity.method_6092(new class_1293(RESONANCE, 160, 0, true, true));
            class_7923.field_41174.method_17966(new class_2960("genome_phenotype", "laceration")).ifPresent(entity::method_6016);
            ++changed;
        }
        world.method_14199(class_2398.field_11211, base.method_10263() + 0.5, base.method_10264() + 2, base.method_10260() + 0.5, 3, 0.7, 1.0, 0.7, 0.01);
        return changed;
    }

    public static void initialize() { }

    private Grove() { }
}
