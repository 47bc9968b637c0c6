// Stand-in for Minecraft's class_161 (Advancement): an id and its criteria (name to trigger and conditions).
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.List;

public class class_161 {
    private final class_2960 id;
    private final JsonObject criteria;

    public class_161(class_2960 id, JsonObject criteria) {
        this.id = id;
        this.criteria = criteria;
    }

    /** getId */
    public class_2960 method_688() { return id; }

    /** The names of the criteria; all of them make the advancement done. */
    public List<String> criteria() { return List.copyOf(criteria.keySet()); }

    /** Whether criterion {@code name} is a player_killed_entity trigger that a kill of an entity of type {@code type} meets. */
    public boolean killMeets(String name, class_2960 type) {
        JsonObject criterion = criteria.getAsJsonObject(name);
        if (!criterion.get("trigger").getAsString().equals("minecraft:player_killed_entity")) return false;
        JsonObject conditions = criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject();
        JsonObject entity = conditions.has("entity") ? conditions.getAsJsonObject("entity") : new JsonObject();
        return !entity.has("type") || new class_2960(entity.get("type").getAsString()).equals(type);
    }

    @Override public String toString() { return "Advancement{" + id + "}"; }
}
