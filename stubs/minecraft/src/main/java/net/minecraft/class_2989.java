// Stand-in for Minecraft's class_2989 (ServerAdvancementLoader): advancements read from data/<ns>/advancements/<path>.json on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_2989 {
    private final Map<class_2960, Optional<class_161>> loaded = new HashMap<>();

    /** get: the advancement with that id, or null when no data file defines it */
    public class_161 method_12896(class_2960 id) {
        // Each id is read on its first request and the result, a miss included, is cached. A file
        // added to the class path afterwards is never seen, whereas the game reads every
        // advancement when the data packs reload.
        return loaded.computeIfAbsent(id, this::load).orElse(null);
    }

    /** Every advancement: each data/<ns>/advancements/<path>.json in the class path's folders and jars. */
    public List<class_161> all() {
        List<class_161> all = new ArrayList<>();
        try {
            Enumeration<URL> roots = class_2989.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                for (String name : names(roots.nextElement())) {
                    String[] parts = name.split("/", 4);
                    if (parts.length == 4 && parts[2].equals("advancements") && parts[3].endsWith(".json"))
                        all.add(method_12896(new class_2960(parts[1], parts[3].substring(0, parts[3].length() - 5))));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot list advancements", e);
        }
        return all;
    }

    /** The names (data/...) of the files under a data folder of a jar or a directory. */
    private static List<String> names(URL root) throws IOException {
        List<String> names = new ArrayList<>();
        if (root.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) root.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) { jar.stream().forEach(e -> names.add(e.getName())); }
        } else if (root.getProtocol().equals("file")) {
            Path base = Path.of(URI.create(root.toString()));
            try (Stream<Path> files = Files.walk(base)) { files.forEach(f -> names.add("data/" + base.relativize(f).toString().replace('\\', '/'))); }
        }
        return names;
    }

    private Optional<class_161> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/advancements/" + id.method_12832() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(path);
        if (url == null) url = class_2989.class.getClassLoader().getResource(path);
        if (url == null) return Optional.empty();
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the criteria object is kept. Unlike the game's advancements, no parent, display
            // or rewards are read.
            return Optional.of(new class_161(id, json.has("criteria") ? json.getAsJsonObject("criteria") : new JsonObject()));
        } catch (Exception e) {
            // A malformed file throws here. The game's loader logs such an error and skips that
            // advancement instead.
            throw new IllegalStateException("Bad advancement " + path, e);
        }
    }
}
