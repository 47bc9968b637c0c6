// Stand-in for Fabric API's ServerPlayNetworking: server receivers and sends over the in-process loopback.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();
    private static MinecraftServer server;
    private static class_3222 connected;

    private ServerPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** True while {@code player} is the joined client's player and the client listens on {@code channel}. */
    public static boolean canSend(class_3222 player, class_2960 channel) {
        return player != null && player == connected && ClientPlayNetworking.listens(channel);
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        if (canSend(player, channel)) ClientPlayNetworking.receive(channel, buf);
    }

    /** Called by the launcher: the server and the player of the client that joined it, or null when it left. */
    public static void connect(MinecraftServer server, class_3222 player) {
        ServerPlayNetworking.server = server;
        connected = player;
    }

    public static boolean listens(class_2960 channel) {
        return connected != null && RECEIVERS.containsKey(channel);
    }

    /** A packet the client sent on {@code channel}, handed to the server's receiver. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        class_3222 player = connected;
        if (handler != null && player != null) {
            handler.receive(server, player, player.field_13987, buf, (id, b) -> send(player, id, b));
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
