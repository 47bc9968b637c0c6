// Stand-in for Minecraft's class_2561 (Text): only what this project calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface class_2561 extends class_5348 {
    /** literal */
    static class_5250 method_43470(String text) { return class_5250.literal(text); }

    /** translatable */
    static class_5250 method_43471(String key) { return class_5250.translatable(key, new Object[0]); }

    /** translatable with arguments */
    static class_5250 method_43469(String key, Object... args) { return class_5250.translatable(key, args); }

    /** The plain text: a literal as given, a translation resolved through the current class_2477. */
    @Override String getString();

    /** Stand-in for class_2561.class_2562 (Text.Serializer): text to its JSON form. */
    final class class_2562 {
        private class_2562() {}

        /** toJson */
        public static String method_10867(class_2561 text) { return json(text).toString(); }

        /** fromJson: a plain JSON string, {"text": ...} or {"translate": ..., "with": [...]}; null for JSON null */
        public static class_5250 method_10877(String json) {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull() ? null : fromJson(element);
        }

        private static class_5250 fromJson(JsonElement element) {
            if (element.isJsonPrimitive()) return method_43470(element.getAsString());
            if (element.isJsonArray()) {
                // Joins the parts' plain strings into one literal; vanilla keeps the first part as
                // the text and appends the rest as siblings, so translation keys survive.
                StringBuilder joined = new StringBuilder();
                for (JsonElement part : element.getAsJsonArray()) joined.append(fromJson(part).getString());
                return method_43470(joined.toString());
            }
            JsonObject object = element.getAsJsonObject();
            if (object.has("translate")) {
                JsonArray with = object.has("with") ? object.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = fromJson(with.get(i));
                return method_43469(object.get("translate").getAsString(), args);
            }
            if (object.has("text")) return method_43470(object.get("text").getAsString());
            // Vanilla also reads score, selector, keybind and nbt components, which end up in this
            // exception here.
            throw new com.google.gson.JsonParseException("Don't know how to turn " + json(element) + " into a Component");
        }

        private static String json(JsonElement element) { return element.toString(); }

        private static JsonObject json(class_2561 text) {
            JsonObject out = new JsonObject();
            class_5250 mutable = (class_5250) text;
            if (mutable.key() == null) {
                out.addProperty("text", mutable.literalText());
            } else {
                out.addProperty("translate", mutable.key());
                if (mutable.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : mutable.args()) {
                        if (arg instanceof class_2561 nested) with.add(json(nested));
                        else with.add(String.valueOf(arg));
                    }
                    out.add("with", with);
                }
            }
            return out;
        }
    }
}
