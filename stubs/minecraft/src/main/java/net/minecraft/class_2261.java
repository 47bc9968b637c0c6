// Stand-in for Minecraft's class_2261 (PlantBlock): a small plant that stands on soil and goes when its soil does.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plant that stands only on soil, checked against the block below: the soil set is built once from
 * the dirt tag files on the class path plus farmland, where the game uses the block tag loaded
 * from its data packs.
 */
public class class_2261 extends class_2248 {
    /** The minecraft:dirt block tag as the game ships it, plus farmland. */
    private static final List<String> VANILLA_SOIL = List.of("minecraft:dirt", "minecraft:grass_block", "minecraft:coarse_dirt", "minecraft:podzol",
            "minecraft:rooted_dirt", "minecraft:moss_block", "minecraft:mud", "minecraft:muddy_mangrove_roots", "minecraft:mycelium", "minecraft:farmland");
    private static Set<String> soil;

    public class_2261(class_4970.class_2251 settings) {
        super(settings);
    }

    /** canPlantOnTop: blocks of the minecraft:dirt tag (with what data packs on the class path add to it) and farmland */
    protected boolean method_9695(class_2680 floor, class_1922 world, class_2338 pos) {
        class_2960 id = class_7923.field_41175.method_10221(floor.method_26204());
        return id != null && soil().contains(id.toString());
    }

    private static synchronized Set<String> soil() {
        if (soil != null) return soil;
        Set<String> ids = new HashSet<>(VANILLA_SOIL);
        try {
            Enumeration<URL> tags = class_2261.class.getClassLoader().getResources("data/minecraft/tags/blocks/dirt.json");
            while (tags.hasMoreElements()) {
                try (InputStream in = tags.nextElement().openStream()) {
                    for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values"))
                        ids.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad block tag minecraft:dirt", e);
        }
        soil = ids;
        return soil;
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return method_9695(world.method_8320(below), world, below);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return !method_9558(state, world, pos) ? class_2246.field_10124.method_9564() : super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }
}
