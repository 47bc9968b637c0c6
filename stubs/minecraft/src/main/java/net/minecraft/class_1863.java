// Stand-in for Minecraft's class_1863 (RecipeManager): the crafting recipes under data/<ns>/recipes/ on the class path.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.fabricmc.loader.api.FabricLoader;

public class class_1863 {
    private final ClassLoader loader;
    private Map<class_2960, class_1860<?>> recipes;

    public class_1863() {
        this.loader = class_1863.class.getClassLoader();
    }

    /** get: the recipe with this id */
    public Optional<? extends class_1860<?>> method_8130(class_2960 id) {
        return Optional.ofNullable(all().get(id));
    }

    /** getFirstMatch */
    @SuppressWarnings("unchecked")
    public <C extends class_1263, T extends class_1860<C>> Optional<T> method_8132(class_3956<T> type, C inventory, class_1937 world) {
        for (class_1860<?> recipe : all().values())
            if (recipe.method_17716() == type && ((T) recipe).method_8115(inventory, world)) return Optional.of((T) recipe);
        return Optional.empty();
    }

    /** values */
    public java.util.Collection<class_1860<?>> method_8126() {
        return all().values();
    }

    /**
     * Recipes load on the first query and stay cached for the life of this object, whereas
     * Minecraft's manager is refilled on each data-pack reload.
     */
    private synchronized Map<class_2960, class_1860<?>> all() {
        if (recipes != null) return recipes;
        Map<class_2960, class_1860<?>> found = new LinkedHashMap<>();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) scan(roots.nextElement(), found);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot list recipes", e);
        }
        recipes = found;
        return found;
    }

    private void scan(URL root, Map<class_2960, class_1860<?>> found) throws IOException {
        if (root.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) root.openConnection();
            try (JarFile jar = connection.getJarFile()) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    class_2960 id = idOf(name);
                    if (id != null) try (InputStream in = jar.getInputStream(jar.getJarEntry(name))) { read(id, in, found); }
                }
            }
        } else if (root.getProtocol().equals("file")) {
            Path base = Path.of(URI.create(root.toString()));
            try (Stream<Path> files = Files.walk(base)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    class_2960 id = idOf("data/" + base.relativize(file).toString().replace('\\', '/'));
                    if (id != null) try (InputStream in = Files.newInputStream(file)) { read(id, in, found); }
                }
            }
        }
    }

    /** data/<ns>/recipes/<path>.json to ns:path */
    private static class_2960 idOf(String name) {
        String[] parts = name.split("/", 4);
        if (parts.length < 4 || !parts[0].equals("data") || !parts[2].equals("recipes") || !parts[3].endsWith(".json")) return null;
        return new class_2960(parts[1], parts[3].substring(0, parts[3].length() - 5));
    }

    private static void read(class_2960 id, InputStream in, Map<class_2960, class_1860<?>> found) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!loadable(json)) return;
        try {
            class_1860<?> recipe = parse(id, json);
            // When two class-path roots hold the same id, the first one scanned wins; Minecraft
            // takes the file from the highest-priority data pack.
            if (recipe != null) found.putIfAbsent(id, recipe);
        } catch (IllegalArgumentException missingItem) {
            // A recipe naming an item nobody registered is skipped, as the game skips it.
        }
    }

    /** fabric:load_conditions: the recipe exists only while the named mods are there */
    private static boolean loadable(JsonObject json) {
        if (!json.has("fabric:load_conditions")) return true;
        for (JsonElement c : json.getAsJsonArray("fabric:load_conditions")) {
            JsonObject condition = c.getAsJsonObject();
            String kind = condition.get("condition").getAsString();
            JsonArray values = condition.has("values") ? condition.getAsJsonArray("values") : new JsonArray();
            boolean any = false, all = true;
            for (JsonElement v : values) {
                boolean loaded = FabricLoader.getInstance().isModLoaded(v.getAsString());
                any |= loaded;
                all &= loaded;
            }
            if (kind.equals("fabric:all_mods_loaded") && !all || kind.equals("fabric:any_mod_loaded") && !any) return false;
        }
        return true;
    }

    private static class_1860<?> parse(class_2960 id, JsonObject json) {
        String type = json.get("type").getAsString();
        if (type.equals("minecraft:crafting_shapeless")) {
            List<class_1856> ingredients = new ArrayList<>();
            // Empty ingredients are kept and no count limit is checked, where Minecraft drops
            // empty entries and rejects a shapeless recipe with none or more than nine.
            for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(class_1856.method_8102(e));
            return new class_1867(id, result(json.getAsJsonObject("result")), ingredients);
        }
        if (type.equals("minecraft:crafting_shaped")) {
            JsonArray pattern = json.getAsJsonArray("pattern");
            JsonObject key = json.getAsJsonObject("key");
            int height = pattern.size(), width = pattern.get(0).getAsString().length();
            // The pattern is kept as written, while Minecraft trims blank outer rows and columns,
            // so a padded pattern matches differently here.
            class_2371<class_1856> ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
            for (int y = 0; y < height; y++) {
                String row = pattern.get(y).getAsString();
                for (int x = 0; x < width; x++) {
                    String symbol = String.valueOf(row.charAt(x));
                    if (!symbol.equals(" ")) ingredients.set(x + y * width, class_1856.method_8102(key.get(symbol)));
                }
            }
            return new class_1869(id, width, height, ingredients, result(json.getAsJsonObject("result")));
        }
        // Other recipe types are dropped silently here rather than read by their registered
        // serializer.
        return null;
    }

    private static class_1799 result(JsonObject json) {
        class_2960 item = new class_2960(json.get("item").getAsString());
        if (!class_7923.field_41178.method_10250(item)) throw new IllegalArgumentException("Unknown item '" + item + "'");
        return new class_1799(class_7923.field_41178.method_10223(item), json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
