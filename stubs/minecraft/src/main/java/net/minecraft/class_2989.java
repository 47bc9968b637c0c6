// Stand-in for Minecraft's class_2989 (ServerAdvancementLoader): advancements read from data/<ns>/advancements/<path>.json on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2989 {
    private final Map<class_2960, Optional<class_161>> loaded = new HashMap<>();

    /** get: the advancement with that id, or null when no data file defines it */
    public class_161 method_12896(class_2960 id) {
        return loaded.computeIfAbsent(id, this::load).orElse(null);
    }

    private Optional<class_161> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/advancements/" + id.method_12832() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(path);
        if (url == null) url = class_2989.class.getClassLoader().getResource(path);
        if (url == null) return Optional.empty();
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> criteria = new ArrayList<>(json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : List.of());
            return Optional.of(new class_161(id, criteria));
        } catch (Exception e) {
            throw new IllegalStateException("Bad advancement " + path, e);
        }
    }
}
