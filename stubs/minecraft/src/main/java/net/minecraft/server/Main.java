// Stand-in for Minecraft's main: what the game does at start, run inside the Knot class loader by KnotLauncher.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_155;
import net.minecraft.class_2487;
import net.minecraft.class_2522;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_2966;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.MixinEnvironment;

import javax.imageio.ImageIO;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

public final class Main {
    private Main() {
    }

    /**
     * Bootstraps the vanilla content and calls the "main" entrypoints; on the client it then creates the client, calls
     * the "client" entrypoints and loads the resources. Returns the client, or null on the server.
     */
    public static class_310 initialize() {
        class_155.method_36208();
        class_2966.method_12851();
        FabricLoader loader = FabricLoader.getInstance();
        loader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        class_310 client = null;
        if (loader.getEnvironmentType() == EnvType.CLIENT) {
            client = class_310.create(loader.getGameDir());
            loader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
            client.method_1521();
        }
        // Loads every class a mixin targets, so that a mixin that can't apply fails the start here.
        MixinEnvironment.getCurrentEnvironment().audit();
        return client;
    }

    /** A started server (SERVER_STARTING, SERVER_STARTED fired) in the game folder; the integrated one on the client. */
    public static MinecraftServer startServer() {
        return startServer("world");
    }

    /**
     * As {@link #startServer()}; the dedicated server's level is named {@code world} (the start's --world), and each
     * "--storage id snbt" in {@code args} is merged into the data command storage before the server starts, as the
     * saved world's storage would be there (as /data merge storage does, e.g. echoes:configuration {residents_enabled:1b}).
     */
    public static MinecraftServer startServer(String world, String... args) {
        FabricLoader loader = FabricLoader.getInstance();
        MinecraftServer server = loader.getEnvironmentType() == EnvType.CLIENT
                ? new class_1132(loader.getGameDir()) : new MinecraftServer(loader.getGameDir(), world);
        for (int i = 0; i + 2 < args.length; i++) {
            if (!args[i].equals("--storage")) continue;
            class_2960 id = new class_2960(args[i + 1]);
            class_2487 merged = server.method_22827().method_22546(id);
            merged.method_10543(class_2522.method_10718(args[i + 2]));
            server.method_22827().method_22547(id, merged);
        }
        server.start();
        return server;
    }

    /** {@code client} joins {@code server} as a new player: the networking is connected and both JOIN events fire. */
    public static void joinClient(MinecraftServer server, class_310 client) {
        class_3222 player = new class_3222(server, server.method_30002(), new GameProfile(UUID.randomUUID(), "Player"));
        player.field_13987 = new class_3244(server, new class_2535(class_2598.field_11941), player);
        server.method_3760().add(player);
        class_634 handler = client.join(server, player);
        ServerPlayNetworking.connect(server, player);
        ClientPlayNetworking.connect(client, handler);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (id, buf) -> ServerPlayNetworking.send(player, id, buf), server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, ClientPlayNetworking::send, client);
    }

    /** The client leaves: both DISCONNECT events fire and the networking is cut. */
    public static void leave(MinecraftServer server, class_310 client) {
        class_3222 player = server.method_3760().method_14571().get(0);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        ClientPlayNetworking.connect(null, null);
        ServerPlayNetworking.connect(server, null);
        client.disconnect();
        server.method_3760().method_14611(player);
    }

    /**
     * The start: [--client] [--ticks N] [--screenshot file.png] [--world name] [--storage id snbt]... Initialises, starts
     * the server with the --storage compounds in its data command storage (and the client joined to it), runs N ticks
     * (client ticks after each server tick), saves the client's HUD image, then stops by itself.
     */
    public static void main(String[] args) throws IOException {
        java.nio.file.Files.createDirectories(FabricLoader.getInstance().getGameDir());
        int ticks = 20;
        String screenshot = null;
        String world = "world";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--ticks")) ticks = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--screenshot")) screenshot = args[i + 1];
            if (args[i].equals("--world")) world = args[i + 1];
        }
        class_310 client = initialize();
        boolean isClient = client != null;
        MinecraftServer server = startServer(world, args);
        if (isClient) joinClient(server, client);
        for (int i = 0; i < ticks && server.isRunning(); i++) {
            server.tick();
            if (client != null) client.tick();
        }
        if (client != null) {
            if (screenshot != null) ImageIO.write(client.render(), "png", new File(screenshot));
            leave(server, client);
        }
        java.util.Map<String, Integer> entities = new java.util.TreeMap<>();
        server.method_30002().method_27909().forEach(e -> entities.merge(class_7923.field_41177.method_10221(e.method_5864()).toString(), 1, Integer::sum));
        server.stop();
        System.out.println("[Launcher] Stopped after " + server.method_3780() + " ticks" + (isClient ? " (client)" : "")
                + "; overworld entities " + entities);
    }
}
