// Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler): only what this project calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** The client's end of the connection to the in-process server, for one joined player. */
public class class_634 {
    private final class_310 client;
    private final MinecraftServer server;
    private final class_3222 player;

    public class_634(class_310 client, MinecraftServer server, class_3222 player) {
        this.client = client;
        this.server = server;
        this.player = player;
    }

    /**
     * sendChatCommand: the server runs the command line as the player, on its own thread when it
     * is the integrated server (next server tick), otherwise at once.
     */
    public void method_45730(String command) {
        Runnable run = () -> server.method_3734().method_44252(class_2168.of(player), command);
        if (server instanceof class_1132 integrated) integrated.execute(run);
        else run.run();
    }
}
