/*
 * Joins a real client to a real server and compares the rendered camera with the player's eyes
 * after each shake packet. Two hand-built packets that the receiver must drop leave the camera
 * still, and then a real shake sent through BridaVioNetworking.sendShake must move it. client and
 * server are set once in main and are shared by still and raw.
 */
package com.bridavio.client;

import com.bridavio.network.BridaVioNetworking;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.knot.KnotLauncher;
import net.minecraft.*;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.*;

// F20: the receiver drops bad packets (>64 bytes, duration >60) and adds a sent shake, which
// CameraShakeMixin applies: the camera leaves the player's eyes.
public class ShakeCameraTest {
    @Test
    void shakeReachesTheCamera() throws Throwable {
        KnotLauncher.run(EnvType.CLIENT, "com.bridavio.client.ShakeCameraTest", "--gameDir", "game");
    }

    static class_310 client;
    static MinecraftServer server;

    /** A few ticks on, the frame's camera is exactly at the player's eyes and view. */
    static boolean still() {
        // Three paired server and client ticks give a sent packet time to arrive and take effect
        // before the frame is drawn; the position and both angles must then match exactly.
        for (int i = 0; i < 3; i++) { server.tick(); client.tick(); }
        client.render();
        var camera = client.field_1773.method_19418();
        return camera.method_19326().equals(client.field_1724.method_33571()) && camera.method_19330() == client.field_1724.method_36454()
                && camera.method_19329() == client.field_1724.method_36455();
    }

    /**
     * Fills a fresh buffer with whatever body writes and sends it on the shake channel, so that
     * malformed payloads can be tried.
     */
    static void raw(class_3222 player, Consumer<class_2540> body) {
        var buf = PacketByteBufs.create();
        body.accept(buf);
        ServerPlayNetworking.send(player, BridaVioNetworking.SHAKE_PACKET, buf);
    }

    public static void main(String[] args) {
        client = Main.initialize();
        server = Main.startServer();
        Main.joinClient(server, client);
        var player = server.method_3760().method_14571().get(0);
        assertTrue(still());
        // The 4 float bytes, at least one byte for the 10 and 60 zero bytes come to more than 64
        // bytes, so the receiver must drop this packet.
        raw(player, buf -> { buf.writeFloat(0.8f); buf.method_10804(10); buf.writeZero(60); });
        assertTrue(still());
        // The second value, 61, is above the limit of 60, so this short packet must be dropped as
        // well.
        raw(player, buf -> { buf.writeFloat(0.8f); buf.method_10804(61); });
        assertTrue(still());
        // A valid shake whose source is 5 blocks along x from the player must move the camera off
        // the eyes.
        BridaVioNetworking.sendShake(player, 0.8f, 10, player.method_23317() + 5, player.method_23318(), player.method_23321());
        assertFalse(still());
        server.stop();
    }
}
