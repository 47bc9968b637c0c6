/*
 * Starts a server with powered_map on and lets it fill an outer chunk's underground. It checks the
 * fill, the ledger entry and a neighbour chunk that was announced twice. It then restarts on the
 * same saved world to show the chunk is not filled again. The test method first deletes the game
 * directory, so no ledger from an earlier run marks the chunk done.
 */
package island.echoes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

// E5: an outer chunk gets underground geology once, recorded in the saved state echoes_geology; a chunk loaded again
// while queued gets it in its live copy.
class MapGeologyTest {
    @Test
    void fillsOuterChunkOnce() throws Throwable {
        Path game = Path.of("game-geology");
        // Reverse path order deletes files before the directories that hold them.
        if (Files.exists(game)) try (Stream<Path> files = Files.walk(game)) {
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
        KnotLauncher.run(EnvType.SERVER, "island.echoes.MapGeologyTest$Body", "--gameDir", game.toString());
    }

    public static final class Body {
        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = poweredServer();
            class_3218 world = server.method_30002();
            // deep is offset (3, 5) inside chunk (30, −40) at y −30: 480 + 3 = 483 and −640 + 5 =
            // −635. inner lies in chunk (5, 5).
            class_2338 deep = new class_2338(30 * 16 + 3, -30, -40 * 16 + 5), inner = new class_2338(5 * 16, -30, 5 * 16);
            world.method_8497(30, -40);
            world.method_8497(5, 5);
            // Chunk (31, -40) was queued, unloaded and loaded again: the live chunk is the one that gets geology.
            ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, new class_2818(world, new class_1923(31, -40)));
            world.method_8497(31, -40);
            for (int i = 0; i < 12; i++) server.tick();
            // Shifting deep 16 blocks along x gives the same spot in chunk (31, −40), so this
            // reads the live chunk.
            assertTrue(world.method_8320(deep.method_10069(16, 0, 0)).method_27852(class_2246.field_28888));

            assertTrue(MapGeology.ledger(world).done.contains(class_1923.method_8331(30, -40)));
            int ores = 0;
            // All 63 layers of 256 blocks from y −63 to −1 must be solid, and at least one block
            // must differ from the base fill.
            for (int y = -63; y < 0; y++) {
                for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
                    class_2680 state = world.method_8320(new class_2338(30 * 16 + x, y, -40 * 16 + z));
                    assertFalse(state.method_26215(), "air at y " + y);
                    if (!state.method_27852(class_2246.field_28888)) ores++;
                }
            }
            assertTrue(ores > 0);
            // 34 below deep is y −64, the bottom layer, which the sweep does not cover.
            assertTrue(world.method_8320(deep.method_10069(0, -34, 0)).method_27852(class_2246.field_9987));
            assertTrue(world.method_8320(inner).method_26215(), "inner chunks are left alone");
            // Saves the persistent states, echoes_geology included, so the restart reads the
            // ledger.
            world.method_17983().method_125();
            server.stop();

            // After a save and restart the chunk loads again (empty here) and is not filled a second time.
            server = poweredServer();
            world = server.method_30002();
            world.method_8497(30, -40);
            for (int i = 0; i < 8; i++) server.tick();
            assertTrue(world.method_8320(deep).method_26215());
            server.stop();
        }

        /**
         * Replaces the whole echoes:configuration compound with one holding only powered_map true.
         */
        static MinecraftServer poweredServer() {
            MinecraftServer server = Main.startServer();
            class_2487 config = new class_2487();
            config.method_10556("powered_map", true);
            server.method_22827().method_22547(new class_2960("echoes", "configuration"), config);
            return server;
        }
    }
}
