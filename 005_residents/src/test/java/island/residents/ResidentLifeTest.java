/*
 * Boots a dedicated server with residents switched on through the mod's config, lays a floor and a
 * door along the director's route, and then checks where the director stands and what it is doing
 * after each time setting. The server only moves on explicit ticks, so every check comes after a
 * fixed number of ticks. The director must be at its work point after 20 ticks, at home with an
 * activity label after the value is set to 13000, and back at work after it is set to 2000.
 */
package island.residents;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// R3: with residents enabled, the director spawns at work, walks home by night and back to work by day, through
// the shut door on its route, which it opens.
class ResidentLifeTest {
    @Test void residentSpawnsAndWalksItsRoute() throws Throwable {
        // Body runs as the main class under the Knot launcher rather than on the JUnit thread, so
        // any assertion that fails inside it surfaces through the Throwable this test declares.
        KnotLauncher.run(EnvType.SERVER, "island.residents.ResidentLifeTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        static void tick(MinecraftServer server, int n) { for (int i = 0; i < n; i++) server.tick(); }

        /**
         * This is horizontal distance only. Y is left out here and checked on its own after the
         * walk home.
         */
        static double distance(ResidentEntity e, class_243 p) { return Math.hypot(e.method_23317() - p.field_1352, e.method_23321() - p.field_1350); }

        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
            class_2487 config = new class_2487();
            config.method_10556("residents_enabled", true);
            // The config is set before start, so residents are enabled from the very first tick.
            server.method_22827().method_22547(Residents.CONFIG, config);
            server.start();
            class_3218 world = server.method_30002();
            // The floor of the director's route: home (-24, 78, 32) to work (-10, 78, 32).
            for (int x = -26; x <= -8; x++)
                for (int z = 31; z <= 33; z++) world.method_8501(new class_2338(x, 77, z), class_2246.field_10340.method_9564());
            var door = class_7923.field_41175.method_10223(new class_2960("oak_door")).method_9564().method_11657(class_2323.field_10938, class_2350.field_11039);
            // The door at x = -16 lies between home x -24 and work x -10, so the walk must pass
            // through it. The block above, at y 79, holds the same door state with one property
            // changed.
            world.method_8501(new class_2338(-16, 78, 32), door);
            world.method_8501(new class_2338(-16, 79, 32), door.method_11657(class_2323.field_10946, class_2756.field_12609));
            ResidentData.Profile director = ResidentData.PEOPLE.get("director");

            tick(server, 20);
            assertTrue(IslandLedger.get(world).created("director"));
            assertFalse(IslandLedger.get(world).created("miller")); // its work chunk, outside the spawn chunks, is not loaded
            ResidentEntity e = (ResidentEntity) world.method_14190(director.uuid());
            assertEquals("director", e.role());
            // The tolerance is .01 because the resident spawns exactly on its work point, unlike
            // the .45 allowed after walking.
            assertTrue(distance(e, director.work()) < .01);

            world.worldProperties().method_29035(13000);
            tick(server, 100);
            // The message prints position and activity, so a stalled walk shows where it stopped.
            // The 100 ticks must cover the 14 blocks from work x -10 to home x -24, door included.
            assertTrue(distance(e, director.home()) < .45, e.method_19538() + " " + e.activity());
            // Y is still at the floor-top height of 78, so passing the door did not leave the
            // resident higher or lower.
            assertEquals(78, e.method_23318(), .01);
            assertEquals("在家休息", e.activity());

            world.worldProperties().method_29035(2000);
            tick(server, 100);
            assertTrue(distance(e, director.work()) < .45, e.method_19538() + " " + e.activity());
            assertEquals("岗位工作", e.activity());
            server.stop();
        }
    }
}
