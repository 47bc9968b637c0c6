/*
 * Places plain blocks from their items as a player would, then checks where each may stand, the
 * block light it gives and its outline and collision shapes. The static world and player are set
 * once in main and are used by every helper, so no helper may run before that. place returns
 * whether the use was accepted, which lets a refusal be checked as a false result.
 */
package com.bridavio.block;

import com.bridavio.PlantContent040;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// F7: the plain blocks placed from their items: where they may stand, the light they give, their shapes.
class PlainBlocksTest {
    @Test
    void placementLightAndShapes() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.block.PlainBlocksTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        /**
         * Set in main before any helper runs; place, set, blockLight and outline all read it.
         */
        static class_3218 world;
        static class_3222 player;

        /**
         * Puts a fresh one-item stack of the block in the main hand and uses it on the given face
         * of on; the block lands on the neighbour across that face, so the top face of (10, 63, 0)
         * gives (10, 64, 0).
         */
        static boolean place(class_2248 block, class_2338 on, class_2350 face) {
            class_1799 stack = new class_1799(block);
            player.method_6122(class_1268.field_5808, stack);
            return new class_3225().method_14262(player, world, stack, class_1268.field_5808,
                    new class_3965(class_243.method_24953(on), face, on, false)).method_23665();
        }

        static void set(class_2338 pos, class_2248 block) { world.method_8652(pos, block.method_9564(), 3); }

        static int blockLight(class_2338 pos) { return world.method_8314(class_1944.field_9282, pos); }

        /**
         * The single box that encloses the whole outline shape at pos.
         */
        static class_238 outline(class_2338 pos) { return world.method_8320(pos).method_26218(world, pos).method_1107(); }

        /**
         * Lists the box as min x, y, z and then max x, y, z, the same order as the expected lists
         * below.
         */
        static List<Double> corners(class_238 b) { return List.of(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324); }

        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = Main.startServer();
            world = server.method_30002();
            player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Builder"));
            server.method_3760().add(player);

            // The fungus is a plant: it takes soil, not stone.
            class_2338 soil = new class_2338(10, 63, 0), rock = new class_2338(40, 63, 0);
            set(soil, class_2246.field_10566);
            set(rock, class_2246.field_10340);
            // A refused placement on stone must also leave the space above it empty, which the
            // next line checks.
            assertFalse(place(BridaVioBlocks.GLOWING_PEAT_FUNGUS, rock, class_2350.field_11036));
            assertTrue(world.method_8320(rock.method_10084()).method_26215());
            assertTrue(place(BridaVioBlocks.GLOWING_PEAT_FUNGUS, soil, class_2350.field_11036));
            class_2338 fungus = soil.method_10084();
            assertTrue(world.method_8320(fungus).method_27852(BridaVioBlocks.GLOWING_PEAT_FUNGUS));
            // Light 12 from the fungus, 15 from the spore lamp, fading by one per block.
            assertEquals(12, blockLight(fungus));
            // One block east the light is 11, one less than the fungus's 12.
            assertEquals(11, blockLight(fungus.method_10093(class_2350.field_11034)));
            // The lamp goes on top of the rock at (40, 63, 0) that the fungus was refused on, so
            // stone is enough for it.
            class_2338 lamp = new class_2338(40, 64, 0);
            assertTrue(place(PlantContent040.SPORE_LAMP, rock, class_2350.field_11036));
            assertEquals(15, blockLight(lamp));
            assertEquals(14, blockLight(lamp.method_10084()));
            // The other blocks stand on stone; the stem lies along the axis of the face it was placed on.
            List<class_2248> blocks = List.of(BridaVioBlocks.VINE_OVERLORD_TROPHY, BridaVioBlocks.ANCIENT_LEAF_CLUSTER, PlantContent040.AMBER_ORE);
            for (int i = 0; i < blocks.size(); i++) {
                // Each block gets its own stone at x 20, 24 and 28, four apart, so the placed
                // blocks never touch.
                class_2338 on = new class_2338(20 + 4 * i, 63, 8);
                set(on, class_2246.field_10340);
                assertTrue(place(blocks.get(i), on, class_2350.field_11036), blocks.get(i).toString());
                assertTrue(world.method_8320(on.method_10084()).method_27852(blocks.get(i)), blocks.get(i).toString());
            }
            // Placed against the rock's east face, the stem lands on the block east of the rock
            // and must lie along the axis checked next.
            assertTrue(place(BridaVioBlocks.ANCIENT_PLANT_STEM, rock, class_2350.field_11034));
            assertEquals(class_2350.class_2351.field_11048, world.method_8320(rock.method_10093(class_2350.field_11034)).method_11654(class_2741.field_12496));

            // Shapes: the fungus is a 10x10x10 (sixteenths) tuft with nothing to collide with; the trophy is a
            // 12x14x12 statue whose boxes leave the space under the central pillar free.
            class_238 tuft = outline(fungus);
            // A 10-sixteenths footprint centred in the block runs from 3/16 to 13/16 on x and z
            // and is 10/16 tall from the floor.
            assertEquals(List.of(3 / 16.0, 0.0, 3 / 16.0, 13 / 16.0, 10 / 16.0, 13 / 16.0), corners(tuft));
            // An empty collision shape leaves nothing for entities to bump into.
            assertTrue(world.method_8320(fungus).method_26220(world, fungus).method_1110());
            // The trophy stands above the first stone of the loop, (20, 63, 8).
            class_2338 trophy = new class_2338(20, 64, 8);
            assertEquals(List.of(2 / 16.0, 0.0, 2 / 16.0, 14 / 16.0, 14 / 16.0, 14 / 16.0), corners(outline(trophy)));
            List<class_238> parts = world.method_8320(trophy).method_26218(world, trophy).method_1090();
            // No part box covers the centre column at height 0.2, yet one covers it at 0.3, so the
            // pillar's underside lies between those heights and the space beneath it is free.
            assertTrue(parts.stream().noneMatch(b -> b.field_1322 < 0.2 && b.field_1325 > 0.2 && b.field_1323 < 0.5 && b.field_1320 > 0.5 && b.field_1321 < 0.5 && b.field_1324 > 0.5));
            assertTrue(parts.stream().anyMatch(b -> b.field_1322 < 0.3 && b.field_1325 > 0.3 && b.field_1323 < 0.5 && b.field_1320 > 0.5 && b.field_1321 < 0.5 && b.field_1324 > 0.5));
            server.stop();
        }
    }
}
