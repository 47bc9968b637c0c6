/*
 * Starts a dedicated server and checks, in order, the registry entries the mod adds, the counts
 * loaded from its data files, the locator's records for a resident that is seen and then removed,
 * and the logistics rules for what the director accepts and how much collect pulls from a two-slot
 * inventory. The director entity made for the locator checks is still used as the collecting
 * resident afterwards, so the locator section has to come first.
 */
package island.residents;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// R1 registration and data, R19 resident locations, R20 logistics.
class ResidentsTest {
    @Test void registersLocatesAndCollects() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "island.residents.ResidentsTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        /**
         * Every identifier checked here is in the echoes_residents namespace.
         */
        static class_2960 id(String path) { return new class_2960("echoes_residents", path); }

        public static void main(String[] args) {
            Main.initialize();
            MinecraftServer server = Main.startServer();
            class_3218 world = server.method_30002();

            // R1: the registries hold what the entrypoint registers; the data files are loaded.
            assertSame(Residents.TYPE, class_7923.field_41177.method_10223(id("resident")));
            assertSame(RiftHeartEntity.TYPE, class_7923.field_41177.method_10223(id("rift_heart")));
            assertSame(ResidentBlocks.TYPE, class_7923.field_41181.method_10223(id("fixture")));
            for (String block : new String[] {"handover_locker", "job_board", "duty_console", "care_authorization"}) {
                // Each fixture id has to be present in both registries.
                assertTrue(class_7923.field_41175.method_10250(id(block)), block);
                assertTrue(class_7923.field_41178.method_10250(id(block)), block);
            }
            assertSame(Campaign.TERMINAL, class_7923.field_41175.method_10223(id("memory_terminal")));
            assertSame(Campaign.PORTAL, class_7923.field_41175.method_10223(id("rift_gate")));
            class_2338 lockerPos = new class_2338(0, 70, 0);
            world.method_8501(lockerPos, ResidentBlocks.LOCKER.method_9564());
            // Placing LOCKER creates a ResidentBlocks.Locker at that position.
            assertInstanceOf(ResidentBlocks.Locker.class, world.method_8321(lockerPos));
            // These are the number of profiles and quests loaded from the data files.
            assertEquals(22, ResidentData.PEOPLE.size());
            assertEquals(60, ResidentData.QUESTS.size());
            assertNotNull(ResidentData.MODELS);
            ResidentData.Profile director = ResidentData.PEOPLE.get("director");
            assertEquals(8, director.route().size());
            // -9.5 lies inside block x -10, which is the value the locator records below.
            assertEquals(-9.5, director.work().field_1352);
            assertEquals(7, ResidentWorkCycle.PATHS.get("miller").size());

            // R19: a resident seen by the locator is recorded and named live; one never seen is not observed.
            ResidentEntity e = Residents.TYPE.method_5883(world);
            e.method_5826(director.uuid()); e.configure("director");
            e.method_5808(director.work().field_1352, director.work().field_1351, director.work().field_1350, 180, 0);
            assertTrue(world.method_8649(e));
            // A single locator pass is enough to record the director.
            ResidentLocator.tick(server);
            var record = IslandLedger.get(world).locations().method_10562("director");
            // The work point (-9.5, 78, 32) is stored as the block (-10, 78, 32).
            assertEquals(-10, record.method_10550("x")); assertEquals(78, record.method_10550("y")); assertEquals(32, record.method_10550("z"));
            assertTrue(ResidentLocator.contact(world, "director").startsWith("实时：（-10, 78, 32）"), ResidentLocator.contact(world, "director"));
            // A resident the locator has never seen gets the not-observed answer.
            assertTrue(ResidentLocator.contact(world, "sampler").startsWith("尚未观察到。"));
            e.method_31472();
            // After removal, the last recorded coordinates are still reported, now with the
            // last-seen prefix.
            assertTrue(ResidentLocator.contact(world, "director").startsWith("最后看到：（-10, 78, 32）"), ResidentLocator.contact(world, "director"));

            // R20: the director takes bread (its awake kit) as work material, not air or cod.
            assertTrue(ResidentLogistics.accepts("director", class_1802.field_8229));
            assertFalse(ResidentLogistics.accepts("director", class_1802.field_8162));
            assertFalse(ResidentLogistics.accepts("director", class_1802.field_8429));
            // collect takes plain bread only, up to max, into stock tagged with the role.
            class_1277 site = new class_1277(2);
            site.method_5447(0, new class_1799(class_1802.field_8229, 10));
            class_1799 tagged = new class_1799(class_1802.field_8229, 5);
            tagged.method_7948().method_10582("EchoesMadeBy", "innkeeper");
            site.method_5447(1, tagged);
            InventoryStorage storage = InventoryStorage.of(site, null);
            // A limit of 4 takes 4 from the plain stack of 10, leaving 6.
            assertEquals(4, ResidentLogistics.collect(e, storage, class_1802.field_8229, 4));
            assertEquals(6, site.method_5438(0).method_7947());
            // A limit of 20 takes only the 6 plain items that remain and skips the 5 tagged by
            // innkeeper.
            assertEquals(6, ResidentLogistics.collect(e, storage, class_1802.field_8229, 20));
            assertTrue(site.method_5438(0).method_7960());
            assertEquals(5, site.method_5438(1).method_7947());
            // 4 + 6 = 10 items end up in the director's stock, tagged with its role.
            assertEquals(10, ResidentJobs.count(e.stock, class_1802.field_8229));
            assertEquals("director", e.stock.method_5438(0).method_7969().method_10558("EchoesMadeBy"));
            server.stop();
        }
    }
}
