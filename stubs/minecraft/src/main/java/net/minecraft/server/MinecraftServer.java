// Stand-in for Minecraft's MinecraftServer: one overworld, players, scoreboard, data storage and the tick loop.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1863;
import net.minecraft.class_2170;
import net.minecraft.class_2989;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_4565;
import net.minecraft.class_5219;
import net.minecraft.class_7157;

import java.nio.file.Path;

public class MinecraftServer {
    private final Path runDirectory;
    private final class_3218 overworld;
    private final class_3324 playerManager;
    private final class_5219 saveProperties;
    private final class_2995 scoreboard = new class_2995(this);
    private final class_4565 dataStorage = new class_4565();
    private final class_2989 advancementLoader = new class_2989();
    private final class_1863 recipeManager = new class_1863();
    private final class_2170 commandManager = new class_2170(class_2170.class_5364.INTEGRATED, new class_7157());
    private int ticks;
    private boolean running;

    public MinecraftServer(Path runDirectory) {
        this(runDirectory, "world");
    }

    /** A server whose level is named {@code levelName} (the dedicated server's --world). */
    public MinecraftServer(Path runDirectory, String levelName) {
        this.runDirectory = runDirectory;
        this.overworld = new class_3218(this);
        this.saveProperties = new class_5219(levelName, overworld.worldProperties());
        this.playerManager = new class_3324(this);
    }

    /** Fires SERVER_STARTING, loads the spawn chunks (a square of 21 x 21 chunks around 0, 0), fires SERVER_STARTED. */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) overworld.method_8497(x, z);
        }
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** One server tick: START_SERVER_TICK, the overworld's tick, END_SERVER_TICK. */
    public void tick() {
        ticks++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        overworld.method_18765(() -> true);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Fires SERVER_STOPPING and SERVER_STOPPED. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        running = false;
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public boolean isRunning() {
        return running;
    }

    /** stop: asks the run to end; the launcher then stops the server after the current tick. */
    public void method_3747(boolean waitForShutdown) {
        running = false;
    }

    /** isPvpEnabled */
    public boolean method_3852() {
        return true;
    }

    /** Runs a task on the server thread: the stand-in has a single thread, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }

    public Path getRunDirectory() {
        return runDirectory;
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return overworld;
    }

    /** getTicks */
    public int method_3780() {
        return ticks;
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getScoreboard */
    public class_2995 method_3845() {
        return scoreboard;
    }

    /** getDataCommandStorage */
    public class_4565 method_22827() {
        return dataStorage;
    }

    /** getAdvancementLoader */
    public class_2989 method_3851() {
        return advancementLoader;
    }

    /** getRecipeManager */
    public class_1863 method_3772() {
        return recipeManager;
    }

    /** getCommandManager */
    public class_2170 method_3734() {
        return commandManager;
    }

    /** getSaveProperties */
    public class_5219 method_27728() {
        return saveProperties;
    }
}
