/*
 * Runs a real dedicated server and treats a cryo bush as a player would. Shears used on it must
 * drop frost resin and a pinecone, clear HARVESTABLE and take one durability from the shears.
 * Random ticks must then restore HARVESTABLE only while the bush gets light. The static helpers
 * read the world state that main changes, so each check comes right after the action it tests.
 */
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

// F5: shears on a harvestable cryo bush drop resin and a pinecone and pick it; random ticks regrow it only in light.
class CryoBushTest {
    @Test
    void harvestAndRegrowth() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "com.bridavio.block.CryoBushTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        /**
         * Adds up the stack sizes of dropped item entities of the given item within two blocks of
         * pos, so a drop split over several entities still counts in full; for example, two
         * entities of 1 resin give 2.
         */
        static int count(class_3218 world, class_2338 pos, class_1792 item) {
            return world.method_8390(class_1542.class, new class_238(pos).method_1014(2), e -> e.method_6983().method_31574(item))
                    .stream().mapToInt(e -> e.method_6983().method_7947()).sum();
        }

        static boolean harvestable(class_3218 world, class_2338 pos) {
            return world.method_8320(pos).method_11654(CryoBushBlock.HARVESTABLE);
        }

        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = Main.startServer();
            class_3218 world = server.method_30002();
            class_2338 pos = new class_2338(0, 64, 0);
            // Soil goes under pos first so that the bush placed next has ground beneath it.
            world.method_8652(pos.method_10074(), class_2246.field_10566.method_9564(), 3);
            world.method_8652(pos, BridaVioBlocks.CRYO_BUSH.method_9564(), 3);
            assertTrue(harvestable(world, pos));

            class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Picker"));
            server.method_3760().add(player);
            class_1799 shears = new class_1799(class_1802.field_8868);
            player.method_6122(class_1268.field_5808, shears);
            // The hit is on the top face at the block's centre, and the check that the result was
            // accepted shows the bush acted on the shears.
            class_1269 result = new class_3225().method_14262(player, world, shears, class_1268.field_5808,
                    new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
            assertTrue(result.method_23665());
            assertFalse(harvestable(world, pos));
            int resin = count(world, pos, BridaVioItems.FROST_RESIN);
            // The resin amount is random, so either 1 or 2 is accepted.
            assertTrue(resin == 1 || resin == 2, "resin " + resin);
            assertEquals(1, count(world, pos, BridaVioItems.CRYO_PINECONE));
            // Durability damage of exactly 1 shows that exactly one harvest took place.
            assertEquals(1, shears.method_7919());

            // In the dark (a stone roof, no block light) it never regrows.
            class_2338 roof = pos.method_10086(2);
            // Stone two blocks up shades the bush, and 200 random ticks give it many chances to
            // regrow, so a bush that stays picked shows that light is required.
            world.method_8652(roof, class_2246.field_10340.method_9564(), 3);
            for (int i = 0; i < 200; i++) world.randomTick(pos);
            assertFalse(harvestable(world, pos));

            // Under the open sky (light 15 through the bush itself) it regrows within a bounded number of random ticks.
            world.method_8652(roof, class_2246.field_10124.method_9564(), 3);
            // The loop stops at the first regrowth and is capped at 1000 ticks, so a bush that
            // never regrows fails the assertion instead of looping forever.
            for (int i = 0; i < 1000 && !harvestable(world, pos); i++) world.randomTick(pos);
            assertTrue(harvestable(world, pos));
            server.stop();
        }
    }
}
