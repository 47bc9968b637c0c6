// Stand-in for Minecraft's class_5455 (DynamicRegistryManager): the data-driven registries, read from data/<ns>/<registry path>/ on the class path.
package net.minecraft;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * The game keeps a registry manager per loaded server, built from its data packs; this stub has
 * one shared instance read from the class path, so every world sees the same entries.
 */
public final class class_5455 {
    /** The one manager of the stand-in (every world shares the same data). */
    private static final class_5455 INSTANCE = new class_5455();

    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    private class_5455() {
    }

    /** The manager of the data on the class path. */
    public static class_5455 get() { return INSTANCE; }

    /** get(key): the registry; each entry is a data file data/<ns>/<registry path>/<path>.json */
    @SuppressWarnings("unchecked")
    public synchronized <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) {
            // Only this key loads here, so any other registry throws, though the game's manager
            // holds more.
            if (key.equals(class_7924.field_41245)) registry = load(key, class_6796::new);
            else throw new IllegalStateException("Missing registry: " + key);
            registries.put(key, registry);
        }
        return (class_2378<E>) registry;
    }

    private static <T> class_2378<T> load(class_5321<?> key, Supplier<T> factory) {
        String folder = key.method_29177().method_12832();
        class_2378<T> registry = new class_2378<>(key.method_29177().toString(), null);
        TreeSet<String> ids = new TreeSet<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = class_5455.class.getClassLoader();
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) collect(roots.nextElement(), folder, ids);
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the data of " + key, e);
        }
        // Each entry is a fresh factory object and the JSON is never read, whereas the game
        // decodes each file into its entry.
        for (String id : ids) class_2378.method_10230(registry, new class_2960(id), factory.get());
        return registry;
    }

    /** Adds "<ns>:<path>" for each data/<ns>/<folder>/<path>.json below the root. */
    private static void collect(URL root, String folder, TreeSet<String> ids) throws IOException, URISyntaxException {
        if (root.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) root.openConnection();
            Path jar = Paths.get(connection.getJarFileURL().toURI());
            try (FileSystem fs = FileSystems.newFileSystem(jar)) {
                walk(fs.getPath("/data"), folder, ids);
            }
        } else if (root.getProtocol().equals("file")) {
            walk(Paths.get(root.toURI()), folder, ids);
        }
    }

    private static void walk(Path data, String folder, TreeSet<String> ids) throws IOException {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : (Iterable<Path>) namespaces::iterator) {
                Path base = ns.resolve(folder);
                if (!Files.isDirectory(base)) continue;
                try (Stream<Path> files = Files.walk(base)) {
                    files.filter(f -> f.toString().endsWith(".json")).forEach(f -> {
                        String path = base.relativize(f).toString().replace('\\', '/');
                        String name = ns.getFileName().toString().replace("/", "");
                        ids.add(name + ":" + path.substring(0, path.length() - ".json".length()));
                    });
                }
            }
        }
    }
}
