// Stand-in for Fabric API's ClientPlayNetworking: client receivers and sends over the in-process loopback.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();
    private static class_310 client;
    private static class_634 handler;

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** True while joined to a server that has a receiver on {@code channel}. */
    public static boolean canSend(class_2960 channel) {
        return handler != null && ServerPlayNetworking.listens(channel);
    }

    public static void send(class_2960 channel, class_2540 buf) {
        if (canSend(channel)) ServerPlayNetworking.receive(channel, buf);
    }

    /** Called by the launcher: the client and its network handler once joined, or nulls when it left. */
    public static void connect(class_310 client, class_634 handler) {
        ClientPlayNetworking.client = client;
        ClientPlayNetworking.handler = handler;
    }

    public static boolean listens(class_2960 channel) {
        return handler != null && RECEIVERS.containsKey(channel);
    }

    /** A packet the server sent on {@code channel}, handed to the client's receiver. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(channel);
        if (receiver != null && handler != null) receiver.receive(client, handler, buf, ClientPlayNetworking::send);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
