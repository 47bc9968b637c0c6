package com.bridavio.block;

import com.bridavio.item.BridaVioItems;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// F2 fern, F3 titan pitcher, F4 pitcher crown, F6 kelp: one server, one player using blocks as the game does.
class PlantUseTest {
    @Test
    void fernPitcherCrownKelp() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.block.PlantUseTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        static class_3218 world;
        static class_3222 player;

        static boolean use(class_1799 stack, class_2338 pos) {
            player.method_6122(class_1268.field_5808, stack);
            return new class_3225().method_14262(player, world, stack, class_1268.field_5808,
                    new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false)).method_23665();
        }

        static int count(class_2338 pos, class_1792 item) {
            return world.method_8390(class_1542.class, new class_238(pos).method_1014(2), e -> e.method_6983().method_31574(item))
                    .stream().mapToInt(e -> e.method_6983().method_7947()).sum();
        }

        static boolean is(class_2338 pos, class_2746 property) { return world.method_8320(pos).method_11654(property); }

        static void set(class_2338 pos, class_2680 state) { world.method_8652(pos, state, 3); }

        static void ticks(MinecraftServer server, int n) { for (int i = 0; i < n; i++) server.tick(); }

        static class_1452 pig(double x, double y, double z) {
            class_1452 pig = class_1299.field_6093.method_5883(world);
            pig.method_5977(true);
            pig.method_5875(true);
            pig.method_5808(x, y, z, 0, 0);
            world.method_8649(pig);
            return pig;
        }

        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = Main.startServer();
            world = server.method_30002();
            player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Gardener"));
            server.method_3760().add(player);
            class_1799 shears = new class_1799(class_1802.field_8868);

            // F2: the fern item plants both halves harvestable; shears on the upper half give 1-2 fibre and
            // 1 cutting, clear both halves and cost 1 durability; a picked fern gives and costs nothing.
            class_2338 fern = new class_2338(10, 64, 0), top = fern.method_10084();
            set(fern.method_10074(), class_2246.field_10566.method_9564());
            assertTrue(use(new class_1799(BridaVioBlocks.PRIMORDIAL_FERN), fern.method_10074()));
            assertTrue(is(fern, PrimordialFernBlock.HARVESTABLE) && is(top, PrimordialFernBlock.HARVESTABLE));
            assertTrue(use(shears, top));
            assertFalse(is(fern, PrimordialFernBlock.HARVESTABLE) || is(top, PrimordialFernBlock.HARVESTABLE));
            int fibre = count(top, BridaVioItems.ANCIENT_FERN_FIBER);
            assertTrue(fibre == 1 || fibre == 2, "fibre " + fibre);
            assertEquals(1, count(top, BridaVioItems.ANCIENT_LEAF_CUTTINGS));
            assertEquals(1, shears.method_7919());
            assertFalse(use(shears, fern));
            assertEquals(1, shears.method_7919());
            assertEquals(1, count(top, BridaVioItems.ANCIENT_LEAF_CUTTINGS));
            // Only the lower half random-ticks; under a roof (no light) it stays picked, in daylight it regrows.
            assertFalse(world.randomTick(top));
            set(fern.method_10086(2), class_2246.field_10340.method_9564());
            for (int i = 0; i < 200; i++) world.randomTick(fern);
            assertFalse(is(fern, PrimordialFernBlock.HARVESTABLE));
            set(fern.method_10086(2), class_2246.field_10124.method_9564());
            for (int i = 0; i < 1000 && !is(fern, PrimordialFernBlock.HARVESTABLE); i++) world.randomTick(fern);
            assertTrue(is(fern, PrimordialFernBlock.HARVESTABLE) && is(top, PrimordialFernBlock.HARVESTABLE));

            // F3: a bottle on the filled pitcher gives protein fluid and empties it; an empty one gives nothing.
            class_2338 pitcher = new class_2338(14, 64, 0);
            set(pitcher, BridaVioBlocks.TITAN_PITCHER.method_9564());
            class_1799 bottles = new class_1799(class_1802.field_8469, 2);
            assertTrue(use(bottles, pitcher));
            assertEquals(1, player.method_31548().method_18861(BridaVioItems.CONCENTRATED_PROTEIN_FLUID));
            assertEquals(1, bottles.method_7947());
            assertFalse(is(pitcher, TitanPitcherBlock.FILLED));
            assertFalse(use(bottles, pitcher));
            assertEquals(1, player.method_31548().method_18861(BridaVioItems.CONCENTRATED_PROTEIN_FLUID));
            assertEquals(1, bottles.method_7947());
            // One random tick refills it one time in three, one in two under a crown (3000 tries each).
            int bare = refills(pitcher);
            set(pitcher.method_10084(), BridaVioBlocks.TITAN_PITCHER_CROWN.method_9564());
            int crowned = refills(pitcher);
            assertTrue(Math.abs(bare - 1000) < 150 && Math.abs(crowned - 1500) < 150, bare + " / " + crowned);
            // Contact: Slowness II, and 1 damage on each tick whose time is a multiple of 20 (two in 40 ticks).
            class_2338 trap = new class_2338(18, 64, 0);
            set(trap, BridaVioBlocks.TITAN_PITCHER.method_9564());
            class_1452 victim = pig(18.5, 64, 0.5);
            float health = victim.method_6032();
            ticks(server, 40);
            assertEquals(health - 2.0F, victim.method_6032());
            assertEquals(1, victim.method_6112(class_1294.field_5909).method_5578());

            // F4: the crown item stands on a pitcher (bare, leafy again 80 ticks later), not on stone.
            class_2338 base = new class_2338(22, 64, 0), crown = base.method_10084(), stone = new class_2338(22, 64, 4);
            set(base, BridaVioBlocks.TITAN_PITCHER.method_9564());
            set(stone, class_2246.field_10340.method_9564());
            class_1799 crowns = new class_1799(BridaVioBlocks.TITAN_PITCHER_CROWN, 2);
            assertFalse(use(crowns, stone));
            assertEquals(2, crowns.method_7947());
            assertTrue(use(crowns, base));
            assertEquals(1, crowns.method_7947());
            assertFalse(is(crown, PitcherCrownBlock.LEAFY));
            ticks(server, 79);
            assertFalse(is(crown, PitcherCrownBlock.LEAFY));
            ticks(server, 1);
            assertTrue(is(crown, PitcherCrownBlock.LEAFY));
            // Shears on the leafy crown: 1 cutting, bare, 1 durability, regrowth scheduled.
            assertTrue(use(shears, crown));
            assertEquals(1, count(crown, BridaVioItems.ANCIENT_LEAF_CUTTINGS));
            assertFalse(is(crown, PitcherCrownBlock.LEAFY));
            assertEquals(2, shears.method_7919());
            ticks(server, 80);
            assertTrue(is(crown, PitcherCrownBlock.LEAFY));
            // A bottle on the crown is used on the pitcher below.
            assertTrue(use(bottles, crown));
            assertEquals(2, player.method_31548().method_18861(BridaVioItems.CONCENTRATED_PROTEIN_FLUID));
            assertFalse(is(base, TitanPitcherBlock.FILLED));
            // On a stem it stands too, but a leafy crown there gives nothing to shears.
            class_2338 stem = new class_2338(26, 64, 0);
            set(stem, BridaVioBlocks.ANCIENT_PLANT_STEM.method_9564());
            assertTrue(use(crowns, stem));
            set(stem.method_10084(), world.method_8320(stem.method_10084()).method_11657(PitcherCrownBlock.LEAFY, true));
            assertFalse(use(shears, stem.method_10084()));
            assertEquals(0, count(stem.method_10084(), BridaVioItems.ANCIENT_LEAF_CUTTINGS));
            assertEquals(2, shears.method_7919());
            // Without its pitcher the crown is gone.
            set(base, class_2246.field_10124.method_9564());
            assertTrue(world.method_8320(crown).method_26215());

            // F6: a submerged pig in waterlogged kelp gains 20 air at once, then not again until 20 ticks have passed
            // (it loses 1 air per tick under water); dry kelp gives none.
            class_2338 kelp = new class_2338(30, 64, 0);
            set(kelp, BridaVioBlocks.PRIMORDIAL_KELP.method_9564());
            set(kelp.method_10084(), class_2246.field_10382.method_9564());
            class_1452 diver = pig(30.5, 64.5, 0.5);
            diver.method_5855(100);
            ticks(server, 1);
            assertEquals(119, diver.method_5669());
            ticks(server, 19);
            assertEquals(100, diver.method_5669());
            ticks(server, 1);
            assertEquals(119, diver.method_5669());
            set(kelp, world.method_8320(kelp).method_11657(PrimordialKelpBlock.WATERLOGGED, false));
            ticks(server, 40);
            assertEquals(79, diver.method_5669());
            server.stop();
        }

        static int refills(class_2338 pos) {
            int filled = 0;
            for (int i = 0; i < 3000; i++) {
                set(pos, world.method_8320(pos).method_11657(TitanPitcherBlock.FILLED, false));
                world.randomTick(pos);
                if (is(pos, TitanPitcherBlock.FILLED)) filled++;
            }
            return filled;
        }
    }
}
