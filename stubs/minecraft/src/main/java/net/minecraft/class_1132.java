// Stand-in for Minecraft's class_1132 (IntegratedServer): only what this project calls.
package net.minecraft;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.server.MinecraftServer;

/** The server running inside the client's process. Tasks handed to it run at the start of its next tick. */
public class class_1132 extends MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_1132(Path runDirectory) {
        super(runDirectory);
    }

    /** Queues a task for the server thread. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    @Override
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        super.tick();
    }
}
