package island.start;

import com.selsaria.guide.EchoesGuideClient;
import com.selsaria.phenotype.research.api.TaskSnapshots;
import island.residents.IslandLedger;
import island.residents.ResidentData;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

// G2, G3, R4: with the story on, the map's own group echoes:archipelago (the core's replacement, from the map's task
// data) leads the guide: first main quest, then the next once the first's objective holds 1, with its task block; the
// ResidentScreen's 追踪目标 hands the selected quest to the guide.
class MapTasksTest {
    @Test
    void guideFollowsTheMapsTasks() throws Throwable {
        KnotLauncher.run(EnvType.CLIENT, "island.start.MapTasksTest$Body", "--gameDir", "game-map");
    }

    public static final class Body {
        static MinecraftServer server;
        static class_310 client;
        static class_3222 player;

        static void sync() {
            TaskSnapshots.send(player);
            for (int i = 0; i < 2; i++) { server.tick(); client.tick(); EchoesGuideClient.INSTANCE.update(client); }
        }

        public static void main(String[] args) {
            client = Main.initialize();
            server = Main.startServer("world", "--storage", "echoes:configuration", "{residents_enabled:1b,adventure_story043:1b}");
            Main.joinClient(server, client);
            player = server.method_3760().method_14571().get(0);
            class_3218 world = server.method_30002();
            EchoesGuideClient guide = EchoesGuideClient.INSTANCE;
            sync();
            assertEquals("echoes:awake", guide.card().id());

            IslandLedger.get(world).player(player.method_5667()).method_10556("done/awake", true);
            class_2338 barrel = new class_2338(-9, 78, 46);
            world.method_8501(barrel, class_7923.field_41175.method_10223(new class_2960("minecraft", "barrel")).method_9564());
            for (int i = 0; i < 20; i++) server.tick(); // the residents' tick, every 20 ticks, sets the objectives
            sync();
            assertEquals("echoes:tools", guide.card().id());
            assertTrue(guide.goals().stream().anyMatch(g -> g.actual() && g.position().equals(class_243.method_24953(barrel))));

            // The innkeeper's side tab selects his open quest (arrival); 追踪目标 tracks it and closes the screen.
            class_1297 innkeeper = world.method_14190(ResidentData.PEOPLE.get("innkeeper").uuid());
            player.method_14251(world, innkeeper.method_23317() + 1, innkeeper.method_23318(), innkeeper.method_23321(), 0, 0);
            server.tick(); client.tick();
            player.method_7287(innkeeper, class_1268.field_5808);
            server.tick(); client.tick();
            client.field_1755.method_25402(55, 126, 0);
            client.tick();
            client.field_1755.method_25402(344, 83, 0);
            assertNull(client.field_1755);
            assertTrue(guide.tracked("echoes:arrival"));
            server.stop();
        }
    }
}
