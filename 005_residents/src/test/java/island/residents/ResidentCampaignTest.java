package island.residents;

import com.bridavio.entity.BridaVioEntities;
import com.mojang.authlib.GameProfile;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.research.api.MapTaskContext;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.assembly.ShipAssembly;
import org.valkyrienskies.mod.common.entity.ShipMountingEntity;
import org.valkyrienskies.mod.fabric.ValkyrienSkiesModFabric;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

// R12 campaign, R13 encroachment and ambient hostiles, R16 island story, R17 cloudsail, R18 command.
class ResidentCampaignTest {
    @Test void storyCampaignAndEncounters() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "island.residents.ResidentCampaignTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        static MinecraftServer server;
        static class_3218 world;
        static class_3222 player;

        static void tick(int n) { for (int i = 0; i < n; i++) server.tick(); }
        static void go(double x, double y, double z) { player.method_14251(world, x, y, z, 0, 0); }
        static String said() { List<class_2561> m = player.sentMessages(); return m.isEmpty() ? "" : m.get(m.size() - 1).getString(); }
        static class_2487 state() { return IslandLedger.get(world).player(player.method_5667()); }
        static void done(String... ids) { for (String id : ids) state().method_10556("done/" + id, true); }
        static class_1269 use(class_2338 pos) {
            return new class_3225().method_14262(player, world, class_1799.field_8037, class_1268.field_5808, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
        }
        static List<class_1297> tagged(String tag) {
            List<class_1297> out = new java.util.ArrayList<>();
            for (class_1297 e : world.method_27909()) if (e.method_5805() && e.method_5752().contains(tag)) out.add(e);
            return out;
        }
        static void kill(class_1297 e) { e.method_5643(world.method_48963().method_48830(), 10000); }
        static void floor(class_2338 at, int r) {
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) world.method_8501(at.method_10069(x, -1, z), class_2246.field_10340.method_9564());
        }

        public static void main(String[] args) {
            Main.initialize();
            server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
            class_2487 config = new class_2487();
            config.method_10556("residents_enabled", true);
            config.method_10556("adventure_story043", true);
            server.method_22827().method_22547(Residents.CONFIG, config);
            server.start();
            world = server.method_30002();

            // R16: the story selects the archipelago map at start; a joining player wakes at the wake point in adventure mode.
            assertEquals(IslandStory.MAP, MapTaskContext.selected(server));
            player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Tester"));
            player.field_13987 = new class_3244(server, new class_2535(class_2598.field_11941), player);
            server.method_3760().add(player);
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (id, buf) -> { }, server);
            assertEquals(-12.5, player.method_23317()); assertEquals(78, player.method_23318()); assertEquals(28.5, player.method_23321());
            assertEquals(class_1934.field_9216, player.gameMode());
            class_2487 saved = new class_2487(); player.method_5647(saved);
            assertEquals(-13, saved.method_10550("SpawnX")); assertEquals(28, saved.method_10550("SpawnZ"));
            assertTrue(state().method_10577("campaign_awake"));
            // A second join does not move the player back.
            go(0, 78, 0);
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (id, buf) -> { }, server);
            assertEquals(0, player.method_23317());
            go(-12.5, 78, 28.5);
            // Scores mirror the done flags; adventure NBT goes onto story items once, not again each tick.
            done("awake");
            player.method_31548().method_5447(0, new class_1799(class_1802.field_8868));
            player.method_31548().method_5447(1, new class_1799(class_1802.field_8317));
            tick(40);
            class_2995 board = server.method_3845();
            assertEquals(1, board.method_1180(player.method_5820(), board.method_1165("eq01")).method_1126());
            assertEquals(0, board.method_1180(player.method_5820(), board.method_1165("eq09")).method_1126());
            assertEquals(8, player.method_31548().method_5438(0).method_7969().method_10554("CanDestroy", 8).size());
            class_2499 place = player.method_31548().method_5438(1).method_7969().method_10554("CanPlaceOn", 8);
            assertEquals(1, place.size()); assertEquals("minecraft:farmland", place.method_10608(0));

            // R18: /居民 sends the help text; /居民 状态 counts the loaded living residents.
            class_2170 commands = server.method_3734();
            assertEquals(1, commands.method_44252(class_2168.of(player), "/居民"));
            assertTrue(said().startsWith("群岛居民："));
            int residents = world.method_18198(Residents.TYPE, class_1297::method_5805).size();
            assertTrue(residents > 0);
            assertEquals(residents, commands.method_44252(class_2168.of(player), "居民 状态"));
            assertEquals("当前加载居民：" + residents + "／26；远处区块卸载时暂停活动。", said());

            // R12: the terminal needs resurrect_saber; the gate needs the 13 sides, then the colossus resolved.
            class_2338 terminal = new class_2338(-16, 78, 26), gate = new class_2338(-16, 78, 30);
            world.method_8501(terminal, Campaign.TERMINAL.method_9564());
            world.method_8501(gate, Campaign.PORTAL.method_9564());
            assertEquals(class_1269.field_21466, use(terminal));
            assertEquals(0, state().method_10550("event/evil_trace"));
            done("resurrect_saber");
            use(terminal);
            assertEquals(1, state().method_10550("event/evil_trace"));
            use(gate);
            assertTrue(said().startsWith("终章准备：0 / 13"), said());
            done("compare", "mountain_roost", "mill_batch", "press_batch", "reagent_batch", "first_cargo", "first_voyage", "safe_lift", "crater", "purification");
            done("snow_mammoth", "snow_corrupted", "snow_colossus");
            use(gate);
            assertEquals("封印仍被巨影维持。先完成雪原的三场调查遭遇。", player.sentOverlayMessages().get(player.sentOverlayMessages().size() - 1).getString());
            assertFalse(state().method_10577("campaign_seal_open"));
            // cloud_wind: a stopped windmill bearing is assembled by the campaign tick.
            class_2338 wind = Campaign.point("cloud_wind");
            world.method_8497(wind.method_10263() >> 4, wind.method_10260() >> 4);
            world.method_8501(wind, class_7923.field_41175.method_10223(new class_2960("create", "windmill_bearing")).method_9564());
            // Snow encounters spawn once, when the player is near an accepted one; their deaths resolve them.
            state().method_10556("accepted/snow_mammoth", true);
            state().method_10556("accepted/snow_colossus", true);
            class_2338 mammoth = Campaign.point("snow_mammoth"), colossus = Campaign.point("snow_colossus");
            floor(mammoth, 3); floor(colossus, 3);
            go(mammoth.method_10263() + 30, mammoth.method_10264(), mammoth.method_10260());
            tick(20);
            assertTrue(tagged("echoes_campaign/snow_mammoth").isEmpty());
            assertTrue(world.method_8321(wind).method_38244().method_10577("Running"));
            go(mammoth.method_10263() + 10, mammoth.method_10264(), mammoth.method_10260());
            tick(40);
            List<class_1297> found = tagged("echoes_campaign/snow_mammoth");
            assertEquals(1, found.size());
            assertEquals("雪原守门猛犸", found.get(0).method_5477().getString());
            kill(found.get(0));
            assertTrue(Campaign.resolved(server, "snow_mammoth"));
            assertEquals("群岛调查记录：雪原遭遇已解决。返回对应居民交接。", said());
            tick(20);
            assertTrue(tagged("echoes_campaign/snow_mammoth").isEmpty());
            go(colossus.method_10263() + 10, colossus.method_10264(), colossus.method_10260());
            tick(20);
            found = tagged("echoes_campaign/snow_colossus");
            assertEquals(1, found.size());
            assertSame(ModEntities.COLOSSAL_MAMMOTH, found.get(0).method_5864());
            kill(found.get(0));
            assertTrue(Campaign.resolved(server, "snow_colossus"));
            go(-12.5, 78, 28.5);
            use(gate);
            assertTrue(state().method_10577("campaign_seal_open"));
            // Rift entry near the core; the overlord there is tagged as the final boss; its death then a return to wake.
            class_2338 core = Campaign.point("final_boss");
            floor(core, 3);
            go(core.method_10263() + 10, core.method_10264(), core.method_10260());
            class_1297 boss = BridaVioEntities.VINE_OVERLORD.method_5883(world);
            boss.method_5808(core.method_10263() + .5, core.method_10264(), core.method_10260() + .5, 0, 0);
            world.method_8649(boss);
            tick(20);
            assertEquals(1, state().method_10550("event/rift_entry"));
            assertTrue(boss.method_5752().contains("echoes_campaign/final_boss"));
            assertTrue(IslandLedger.get(world).placed("campaign_spawned/final_boss"));
            boss.method_5643(new class_1282(class_8111.field_42347), 10000);
            assertTrue(Campaign.resolved(server, "final_boss"));
            assertEquals(0, state().method_10550("event/rift_return"));
            go(-12.5, 78, 28.5);
            tick(20);
            assertEquals(1, state().method_10550("event/rift_return"));

            // R13: the mine warns a ready player once, then 100 ticks later spawns its two corrupted creatures.
            class_2338 mine = new class_2338(-224, 72, 83);
            floor(mine, 4);
            go(-224, 72, 92);
            tick(20);
            assertTrue(tagged("echoes_r31/mine/0").isEmpty());
            int heard = player.sentMessages().size();
            done("white_field", "adventure_gear");
            state().method_10556("accepted/wash_batch", true);
            tick(20);
            assertEquals(heard + 1, player.sentMessages().size());
            assertTrue(said().startsWith("岩缝里传来刮擦声。"));
            tick(60);
            assertTrue(tagged("echoes_r31/mine/0").isEmpty());
            tick(60);
            assertSame(ModEntities.CORRUPTED_BEAST, tagged("echoes_r31/mine/0").get(0).method_5864());
            assertSame(ModEntities.CORRUPTED_MOTH, tagged("echoes_r31/mine/1").get(0).method_5864());
            assertTrue(IslandLedger.get(world).placed("encounter/r31/mine/1"));
            assertEquals(heard + 1, player.sentMessages().size());
            for (class_1297 e : tagged("echoes_r31/mine/0")) e.method_31472();
            for (class_1297 e : tagged("echoes_r31/mine/1")) e.method_31472();
            // R13: the quarry spawns at night after its first delay; the last tracked mob gone starts the cooldown.
            class_2338 quarry = new class_2338(-232, 72, 49);
            floor(quarry, 4);
            world.worldProperties().method_29035(14000);
            tick(20);
            assertTrue(tagged("echoes_r32/quarry").isEmpty());
            tick(120);
            List<class_1297> hostiles = tagged("echoes_r32/quarry");
            assertEquals(2, hostiles.size());
            tick(200);
            assertEquals(2, tagged("echoes_r32/quarry").size());
            hostiles.get(0).method_31472();
            tick(1);
            assertEquals(1, AmbientHostiles.State.get(world).active("quarry").size());
            assertFalse(AmbientHostiles.State.get(world).site("quarry").method_10545("next") && AmbientHostiles.State.get(world).site("quarry").method_10537("next") > world.method_8510());
            hostiles.get(1).method_31472();
            tick(1);
            assertEquals(world.method_8510() + AmbientHostiles.COOLDOWN, AmbientHostiles.State.get(world).site("quarry").method_10537("next"));
            tick(40);
            assertTrue(tagged("echoes_r32/quarry").isEmpty());

            // R17: a rider on the Cloudsail, away from the harbor, records the first departure.
            class_2338 deck = new class_2338(0, 120, 0);
            world.method_8501(deck, class_2246.field_9975.method_9564());
            world.method_8501(deck.method_10069(1, 0, 0), class_2246.field_9975.method_9564());
            var ship = ShipAssembly.assemble(world, deck);
            tick(20);
            assertEquals(0, state().method_10550("event/ship_departure"));
            ship.setSlug("echoes_cloudsail");
            ShipMountingEntity seat = ValkyrienSkiesModFabric.SHIP_MOUNTING_ENTITY.method_5883(world);
            var box = ship.getShipAABB();
            seat.method_5808(box.minX(), box.maxY() + 1, box.minZ(), 0, 0);
            world.method_8649(seat);
            assertTrue(player.method_5804(seat));
            tick(40);
            assertEquals(1, state().method_10550("event/ship_departure"));
            server.stop();
        }
    }
}
