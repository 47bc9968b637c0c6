// Stand-in for Minecraft's class_2477 (Language): only what this project calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BiConsumer;

/** The active translation table. The client installs a new one on every resource reload. */
public abstract class class_2477 {
    private static volatile class_2477 instance = of(Map.of());

    /** getInstance. */
    public static class_2477 method_10517() {
        return instance;
    }

    /** setInstance. */
    public static void method_29427(class_2477 language) {
        instance = language;
    }

    /** load: reads a flat JSON lang file and hands every key/value pair to the consumer. */
    public static void method_29425(InputStream input, BiConsumer<String, String> entries) {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            entries.accept(entry.getKey(), entry.getValue().getAsString());
        }
    }

    /** Stand-in helper: a language backed by a fixed key/value table (the client builds it on reload). */
    public static class_2477 of(Map<String, String> table) {
        Map<String, String> copy = Map.copyOf(table);
        return new class_2477() {
            @Override public String method_4679(String key, String fallback) { return copy.getOrDefault(key, fallback); }
            @Override public boolean method_4678(String key) { return copy.containsKey(key); }
            @Override public boolean method_29428() { return false; }
            @Override public class_5481 method_30934(class_5348 text) { String s = text.getString(); return () -> s; }
        };
    }

    /** get(key, fallback). */
    public abstract String method_4679(String key, String fallback);

    /** hasTranslation. */
    public abstract boolean method_4678(String key);

    /** isRightToLeft. */
    public abstract boolean method_29428();

    /** reorder: the visual line for a text. */
    public abstract class_5481 method_30934(class_5348 text);
}
