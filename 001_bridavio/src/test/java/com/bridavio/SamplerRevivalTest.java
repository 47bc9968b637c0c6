/*
 * Starts a server with one player and uses the plant sampler on stone and on 12 vanilla plants. It
 * checks per-species sample counts, the 20-tick cooldown, durability and the block-modify
 * permission. It then checks crafting recipes, block loot, an advancement's criterion and the
 * amber_fossils feature with its biome selector. The static world and player are assigned at the
 * start of main, and every helper reads them, so the helpers work only after those assignments.
 */
package com.bridavio;

import com.bridavio.block.BridaVioBlocks;
import com.bridavio.item.BridaVioItems;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// F8 plant sampler on the 12 vanilla plants; F9 the revive recipes and the other data the probes read.
class SamplerRevivalTest {
    @Test
    void samplesRevivePlants() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.SamplerRevivalTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        static class_3218 world;
        static class_3222 player;

        static class_2960 id(String path) { return new class_2960("paleo_flora", path); }

        /**
         * The stack is put in the main hand first, so the use sees it as held. The result is true
         * only when method_23665 holds for the returned result.
         */
        static boolean use(class_1799 stack, class_2338 pos) {
            player.method_6122(class_1268.field_5808, stack);
            return new class_3225().method_14262(player, world, stack, class_1268.field_5808,
                    new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false)).method_23665();
        }

        /**
         * Counts the player's items of the sample item that SAMPLES maps to the species.
         */
        static int samples(String species) { return player.method_31548().method_18861(PlantContent040.SAMPLES.get(species)); }

        /**
         * One server.tick per step, so n ticks advance game time by n ticks.
         */
        static void ticks(MinecraftServer server, int n) { for (int i = 0; i < n; i++) server.tick(); }

        /**
         * Drops are computed as if at (0,64,0) with no block entity, so only the state decides the
         * result.
         */
        static List<class_1799> drops(class_2680 state) { return class_2248.method_9562(state, world, new class_2338(0, 64, 0), null); }

        static void assertDropsOne(class_2680 state, class_1792 item) {
            List<class_1799> drops = drops(state);
            assertTrue(drops.size() == 1 && drops.get(0).method_31574(item) && drops.get(0).method_7947() == 1, state + " drops " + drops);
        }

        static class_1715 grid(class_1792... items) {
            // Items fill slots from 0 in the order given, and the rest of the 3x3 grid stays
            // empty.
            class_1715 grid = new class_1715(null, 3, 3);
            for (int i = 0; i < items.length; i++) grid.method_5447(i, new class_1799(items[i]));
            return grid;
        }

        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = Main.startServer();
            world = server.method_30002();
            player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Botanist"));
            server.method_3760().add(player);

            // F8: stone is no plant; each of the 12 plants gives one sample of its species and costs 1 durability;
            // the 20-tick cooldown refuses the next use; a player who may not modify blocks gets nothing.
            class_1799 sampler = new class_1799(PlantContent040.SAMPLER);
            // The same position is reused, and each plant replaces the previous block there.
            class_2338 at = new class_2338(10, 64, 0);
            world.method_8652(at, class_2246.field_10340.method_9564(), 3);
            // Stone gives a refused use, and this happens before any cooldown has started.
            assertFalse(use(sampler, at));
            // Each pair is a block path and its expected species. Four blocks map to kelp and two
            // to each other species, so kelp ends at 4.
            String[][] plants = {{"fern", "fern"}, {"large_fern", "fern"}, {"pitcher_plant", "pitcher"}, {"pitcher_crop", "pitcher"},
                    {"brown_mushroom", "fungus"}, {"red_mushroom", "fungus"}, {"spruce_sapling", "conifer"}, {"spruce_leaves", "conifer"},
                    {"kelp", "kelp"}, {"kelp_plant", "kelp"}, {"seagrass", "kelp"}, {"tall_seagrass", "kelp"}};
            Map<String, Integer> expected = new HashMap<>();
            for (String[] plant : plants) {
                world.method_8652(at, class_7923.field_41175.method_10223(new class_2960("minecraft", plant[0])).method_9564(), 3);
                assertTrue(use(sampler, at), plant[0]);
                expected.merge(plant[1], 1, Integer::sum);
                // Every species is checked after each use, so a sample credited to the wrong
                // species fails at once.
                for (String species : PlantContent040.SAMPLES.keySet()) assertEquals(expected.getOrDefault(species, 0), samples(species), plant[0]);
                // The immediate reuse is refused. After 19 ticks it is still refused, and the
                // final tick completes 20, so the next plant's use succeeds.
                assertFalse(use(sampler, at), plant[0]);
                ticks(server, 19);
                assertFalse(use(sampler, at), plant[0]);
                ticks(server, 1);
            }
            // Twelve successful uses at 1 damage each give 12.
            assertEquals(12, sampler.method_7919());
            assertEquals(4, samples("kelp"));
            // With field_7476 false the use is refused and the kelp count stays at 4. The flag is
            // restored before the wear-out check.
            player.method_31549().field_7476 = false;
            assertFalse(use(sampler, at));
            player.method_31549().field_7476 = true;
            assertEquals(4, samples("kelp"));
            // 128 uses wear it out.
            sampler.method_7974(127);
            assertTrue(use(sampler, at));
            assertTrue(sampler.method_7960());

            // F9: DNA and a modern sample revive the ancient plant (revive_<plant>); DNA alone makes nothing.
            class_1863 recipes = server.method_3772();
            Map<String, class_2248> revived = Map.of("fern", BridaVioBlocks.PRIMORDIAL_FERN, "pitcher", BridaVioBlocks.TITAN_PITCHER,
                    "fungus", BridaVioBlocks.GLOWING_PEAT_FUNGUS, "conifer", BridaVioBlocks.CRYO_BUSH, "kelp", BridaVioBlocks.PRIMORDIAL_KELP);
            // Each grid holds DNA in slot 0 and the species' sample in slot 1. The recipe id must
            // be revive_ followed by the revived block's path.
            revived.forEach((species, plant) -> {
                class_1715 grid = grid(PlantContent040.DNA, PlantContent040.SAMPLES.get(species));
                class_3955 recipe = recipes.method_8132(class_3956.field_17545, grid, world).orElseThrow();
                assertEquals(id("revive_" + class_7923.field_41175.method_10221(plant).method_12832()), recipe.method_8114());
                assertTrue(recipe.method_8116(grid, world.method_30349()).method_31574(plant.method_8389()), species);
            });
            // DNA without a sample matches no recipe, so the lookup is empty.
            assertTrue(recipes.method_8132(class_3956.field_17545, grid(PlantContent040.DNA), world).isEmpty());
            // Amber and a water bucket give DNA and leave the bucket.
            class_1715 extract = grid(PlantContent040.AMBER, class_1802.field_8705);
            class_3955 dna = recipes.method_8132(class_3956.field_17545, extract, world).orElseThrow();
            assertEquals(id("extract_plant_dna"), dna.method_8114());
            assertTrue(dna.method_8116(extract, world.method_30349()).method_31574(PlantContent040.DNA));
            // The remainder list must hold a field_8550 stack, so the bucket is given back after
            // crafting.
            assertTrue(dna.method_8111(extract).stream().anyMatch(s -> s.method_31574(class_1802.field_8550)));
            // The other recipes the probes read make their named items.
            Map<String, class_1935> outputs = Map.of("echo_summoning_sword", BridaVioItems.ECHO_SUMMONING_SWORD, "germplasm_blade_purified", BridaVioItems.GERMPLASM_BLADE,
                    "ancient_plant_stem_047", BridaVioBlocks.ANCIENT_PLANT_STEM, "ancient_leaf_cluster_047", BridaVioBlocks.ANCIENT_LEAF_CLUSTER,
                    "titan_pitcher_crown_047", BridaVioBlocks.TITAN_PITCHER_CROWN);
            // Each recipe is looked up directly by id, and its output must be the item of the
            // named block or item.
            outputs.forEach((path, item) -> assertTrue(recipes.method_8130(id(path)).orElseThrow().method_8110(world.method_30349()).method_31574(item.method_8389()), path));

            // Loot: the fern drops itself from its lower half only; pitcher, crown, heart and amber ore drop one each.
            class_2680 fern = BridaVioBlocks.PRIMORDIAL_FERN.method_9564();
            assertDropsOne(fern, BridaVioBlocks.PRIMORDIAL_FERN.method_8389());
            // The state with field_12609 for field_10929 drops nothing, so only the lower half
            // yields the fern.
            assertTrue(drops(fern.method_11657(class_2320.field_10929, class_2756.field_12609)).isEmpty());
            Map<class_2248, class_1792> loot = Map.of(BridaVioBlocks.TITAN_PITCHER, BridaVioBlocks.TITAN_PITCHER.method_8389(),
                    BridaVioBlocks.TITAN_PITCHER_CROWN, BridaVioBlocks.TITAN_PITCHER_CROWN.method_8389(), Grove.HEART, BridaVioItems.PURIFIED_VINE_HEART,
                    PlantContent040.AMBER_ORE, PlantContent040.AMBER);
            loot.forEach((block, item) -> assertDropsOne(block.method_9564(), item));

            // The purification advancement with its "purify" criterion; the amber_fossils placed feature, added
            // underground to overworld biomes carrying either tag.
            assertEquals(List.of("purify"), server.method_3851().method_12896(id("journey/overlord_purified")).criteria());
            assertTrue(world.method_30349().method_30530(class_7924.field_41245).method_10250(id("amber_fossils")));
            BiomeModifications.FeatureAddition amber = BiomeModifications.addedFeatures().stream()
                    .filter(a -> a.feature().method_29177().equals(id("amber_fossils"))).findFirst().orElseThrow();
            // The feature must be added at generation step field_13176.
            assertSame(class_2893.class_2895.field_13176, amber.step());
            assertTrue(amber.selector().test(biome(true, class_6908.field_36516)));
            assertTrue(amber.selector().test(biome(true, class_6908.field_36517)));
            // Overworld with neither tag fails, and so does either tag outside the overworld. The
            // selector needs both conditions.
            assertFalse(amber.selector().test(biome(true, null)));
            assertFalse(amber.selector().test(biome(false, class_6908.field_36516)));
            server.stop();
        }

        static BiomeSelectionContext biome(boolean overworld, class_6862<class_1959> tag) {
            return new BiomeSelectionContext() {
                // hasTag is true only for the one given tag. With a null tag, equals(null) is
                // false, so every tag check fails.
                @Override public boolean hasTag(class_6862<class_1959> t) { return t.equals(tag); }
                @Override public boolean generatesInOverworld() { return overworld; }
            };
        }
    }
}
