// Stand-in for Fabric Loader's FabricLoader: the mods found by Knot, the game folder and the entrypoints.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final Map<String, List<String>> entrypoints = new LinkedHashMap<>();
    private Path gameDir = Path.of(".");
    private EnvType environment = EnvType.SERVER;
    private ClassLoader classLoader = FabricLoader.class.getClassLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    /** The ids of the mods found, in class-path order. */
    public java.util.Set<String> getModIds() {
        return mods.keySet();
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public EnvType getEnvironmentType() {
        return environment;
    }

    /** Called by Knot: the run's side, folder and class loader; the mods and entrypoints found are cleared. */
    public void setup(EnvType environment, Path gameDir, ClassLoader classLoader) {
        this.environment = environment;
        this.gameDir = gameDir;
        this.classLoader = classLoader;
        mods.clear();
        entrypoints.clear();
    }

    /** Called by Knot for each fabric.mod.json: the mod and its entrypoint classes per key. */
    public void addMod(ModContainer mod, Map<String, List<String>> modEntrypoints) {
        mods.put(mod.getId(), mod);
        modEntrypoints.forEach((key, classes) -> entrypoints.computeIfAbsent(key, k -> new ArrayList<>()).addAll(classes));
    }

    /** Creates each entrypoint listed under {@code key} through the game's class loader and hands it to {@code action}. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> action) {
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            try {
                Class<?> owner = Class.forName(name, true, classLoader);
                System.out.println("[Loader] " + key + " entrypoint " + name);
                action.accept(type.cast(owner.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + name + " (" + key + ")", e);
            }
        }
    }
}
