// Stand-in for Minecraft's class_2248 (Block): states, block item, drops (from the data loot tables) and the block hooks this project uses.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Block base whose states come from a builder fed by method_9515 in the constructor, so subclasses
 * add properties there and then replace the default with method_9590. Unlike the game, which runs
 * its full loot system on tables loaded from data packs, drops here come from loot-table JSON
 * found on the class path, and only item and alternatives entries, the set_count function and a
 * few conditions are understood.
 */
public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        this.defaultState = field_10647.method_11664();
    }

    /** appendProperties: blocks with properties add them here */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    /** getStateManager */
    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    /** getDefaultState */
    public final class_2680 method_9564() {
        return defaultState;
    }

    /** setDefaultState */
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    /** asItem: the block item made for this block, or air */
    @Override
    public class_1792 method_8389() {
        class_1792 item = class_1792.field_8003.get(this);
        return item != null ? item : class_1802.field_8162;
    }

    /** hasRandomTicks */
    public boolean method_9542(class_2680 state) {
        return field_23155.ticksRandomly;
    }

    /** randomDisplayTick (client effects) */
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    /** getPickStack */
    public class_1799 method_9574(class_1922 world, class_2338 pos, class_2680 state) {
        return new class_1799(this);
    }

    /** getPlacementState */
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    /** onPlaced */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** createCuboidShape: coordinates in sixteenths of a block */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_259.method_1081(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    /** dropStack: an item entity near the centre of the block, on the server only */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        // Unlike the game, the doTileDrops game rule is not checked, so stacks drop even when it
        // is off.
        if (world.field_9236 || stack.method_7960()) return;
        double x = pos.method_10263() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        double y = pos.method_10264() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        double z = pos.method_10260() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        world.method_8649(new class_1542(world, x, y, z, stack));
    }

    /** dropStacks: what a broken block leaves behind */
    public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, class_2586 blockEntity) {
        if (world instanceof class_3218 server)
            for (class_1799 stack : method_9562(state, server, pos, blockEntity)) method_9577(server, pos, stack);
    }

    /** getDroppedStacks: evaluates the block's loot table data/<ns>/loot_tables/blocks/<path>.json (no table, no drops) */
    public static List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity) {
        // Unlike the game, no tool, breaker or explosion is passed on, so any condition on them
        // fails and entries guarded by one, such as silk touch drops, never match.
        return lootDrops("blocks", class_7923.field_41175.method_10221(state.method_26204()), state, world);
    }

    /** The stacks of the loot table data/<ns>/loot_tables/<kind>/<path>.json (no table, no drops); state is null for an entity's table */
    static List<class_1799> lootDrops(String kind, class_2960 id, class_2680 state, class_3218 world) {
        List<class_1799> out = new ArrayList<>();
        JsonObject table = id == null ? null : lootTable(kind, id);
        if (table == null || !table.has("pools")) return out;
        for (JsonElement p : table.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditions(pool, state, world)) continue;
            int rolls = number(pool.get("rolls"), world);
            for (int i = 0; i < rolls; i++) {
                for (JsonElement e : pool.getAsJsonArray("entries")) if (entry(e.getAsJsonObject(), state, world, out)) break;
            }
        }
        return out;
    }

    private static JsonObject lootTable(String kind, class_2960 id) {
        String path = "data/" + id.method_12836() + "/loot_tables/" + kind + "/" + id.method_12832() + ".json";
        ClassLoader loader = class_2248.class.getClassLoader();
        URL url = loader.getResource(path);
        if (url == null && Thread.currentThread().getContextClassLoader() != null) url = Thread.currentThread().getContextClassLoader().getResource(path);
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Bad loot table " + path, e);
        }
    }

    /** One entry: adds its stacks and reports whether it was chosen. */
    private static boolean entry(JsonObject entry, class_2680 state, class_3218 world, List<class_1799> out) {
        if (!conditions(entry, state, world)) return false;
        String type = entry.has("type") ? entry.get("type").getAsString() : "minecraft:item";
        switch (type) {
            case "minecraft:alternatives": {
                for (JsonElement child : entry.getAsJsonArray("children")) if (entry(child.getAsJsonObject(), state, world, out)) return true;
                return false;
            }
            case "minecraft:item": {
                class_1792 item = class_7923.field_41178.method_10223(new class_2960(entry.get("name").getAsString()));
                int count = 1;
                if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
                    JsonObject fn = f.getAsJsonObject();
                    if (fn.get("function").getAsString().equals("minecraft:set_count") && conditions(fn, state, world)) {
                        int n = number(fn.get("count"), world);
                        count = fn.has("add") && fn.get("add").getAsBoolean() ? count + n : n;
                    }
                }
                if (item != null && item != class_1802.field_8162 && count > 0) out.add(new class_1799(item, count));
                return true;
            }
            default:
                // Other entry types, such as tag, group, sequence or loot_table, add nothing here
                // but still count as chosen, whereas the game expands them into stacks.
                return true;
        }
    }

    private static boolean conditions(JsonObject holder, class_2680 state, class_3218 world) {
        if (!holder.has("conditions")) return true;
        for (JsonElement c : holder.getAsJsonArray("conditions")) if (!condition(c.getAsJsonObject(), state, world)) return false;
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static boolean condition(JsonObject c, class_2680 state, class_3218 world) {
        switch (c.get("condition").getAsString()) {
            case "minecraft:block_state_property": {
                if (c.has("block") && !new class_2960(c.get("block").getAsString()).equals(class_7923.field_41175.method_10221(state.method_26204()))) return false;
                if (!c.has("properties")) return true;
                for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("properties").entrySet()) {
                    class_2769 property = state.method_26204().method_9595().method_11663(e.getKey());
                    if (property == null) return false;
                    String value = property.method_11901(state.method_11654(property));
                    if (e.getValue().isJsonPrimitive()) {
                        if (!value.equals(e.getValue().getAsString())) return false;
                    } else {
                        JsonObject range = e.getValue().getAsJsonObject();
                        int v = Integer.parseInt(value);
                        if (range.has("min") && v < range.get("min").getAsInt() || range.has("max") && v > range.get("max").getAsInt()) return false;
                    }
                }
                return true;
            }
            case "minecraft:survives_explosion":
                return true;
            case "minecraft:random_chance":
                return world.field_9229.method_43058() < c.get("chance").getAsDouble();
            case "minecraft:inverted":
                return !condition(c.getAsJsonObject("term"), state, world);
            case "minecraft:any_of":
            case "minecraft:alternative": {
                for (JsonElement t : c.getAsJsonArray("terms")) if (condition(t.getAsJsonObject(), state, world)) return true;
                return false;
            }
            default:
                // Conditions on the tool or the breaker: the drops computed here have neither.
                return false;
        }
    }

    private static int number(JsonElement n, class_3218 world) {
        if (n == null) return 1;
        if (n.isJsonPrimitive()) return (int) n.getAsFloat();
        JsonObject o = n.getAsJsonObject();
        if (o.has("value")) return (int) o.get("value").getAsFloat();
        int min = (int) o.get("min").getAsFloat(), max = (int) o.get("max").getAsFloat();
        return max <= min ? min : min + world.field_9229.method_43048(max - min + 1);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
