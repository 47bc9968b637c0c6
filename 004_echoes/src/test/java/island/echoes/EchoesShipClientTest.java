/*
 * Starts a client under Knot and checks two things in Body.main. First, the client starts with the
 * Sodium render guard named in the mixin config while Sodium's class is absent. Second, a seated
 * player's forward input reaches the ship's SeatedControllingPlayer attachment only when the ship
 * qualifies, through a sign with a set text near the seat or through the echoes_cloudsail slug,
 * and not while a screen is open. main sets the static world and player, which the use helper
 * needs to right-click blocks.
 */
package island.echoes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.mod.api.SeatedControllingPlayer;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.entity.ShipMountingEntity;

// E7 client ship driving and E8 the Sodium render guard with Sodium absent.
class EchoesShipClientTest {
    @Test
    void drivingInputIsResent() throws Throwable {
        KnotLauncher.run(EnvType.CLIENT, "island.echoes.EchoesShipClientTest$Body", "--gameDir", "game-ship-client");
    }

    public static final class Body {
        static class_3218 world;
        static class_3222 player;

        public static void main(String[] args) throws Exception {
            // E8: the client starts (mixins audited) with the guard in the mixin config and its target absent.
            class_310 client = Main.initialize();
            assertNotNull(client);
            // The config is read through the client's class loader, and only its text is searched
            // for the guard's name.
            try (InputStream in = Body.class.getClassLoader().getResourceAsStream("echoes.mixins.json")) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("SodiumSchematicGuardMixin"));
            }
            // Loading Sodium's renderer class fails, so the guard's target is absent even though
            // the client started.
            assertThrows(ClassNotFoundException.class, () -> Class.forName("me.jellysquid.mods.sodium.client.render.SodiumWorldRenderer"));

            // E7: the player at a ship's helm; the client resends the seat's driving input only for the cloudsail.
            MinecraftServer server = Main.startServer();
            Main.joinClient(server, client);
            world = server.method_30002();
            player = server.method_3760().method_14571().get(0);
            class_2338 helm = new class_2338(0, 70, 0);
            world.method_8501(helm, class_7923.field_41175.method_10223(new class_2960("vs_eureka:ship_helm")).method_9564());
            use(helm);
            // Using the helm produced a ship, and the first ship in the world is taken.
            LoadedShip ship = VSGameUtilsKt.getAllShips(world).iterator().next();
            // The seat is at the ship bounding box's minimum corner, and using it mounts the
            // player.
            class_2338 seatPos = new class_2338(ship.getShipAABB().minX(), ship.getShipAABB().minY(), ship.getShipAABB().minZ());
            use(seatPos);
            server.tick();
            client.tick();
            // One server tick and one client tick carry the mount to the client.
            assertTrue(client.field_1724.method_5854() instanceof ShipMountingEntity);

            // field_6250 is set as the client player's forward input; forward(ship) reads what
            // reached the ship.
            client.field_1724.field_6250 = 0.7F;
            client.tick();
            // Without a sign or slug nothing was sent, so the ship has no attachment.
            assertNull(ship.getAttachment(SeatedControllingPlayer.class), "an untagged ship without the helm sign");

            // The sign goes at offset (3, 2, -3) from the seat, and its line index 1 gets the helm
            // text.
            class_2338 signPos = seatPos.method_10069(3, 2, -3);
            class_2625 sign = new class_2625(signPos, class_2246.field_10340.method_9564());
            world.method_22350(signPos).method_12007(sign);
            sign.method_49840(sign.method_49853().method_49857(1, class_2561.method_43470("— 云帆号驾驶 —")), true);
            client.tick();
            assertEquals(0.7F, forward(ship));

            client.field_1724.field_6250 = 0.3F;
            // An anonymous empty screen is enough to stop the sending.
            client.method_1507(new class_437(class_2561.method_43470("screen")) {});
            client.tick();
            assertEquals(0.7F, forward(ship), "nothing is sent while a screen is open");
            client.method_1507(null);

            // The sign is removed, so only the slug can now qualify the ship.
            world.method_8544(signPos);
            ship.setSlug("echoes_cloudsail");
            client.field_1724.field_6250 = 0.2F;
            client.tick();
            assertEquals(0.2F, forward(ship));
            Main.leave(server, client);
            server.stop();
        }

        /**
         * forwardImpulse is private and read by reflection; with no attachment, getFloat on null
         * throws rather than returning.
         */
        static float forward(LoadedShip ship) throws ReflectiveOperationException {
            var field = SeatedControllingPlayer.class.getDeclaredField("forwardImpulse");
            field.setAccessible(true);
            return field.getFloat(ship.getAttachment(SeatedControllingPlayer.class));
        }

        /**
         * Simulates a right-click with an empty main hand on the top face of pos, aimed at the
         * block's top centre.
         */
        static void use(class_2338 pos) {
            new class_3225().method_14262(player, world, class_1799.field_8037, class_1268.field_5808,
                    new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
        }
    }
}
