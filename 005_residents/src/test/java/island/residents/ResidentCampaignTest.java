/*
 * Drives one long server scenario of the island campaign. The JUnit method starts a Fabric Knot
 * server launch whose entry point is Body.main. Body.main boots a server with residents and the
 * story on, then walks a fake player through the story start, the resident command, terminal and
 * gate, a snow encounter, the rift boss, mine and quarry hostiles and a ship departure. The
 * helpers share static server, world and player fields, and each step relies on the flags and
 * events set by earlier ones.
 */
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
    /**
     * Mod classes must load through the Knot class loader, so the scenario runs as Body.main
     * inside a server launch rather than in this method.
     */
    @Test void storyCampaignAndEncounters() throws Throwable {
        KnotLauncher.run(EnvType.SERVER, "island.residents.ResidentCampaignTest$Body", "--gameDir", "game");
    }

    public static final class Body {
        static final class_1268 H = class_1268.field_5808;
        static MinecraftServer server;
        static class_3218 world;
        static class_3222 player;
        static final String[] SIDES = {"compare", "mountain_roost", "mill_batch", "press_batch", "reagent_batch", "first_cargo", "first_voyage", "safe_lift", "crater", "purification", "snow_mammoth", "snow_corrupted", "snow_colossus"};

        /**
         * Builds a player with a random UUID, gives it a play handler over a fresh connection,
         * adds it to the player list and moves it. It replaces the static player, so every later
         * helper (said, state, count, done, use, go) acts on this one.
         */
        static class_3222 join(String name, double x, double y, double z) {
            player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), name));
            player.field_13987 = new class_3244(server, new class_2535(class_2598.field_11941), player);
            server.method_3760().add(player);
            go(x, y, z);
            return player;
        }
        static void tick(int n) { for (int i = 0; i < n; i++) server.tick(); }
        static void go(double x, double y, double z) { player.method_14251(world, x, y, z, 0, 0); }
        static String said() { List<class_2561> m = player.sentMessages(); return m.isEmpty() ? "" : m.get(m.size() - 1).getString(); }
        static class_1661 inv() { return player.method_31548(); }
        static int count(String k) { return state().method_10550(k); }
        static class_2487 state() { return IslandLedger.get(world).player(player.method_5667()); }
        /**
         * Flags are written straight into the ledger compound, so a step can start from any quest
         * state without playing the quests.
         */
        static void accept(String id) { state().method_10556("accepted/" + id, true); }
        static void done(String... ids) { for (String id : ids) state().method_10556("done/" + id, true); }
        /**
         * Right-clicks the top face of pos with the main-hand stack through a class_3225 instance,
         * and returns the result that the assertions compare.
         */
        static class_1269 use(class_2338 pos) {
            return new class_3225().method_14262(player, world, player.method_6047(), H, new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
        }
        /**
         * Only living entities are listed, so a killed or discarded encounter drops out of the
         * result.
         */
        static List<class_1297> tagged(String tag) {
            List<class_1297> out = new java.util.ArrayList<>();
            for (class_1297 e : world.method_27909()) if (e.method_5805() && e.method_5752().contains(tag)) out.add(e);
            return out;
        }
        /**
         * 10000 damage in one call lets the death handlers run before the next assertion, with no
         * tick in between.
         */
        static void kill(class_1297 e) { e.method_5643(world.method_48963().method_48830(), 10000); }
        static void set(class_2338 p, class_2248 b) { world.method_8501(p, b.method_9564()); }
        /**
         * Lays stone one block below the level of at, over a square of side 2r + 1 centred on it;
         * for example r = 3 gives 7 by 7 = 49 blocks.
         */
        static void floor(class_2338 at, int r) {
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) set(at.method_10069(x, -1, z), class_2246.field_10340);
        }

        // A started server with residents and the story on (also used by ResidentCreditTest).
        static void story() {
                Main.initialize();
                server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
                // The config is stored under Residents.CONFIG before start, so it is already in
                // place when the server starts.
                class_2487 config = new class_2487();
                config.method_10556("residents_enabled", true);
                config.method_10556("adventure_story043", true);
                server.method_22827().method_22547(Residents.CONFIG, config);
                server.start();
                world = server.method_30002();
        }
        static class_2248 block(String ns, String path) { return class_7923.field_41175.method_10223(new class_2960(ns, path)); }

        public static void main(String[] args) {
            story();

            // R16: the story selects the archipelago map at start; a joining player wakes at the wake point in adventure mode.
            assertEquals(IslandStory.MAP, MapTaskContext.selected(server));
            join("Tester", 0, 78, 0);
            // The JOIN event is fired by hand, with a sender that drops packets, so the story's
            // join handler runs; it moves the player to the wake point and sets the game mode.
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (id, buf) -> { }, server);
            assertEquals(-12.5, player.method_23317()); assertEquals(78, player.method_23318()); assertEquals(28.5, player.method_23321());
            assertEquals(class_1934.field_9216, player.gameMode());
            assertTrue(state().method_10577("campaign_awake"));
            // Scores mirror the done flags; adventure NBT goes onto story items once, not again each tick.
            done("awake");
            inv().method_5447(0, new class_1799(class_1802.field_8868));
            inv().method_5447(1, new class_1799(class_1802.field_8317));
            // After 40 ticks, score eq01 must be 1, CanDestroy on slot 0 must hold eight string
            // tags (NBT type 8), and CanPlaceOn on slot 1 must hold only farmland.
            tick(40);
            class_2995 board = server.method_3845();
            assertEquals(1, board.method_1180(player.method_5820(), board.method_1165("eq01")).method_1126());
            assertEquals(8, inv().method_5438(0).method_7969().method_10554("CanDestroy", 8).size());
            class_2499 place = inv().method_5438(1).method_7969().method_10554("CanPlaceOn", 8);
            assertEquals(1, place.size()); assertEquals("minecraft:farmland", place.method_10608(0));

            // R18: /居民 sends the help text; /居民 状态 counts the loaded living residents.
            class_2170 commands = server.method_3734();
            assertEquals(1, commands.method_44252(class_2168.of(player), "/居民"));
            assertTrue(said().startsWith("群岛居民："));
            int residents = world.method_18198(Residents.TYPE, class_1297::method_5805).size();
            // The status command returns the count of loaded living residents, which must match
            // the world's own lookup of Residents.TYPE.
            assertEquals(residents, commands.method_44252(class_2168.of(player), "居民 状态"));
            assertEquals("当前加载居民：" + residents + "／26；远处区块卸载时暂停活动。", said());

            // R12: the terminal needs resurrect_saber; the gate needs the 13 sides, then the colossus resolved.
            class_2338 terminal = new class_2338(-16, 78, 26), gate = new class_2338(-16, 78, 30);
            set(terminal, Campaign.TERMINAL);
            set(gate, Campaign.PORTAL);
            // Before resurrect_saber is done, the terminal returns class_1269.field_21466 and
            // records nothing; after it, one use records exactly one evil_trace.
            assertEquals(class_1269.field_21466, use(terminal));
            assertEquals(0, count("event/evil_trace"));
            done("resurrect_saber");
            use(terminal);
            assertEquals(1, count("event/evil_trace"));
            use(gate);
            assertTrue(said().startsWith("终章准备：0 / 13"), said());
            done(SIDES);
            use(gate);
            // With all thirteen sides done, the gate still stays shut and sends an overlay message
            // while the colossus is unresolved.
            assertEquals("封印仍被巨影维持。先完成雪原的三场调查遭遇。", player.sentOverlayMessages().get(player.sentOverlayMessages().size() - 1).getString());
            assertFalse(state().method_10577("campaign_seal_open"));
            // cloud_wind: a stopped windmill bearing is assembled by the campaign tick.
            class_2338 wind = Campaign.point("cloud_wind");
            // Loads the chunk that holds the windmill point: block x and z shifted right by 4 give
            // chunk coordinates, so for example x = -40 gives chunk -3.
            world.method_8497(wind.method_10263() >> 4, wind.method_10260() >> 4);
            set(wind, block("create", "windmill_bearing"));
            // A snow encounter spawns once, when the player is near the accepted one; its death resolves it.
            accept("snow_colossus");
            class_2338 colossus = Campaign.point("snow_colossus");
            floor(colossus, 3);
            // At 30 blocks east nothing spawns in 20 ticks, though the bearing is already running.
            // At 10 blocks one tagged colossal mammoth appears within 40 ticks, so the trigger
            // range lies between those two distances.
            go(colossus.method_10263() + 30, colossus.method_10264(), colossus.method_10260());
            tick(20);
            assertTrue(tagged("echoes_campaign/snow_colossus").isEmpty());
            assertTrue(world.method_8321(wind).method_38244().method_10577("Running"));
            go(colossus.method_10263() + 10, colossus.method_10264(), colossus.method_10260());
            tick(40);
            List<class_1297> found = tagged("echoes_campaign/snow_colossus");
            assertEquals(1, found.size());
            assertSame(ModEntities.COLOSSAL_MAMMOTH, found.get(0).method_5864());
            assertEquals("巨影 · 魔化猛犸", found.get(0).method_5477().getString());
            kill(found.get(0));
            assertTrue(Campaign.resolved(server, "snow_colossus"));
            assertEquals("群岛调查记录：雪原遭遇已解决。返回对应居民交接。", said());
            go(-12.5, 78, 28.5);
            use(gate);
            assertTrue(state().method_10577("campaign_seal_open"));
            // Rift entry near the core; the overlord there is tagged as the final boss; its death then a return to wake.
            class_2338 core = Campaign.point("final_boss");
            floor(core, 3);
            go(core.method_10263() + 10, core.method_10264(), core.method_10260());
            class_1297 boss = BridaVioEntities.VINE_OVERLORD.method_5883(world);
            // The boss is spawned by hand at the core with the player 10 blocks east; 20 ticks
            // later it is tagged, marked placed in the ledger, and one rift entry is counted.
            boss.method_5808(core.method_10263() + .5, core.method_10264(), core.method_10260() + .5, 0, 0);
            world.method_8649(boss);
            tick(20);
            assertEquals(1, count("event/rift_entry"));
            assertTrue(boss.method_5752().contains("echoes_campaign/final_boss"));
            assertTrue(IslandLedger.get(world).placed("campaign_spawned/final_boss"));
            boss.method_5643(new class_1282(class_8111.field_42347), 10000);
            assertTrue(Campaign.resolved(server, "final_boss"));
            go(-12.5, 78, 28.5);
            // rift_return is counted by a tick rather than by the kill, hence tick(20) after
            // moving to the wake point.
            tick(20);
            assertEquals(1, count("event/rift_return"));

            // R13: the mine warns a ready player once, then 100 ticks later spawns its two corrupted creatures.
            class_2338 mine = new class_2338(-224, 72, 83);
            floor(mine, 4);
            // The player stands 9 blocks south of the mine (z 92 against 83). The checks at 60 and
            // 120 ticks after the warning bracket the spawn delay.
            go(-224, 72, 92);
            tick(20);
            assertTrue(tagged("echoes_r31/mine/0").isEmpty());
            int heard = player.sentMessages().size();
            done("white_field", "adventure_gear");
            accept("wash_batch");
            tick(20);
            assertEquals(heard + 1, player.sentMessages().size());
            assertTrue(said().startsWith("岩缝里传来刮擦声。"));
            tick(60);
            assertTrue(tagged("echoes_r31/mine/0").isEmpty());
            tick(60);
            assertSame(ModEntities.CORRUPTED_BEAST, tagged("echoes_r31/mine/0").get(0).method_5864());
            assertSame(ModEntities.CORRUPTED_MOTH, tagged("echoes_r31/mine/1").get(0).method_5864());
            for (class_1297 e : tagged("echoes_r31/mine/0")) e.method_31472();
            for (class_1297 e : tagged("echoes_r31/mine/1")) e.method_31472();
            // R13: the quarry spawns at night after its first delay; the last tracked mob gone starts the cooldown.
            class_2338 quarry = new class_2338(-232, 72, 49);
            floor(quarry, 4);
            // Time of day 14000 is night; nothing spawns within 20 ticks, and two tagged hostiles
            // exist after 120 more.
            world.worldProperties().method_29035(14000);
            tick(20);
            assertTrue(tagged("echoes_r32/quarry").isEmpty());
            tick(120);
            List<class_1297> hostiles = tagged("echoes_r32/quarry");
            assertEquals(2, hostiles.size());
            hostiles.forEach(class_1297::method_31472);
            // One tick after both hostiles are gone, the site stores next as the current time plus
            // COOLDOWN.
            tick(1);
            assertEquals(world.method_8510() + AmbientHostiles.COOLDOWN, AmbientHostiles.State.get(world).site("quarry").method_10537("next"));
            tick(40);
            assertTrue(tagged("echoes_r32/quarry").isEmpty());

            // R17: a rider on the Cloudsail, away from the harbor, records the first departure.
            class_2338 deck = new class_2338(0, 120, 0);
            set(deck, class_2246.field_9975);
            set(deck.method_10069(1, 0, 0), class_2246.field_9975);
            var ship = ShipAssembly.assemble(world, deck);
            tick(20);
            // Without the echoes_cloudsail slug, no departure is counted even though a ship
            // exists.
            assertEquals(0, count("event/ship_departure"));
            ship.setSlug("echoes_cloudsail");
            ShipMountingEntity seat = ValkyrienSkiesModFabric.SHIP_MOUNTING_ENTITY.method_5883(world);
            var box = ship.getShipAABB();
            // The seat goes one block above the top of the ship's box, at its min corner; once the
            // player rides it, 40 ticks count exactly one departure.
            seat.method_5808(box.minX(), box.maxY() + 1, box.minZ(), 0, 0);
            world.method_8649(seat);
            assertTrue(player.method_5804(seat));
            tick(40);
            assertEquals(1, count("event/ship_departure"));
            server.stop();
        }
    }
}
