/*
 * Drives the harbor ship through a real server started by the Fabric launcher, covering assembly
 * at the helm, the upkeep passes reached at ticks 20, 40 and 60, and the helm seat's handling of
 * client vehicle moves. Body.main builds every ship by placing blocks and rewriting block entity
 * data. It then advances the server with tickTo and checks blocks, ship slugs and the
 * echoes:configuration compound kept in command storage. The steps share the static server, world
 * and player and must run in order, because later steps reuse the ships and the seat made earlier.
 */
package island.echoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.contraptions.bearing.WindmillBearingBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2535;
import net.minecraft.class_2586;
import net.minecraft.class_2598;
import net.minecraft.class_2741;
import net.minecraft.class_2833;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.clockwork.content.contraptions.propeller.PropellerBearingBlockEntity;
import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.eureka.ship.EurekaShipControl;
import org.valkyrienskies.mod.api.SeatedControllingPlayer;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.fabric.ValkyrienSkiesModFabric;

// E6: the harbor helm's assembly (prepare, tag, restore), the drive upkeep every 20 ticks and the helm seat's vehicle moves.
class HarborShipTest {
    /**
     * Command storage id of the compound holding powered_map, harbor_pending, harbor_initialized
     * and the packed harbor_wind and harbor_propeller positions.
     */
    static final class_2960 CONFIG = new class_2960("echoes", "configuration");
    /**
     * HELM is where both ships are assembled. GANGWAY and LEVER are set up before the first
     * assembly so the test can see the gangway come back and the lever lose its powered flag.
     */
    static final class_2338 HELM = new class_2338(38, 68, 360), GANGWAY = new class_2338(29, 68, 343), LEVER = new class_2338(43, 68, 348);

    @Test
    void harborAssemblyUpkeepAndSeat() throws Throwable {
        // Runs Body.main as a server inside the Fabric launcher so the mods are loaded, with the
        // world kept under game-harbor.
        KnotLauncher.run(EnvType.SERVER, "island.echoes.HarborShipTest$Body", "--gameDir", "game-harbor");
    }

    public static final class Body {
        static MinecraftServer server;
        static class_3218 world;
        static class_3222 player;

        public static void main(String[] args) throws Exception {
            Main.initialize();
            server = Main.startServer();
            world = server.method_30002();
            config(c -> c.method_10556("powered_map", true));
            player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Captain"));
            // Constructing the handler is what gives player.field_13987 the handler that later
            // receives the vehicle move packets.
            new class_3244(server, new class_2535(class_2598.field_11941), player);
            server.method_3760().add(player);

            // A ship whose centre lies outside the harbor box is not commissioned: the gangway comes back, no slug.
            world.method_8501(GANGWAY, class_2246.field_10340.method_9564());
            world.method_8501(LEVER, class_2246.field_10363.method_9564().method_11657(class_2741.field_12484, true));
            // The keel runs from z 361 to z 400, which is 40 blocks behind the helm at z 360, so
            // the ship's centre falls outside the harbor box.
            line(38, 68, 361, 400);
            world.method_8501(HELM, block("vs_eureka:ship_helm"));
            use(HELM);
            // The test relies on the order getAllShips yields: this stray ship stays at index 0,
            // and the harbor ship becomes index 1.
            List<LoadedShip> ships = ships();
            assertEquals(1, ships.size());
            LoadedShip stray = ships.get(0);
            assertNull(stray.getSlug());
            assertTrue(world.method_8320(GANGWAY).method_27852(class_2246.field_10340), "gangway restored");
            assertFalse(world.method_8320(LEVER).method_11654(class_2741.field_12484), "lever unpowered");
            assertFalse(config().method_10577("harbor_pending"));

            // The harbor ship: helm, keel, windmill (running) 12 blocks ahead, propeller (turning) 29 ahead.
            line(38, 68, 331, 359);
            // A 17-block column at z 348 (y 69 to 85) carries the windmill bearing at y 86, which
            // is 360 − 348 = 12 blocks ahead of the helm.
            for (int y = 69; y < 86; y++) world.method_8501(new class_2338(38, y, 348), class_2246.field_10340.method_9564());
            // A 4-block column at z 331 carries the propeller bearing at y 73, which is 360 − 331
            // = 29 blocks ahead of the helm.
            for (int y = 69; y < 73; y++) world.method_8501(new class_2338(38, y, 331), class_2246.field_10340.method_9564());
            world.method_8501(new class_2338(38, 86, 348), block("create:windmill_bearing"));
            // Running and Speed are written straight into the bearings' saved data, so both look
            // active before assembly.
            nbt(world.method_8321(new class_2338(38, 86, 348)), n -> n.method_10556("Running", true));
            world.method_8501(new class_2338(38, 73, 331), block("vs_clockwork:propeller_bearing"));
            nbt(world.method_8321(new class_2338(38, 73, 331)), n -> n.method_10548("Speed", 8F));
            world.method_8501(HELM, block("vs_eureka:ship_helm"));
            use(HELM);
            LoadedShip ship = ships().get(1);
            assertEquals("echoes_cloudsail", ship.getSlug());
            assertTrue(config().method_10577("harbor_pending") && !config().method_10577("harbor_initialized"));
            assertTrue(world.method_8320(GANGWAY).method_26215(), "gangway detached");
            assertTrue(world.method_8320(HELM).method_26215(), "helm moved to the shipyard");

            // Upkeep: the gangway row is refilled, the helm is found on the ship, the windmill re-assembled, the propeller started.
            tickTo(20);
            // This is the row one block below GANGWAY and one block toward negative z.
            assertTrue(world.method_8320(new class_2338(29, 67, 342)).method_27852(class_2246.field_9975));
            assertTrue(config().method_10577("harbor_initialized") && !config().method_10577("harbor_pending"));
            // harbor_wind holds the windmill's new position as a packed long, and the ship
            // managing that column shows the bearing was carried onto the ship.
            class_2338 wind = class_2338.method_10092(config().method_10537("harbor_wind"));
            assertTrue(ship.manages(wind.method_10263(), wind.method_10260()));
            assertTrue(world.method_8321(wind) instanceof WindmillBearingBlockEntity w && w.method_38244().method_10577("Running"));
            server.tick();
            class_2338 propeller = class_2338.method_10092(config().method_10537("harbor_propeller"));
            assertTrue(((PropellerBearingBlockEntity) world.method_8321(propeller)).getRunning());

            // A driver at the helm: the ship's input is copied onto every cloudsail ship.
            stray.setSlug("echoes_cloudsail");
            SeatedControllingPlayer input = new SeatedControllingPlayer();
            input.setForwardImpulse(0.5F);
            input.setCruise(true);
            ship.saveAttachment(SeatedControllingPlayer.class, input);
            ship.getAttachment(EurekaShipControl.class).setCruising(true);
            // On the ship the helm keeps its offset from the windmill: y 86 − 18 = 68 and z 348 +
            // 12 = 360. This therefore uses the shipyard helm and seats the player.
            use(wind.method_10069(0, -18, 12));
            class_1297 seat = player.method_5854();
            assertTrue(seat != null && seat.getClass().getName().endsWith("ShipMountingEntity"));
            tickTo(40);
            // The stray ship holds the very same input object after the tick-40 upkeep, not just
            // an equal one.
            assertSame(input, stray.getAttachment(SeatedControllingPlayer.class));
            assertEquals(0.5F, field(input, "forwardImpulse"));

            // The control seat ignores the client's vehicle moves; without powered_map they apply.
            class_1297 probe = ValkyrienSkiesModFabric.SHIP_MOUNTING_ENTITY.method_5883(world);
            probe.method_5808(seat.method_23317() + 3, seat.method_23318(), seat.method_23321(), 0F, 0F);
            class_243 at = seat.method_19538();
            player.field_13987.method_12078(new class_2833(probe));
            assertEquals(at, seat.method_19538());
            config(c -> c.method_10556("powered_map", false));
            player.field_13987.method_12078(new class_2833(probe));
            assertEquals(probe.method_19538(), seat.method_19538());
            config(c -> c.method_10556("powered_map", true));

            // Nobody at the helm: impulses and cruise are cleared.
            player.method_5848();
            tickTo(60);
            assertEquals(0F, field(input, "forwardImpulse"));
            assertEquals(false, field(input, "cruise"));
            assertEquals(false, field(ship.getAttachment(EurekaShipControl.class), "cruising"));
            server.stop();
        }

        /**
         * Only fields declared on the target's own class are found, because getDeclaredField skips
         * superclasses and throws NoSuchFieldException for an inherited field.
         */
        static Object field(Object target, String name) throws ReflectiveOperationException {
            var field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        }

        /**
         * Simulates a right-click aimed at the centre of the block's top face, through a new
         * interaction manager.
         */
        static void use(class_2338 pos) {
            new class_3225().method_14262(player, world, class_1799.field_8037, class_1268.field_5808,
                    new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
        }

        /**
         * Both ends are inclusive, so line(38, 68, 361, 400) places 40 blocks.
         */
        static void line(int x, int y, int fromZ, int toZ) {
            for (int z = fromZ; z <= toZ; z++) world.method_8501(new class_2338(x, y, z), class_2246.field_10340.method_9564());
        }

        static List<LoadedShip> ships() {
            List<LoadedShip> out = new ArrayList<>();
            VSGameUtilsKt.getAllShips(world).forEach(out::add);
            return out;
        }

        static net.minecraft.class_2680 block(String id) { return class_7923.field_41175.method_10223(new class_2960(id)).method_9564(); }

        static class_2487 config() { return server.method_22827().method_22546(CONFIG); }

        /**
         * The compound is read, edited and stored back under CONFIG, so the edit holds whether or
         * not the read returned a copy.
         */
        static void config(java.util.function.Consumer<class_2487> edit) {
            class_2487 c = config();
            edit.accept(c);
            server.method_22827().method_22547(CONFIG, c);
        }

        /**
         * Ticks until the server's tick counter reaches tick. It does nothing if the counter is
         * already there or past it.
         */
        static void tickTo(int tick) {
            while (server.method_3780() < tick) server.tick();
        }

        /**
         * Saves the block entity to a compound, edits it and loads it back, which sets fields such
         * as Running or Speed without the block entity's own methods.
         */
        static void nbt(class_2586 be, java.util.function.Consumer<class_2487> edit) {
            class_2487 nbt = be.method_38244();
            edit.accept(nbt);
            be.method_11014(nbt);
        }
    }
}
