// Stand-in for Fabric Loader's launch main: boots Knot for the side and runs the game's main through it.
package net.fabricmc.loader.impl.launch.knot;

import net.fabricmc.api.EnvType;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class KnotLauncher {
    private KnotLauncher() {
    }

    /** [--client] [--gameDir D] [--ticks N] [--screenshot file.png]; -D properties pass through to the game. */
    public static void main(String[] args) throws Throwable {
        EnvType side = Arrays.asList(args).contains("--client") ? EnvType.CLIENT : EnvType.SERVER;
        run(side, "net.minecraft.server.Main", args);
    }

    /**
     * Boots Knot for {@code side} in the current folder and calls {@code main(String[])} of {@code className} through
     * it, as the start does (tests run their bodies this way so that the mixins apply).
     */
    public static void run(EnvType side, String className, String... args) throws Throwable {
        ClassLoader loader = new Knot(side).init(args);
        Thread.currentThread().setContextClassLoader(loader);
        try {
            Class.forName(className, true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
