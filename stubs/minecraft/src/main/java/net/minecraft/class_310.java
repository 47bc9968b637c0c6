// Stand-in for Minecraft's class_310 (MinecraftClient): only what this project calls.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.server.MinecraftServer;

/**
 * The game client without a window or GL. It holds the options, the client world and player once
 * joined, the open screen, the HUD and the text renderer; it ticks (queued tasks, screen tick,
 * world tick, END_CLIENT_TICK) and renders a frame into a BufferedImage.
 *
 * <p>Stand-in members for the launcher: {@link #create}, {@link #join}, {@link #disconnect},
 * {@link #tick}, {@link #render()}, {@link #render(int, int)} and {@link #pressKey}.
 */
public class class_310 implements Executor {
    private static class_310 instance;

    /** world. */
    public class_638 field_1687;
    /** player. */
    public class_746 field_1724;
    /** options. */
    public final class_315 field_1690;
    /** currentScreen. */
    public class_437 field_1755;
    /** inGameHud. */
    public final class_329 field_1705;
    /** textRenderer. */
    public final class_327 field_1772;
    /** gameRenderer. */
    public final class_757 field_1773;

    private final class_1076 languageManager;
    private final class_1060 textureManager = new class_1060();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_1092 bakedModelManager = new class_1092();
    private final class_918 itemRenderer = new class_918(bakedModelManager);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer server;
    private class_634 networkHandler;
    private int width = 427;
    private int height = 240;
    private float tickDelta;

    private class_310(Path runDirectory) {
        instance = this;
        field_1690 = new class_315(this, runDirectory);
        field_1772 = new class_327();
        field_1705 = new class_329(this);
        field_1773 = new class_757(this);
        languageManager = new class_1076(field_1690.field_1883);
    }

    /**
     * Stand-in: the headless client for {@code runDirectory} (options.txt lives there). Call it
     * before the "client" entrypoints, then {@link #method_1521()} once they have run, as the game
     * loads its resources after the mods have registered.
     */
    public static class_310 create(Path runDirectory) {
        return new class_310(runDirectory);
    }

    /** getInstance. */
    public static class_310 method_1551() {
        return instance;
    }

    /**
     * Stand-in for joining {@code server} as {@code player}: the client world shows the player's
     * world and the client player mirrors the server player. Returns the network handler; the
     * caller connects the networking and fires the JOIN events.
     */
    public class_634 join(MinecraftServer server, class_3222 player) {
        this.server = server;
        field_1687 = new class_638(this, (class_3218) player.method_37908());
        networkHandler = new class_634(this, server, player);
        field_1724 = field_1687.mirror(player, networkHandler);
        return networkHandler;
    }

    /** Stand-in: leaves the server; world, player, handler and screen are dropped. */
    public void disconnect() {
        method_1507(null);
        field_1687 = null;
        field_1724 = null;
        networkHandler = null;
        server = null;
    }

    /** getNetworkHandler. */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** getServer: the in-process server when it is an integrated one. */
    public class_1132 method_1576() {
        return server instanceof class_1132 integrated ? integrated : null;
    }

    /** setScreen: the new screen is initialised with the current scaled size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, width, height);
    }

    /** getLanguageManager. */
    public class_1076 method_1526() {
        return languageManager;
    }

    /**
     * reloadResources: rescans the lang files and installs the selected language, then reloads the
     * models requested at model loading. Completes at once (or fails with the reload's error).
     */
    public CompletableFuture<Void> method_1521() {
        try {
            ClassLoader loader = class_310.class.getClassLoader();
            languageManager.reload(loader);
            bakedModelManager.reload(loader);
            return CompletableFuture.completedFuture(null);
        } catch (Exception e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    /** Queues a task for the client thread; it runs at the start of the next tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** isPaused: a pausing screen is open over the integrated server. */
    public boolean method_1493() {
        return field_1755 != null && field_1755.method_25421() && method_1576() != null;
    }

    /** getTickDelta: the partial tick of the frame being rendered. */
    public float method_1488() {
        return tickDelta;
    }

    /** getBakedModelManager. */
    public class_1092 method_1554() {
        return bakedModelManager;
    }

    /** getItemRenderer. */
    public class_918 method_1480() {
        return itemRenderer;
    }

    /** getTextureManager. */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** getBufferBuilders. */
    public class_4599 method_22940() {
        return bufferBuilders;
    }

    /**
     * Stand-in keyboard: a key press goes to the open screen's keyPressed, or else to the key
     * bindings bound to that GLFW code.
     */
    public void pressKey(int keyCode) {
        if (field_1755 != null) field_1755.method_25404(keyCode, 0, 0);
        else class_304.press(keyCode);
    }

    /**
     * Stand-in: one client tick. Queued tasks run, the open screen ticks, the client world copies
     * the server's state and ticks its entities (unless paused), then END_CLIENT_TICK fires.
     */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null && !method_1493()) field_1687.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Stand-in: {@link #render(int, int)} at the current scaled size (427x240 until changed). */
    public BufferedImage render() {
        return render(width, height);
    }

    /**
     * Stand-in: one frame at a scaled size of width x height. The camera follows the player and
     * the world pass records the entities' models and the held item's and fires WorldRenderEvents.LAST; then the
     * boss bars, the hotbar's items, the HUD callbacks and the open screen paint into the returned image, one pixel per scaled unit. A
     * size change re-initialises the open screen, as a window resize does.
     */
    public BufferedImage render(int width, int height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            if (field_1755 != null) field_1755.init(this, width, height);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        if (field_1687 != null && field_1724 != null) field_1773.renderWorld(tickDelta);
        class_332 context = new class_332(this, image);
        // The world itself is not rasterised: the frame starts from a flat backdrop.
        context.method_25294(0, 0, width, height, 0xFF2B3A42);
        if (field_1687 != null && !field_1690.field_1842) {
            field_1705.method_1740().render(context);
            for (int i = 0; i < 9; i++) context.method_51427(field_1724.method_31548().method_5438(i), width / 2 - 88 + i * 20, height - 19);
            HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
        }
        if (field_1755 != null) field_1755.method_25394(context, -1, -1, tickDelta);
        return image;
    }
}
