// Stand-in for Minecraft's class_1856 (Ingredient): the items one recipe slot accepts.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    /** EMPTY */
    public static final class_1856 field_9017 = new class_1856(List.of());

    private final List<class_1792> items;

    private class_1856(List<class_1792> items) {
        this.items = List.copyOf(items);
    }

    /** fromJson: {"item": id} or a list of those (tags are not known here and match nothing) */
    public static class_1856 method_8102(JsonElement json) {
        List<class_1792> list = new ArrayList<>();
        if (json.isJsonArray()) for (JsonElement e : json.getAsJsonArray()) add(e.getAsJsonObject(), list);
        else add(json.getAsJsonObject(), list);
        return new class_1856(list);
    }

    private static void add(JsonObject o, List<class_1792> list) {
        // An entry without "item" is skipped here, where Minecraft reads it as a tag or throws
        // JsonParseException; an unknown item throws IllegalArgumentException, not Minecraft's
        // JsonSyntaxException.
        if (!o.has("item")) return;
        class_2960 id = new class_2960(o.get("item").getAsString());
        if (!class_7923.field_41178.method_10250(id)) throw new IllegalArgumentException("Unknown item '" + id + "'");
        list.add(class_7923.field_41178.method_10223(id));
    }

    /** getMatchingStacks */
    public class_1799[] method_8105() {
        class_1799[] stacks = new class_1799[items.size()];
        for (int i = 0; i < stacks.length; i++) stacks[i] = new class_1799(items.get(i));
        return stacks;
    }

    @Override
    public boolean test(class_1799 stack) {
        if (stack == null) return false;
        if (items.isEmpty()) return stack.method_7960();
        return !stack.method_7960() && items.contains(stack.method_7909());
    }
}
