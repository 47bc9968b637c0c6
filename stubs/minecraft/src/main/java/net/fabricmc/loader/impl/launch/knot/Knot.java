// Stand-in for Fabric Loader's Knot: finds the mods on the class path, bootstraps Mixin and returns the game class loader.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Knot {
    /** What the stand-ins in stubs/minecraft provide, so a mod may depend on it. */
    private static final List<String> HOST = List.of("minecraft", "fabricloader", "fabric", "fabric-api", "java");
    private static KnotClassLoader loader;
    private final EnvType environment;

    public Knot(EnvType environment) {
        this.environment = environment;
    }

    /** The loader of the last init, which the mixin service hands classes from. */
    static KnotClassLoader loader() {
        return loader;
    }

    /**
     * Reads --gameDir, registers every fabric.mod.json found on the class path with FabricLoader, adds each mod's
     * mixin configs for this side and returns the class loader that defines game and mod classes with their mixins.
     * Mixin can be bootstrapped once per JVM: a second init reuses the first loader.
     */
    public ClassLoader init(String[] args) {
        Path gameDir = Path.of(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        ClassLoader parent = Knot.class.getClassLoader();
        if (loader != null) {
            return loader;
        }
        loader = new KnotClassLoader(parent);
        FabricLoader fabric = FabricLoader.getInstance();
        fabric.setup(environment, gameDir.toAbsolutePath().normalize(), loader);
        List<String> configs = new ArrayList<>();
        Map<URL, JsonObject> found = new LinkedHashMap<>();
        try {
            // Only fabric.mod.json files on the parent's class path are read, while Fabric Loader
            // also loads mod jars from the mods folder of the game directory.
            for (URL url : Collections.list(parent.getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    // Only a mod marked client is skipped, and only off the client, while Fabric
                    // Loader also skips a mod marked server when running the client.
                    if (!(json.has("environment") && json.get("environment").getAsString().equals("client")
                            && environment != EnvType.CLIENT)) found.put(url, json);
                }
            }
            // A mod whose dependency is not on the class path is left out, and so are the mods that need it.
            boolean dropped = true;
            // Dependencies are matched by id alone, with version ranges ignored, and an unmet one
            // only drops the mod, while Fabric Loader checks versions and stops the launch with an
            // error.
            while (dropped) {
                dropped = false;
                java.util.Set<String> ids = new java.util.HashSet<>(HOST);
                found.values().forEach(json -> ids.add(json.get("id").getAsString()));
                for (java.util.Iterator<JsonObject> it = found.values().iterator(); it.hasNext(); ) {
                    JsonObject json = it.next();
                    if (!json.has("depends")) continue;
                    for (String dependency : json.getAsJsonObject("depends").keySet()) {
                        if (!ids.contains(dependency)) {
                            System.out.println("[Knot] " + json.get("id").getAsString() + " left out: it needs " + dependency);
                            it.remove();
                            dropped = true;
                            break;
                        }
                    }
                }
            }
            for (Map.Entry<URL, JsonObject> mod : found.entrySet()) {
                JsonObject json = mod.getValue();
                Map<String, List<String>> entrypoints = new LinkedHashMap<>();
                if (json.has("entrypoints")) {
                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
                        List<String> classes = new ArrayList<>();
                        // The adapter field of an object entry is ignored, so every entrypoint is
                        // later made as a plain Java class through its no-argument constructor,
                        // while Fabric Loader hands it to the named language adapter.
                        entry.getValue().getAsJsonArray().forEach(e -> classes.add(
                                e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString()));
                        entrypoints.put(entry.getKey(), classes);
                    }
                }
                fabric.addMod(new ModContainer(json.get("id").getAsString(), root(mod.getKey())), entrypoints);
                if (json.has("mixins")) {
                    for (JsonElement e : json.getAsJsonArray("mixins")) {
                        if (e.isJsonObject()) {
                            JsonObject o = e.getAsJsonObject();
                            if (o.has("environment") && !o.get("environment").getAsString().equals("*")
                                    && !o.get("environment").getAsString().equalsIgnoreCase(environment.name())) continue;
                            configs.add(o.get("config").getAsString());
                        } else {
                            configs.add(e.getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the mods on the class path", e);
        }
        System.setProperty("mixin.env.remapRefMap", "false");
        MixinServiceKnot.side = environment.name();
        MixinBootstrap.init();
        for (String config : configs) Mixins.addConfiguration(config);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not start Mixin", e);
        }
        loader.setTransformer(MixinServiceKnot.transformer());
        System.out.println("[Knot] " + environment + " mods " + fabric.getModIds() + ", mixin configs " + configs);
        return loader;
    }

    /** The class-path entry (folder or jar) that holds the fabric.mod.json at {@code url}. */
    private static Path root(URL url) throws IOException {
        try {
            String text = url.toString();
            if (text.startsWith("jar:")) {
                URI jar = URI.create(text.substring(0, text.indexOf("!/") + 2));
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(jar, Map.of());
                } catch (FileSystemAlreadyExistsException e) {
                    fs = FileSystems.getFileSystem(jar);
                }
                return fs.getPath("/");
            }
            return Path.of(url.toURI()).getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
