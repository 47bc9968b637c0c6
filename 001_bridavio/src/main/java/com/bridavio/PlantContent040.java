/*
 * Creates the amber, plant DNA, five sample items and a sampler tool, plus the amber ore and spore
 * lamp blocks, all while the class initializes. Calling register adds an amber fossil feature to
 * tagged overworld biomes. Each item made through item() is also recorded by name in ITEMS, which
 * the creative group iterates. The sampler's method_7884 maps the block at the context position to
 * a species and hands out that species' sample.
 */
package com.bridavio;

import com.bridavio.block.BridaVioBlocks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6908;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class PlantContent040 {
    /**
     * Iteration follows declaration order. A repeated name would replace the map value, while the
     * registry call still runs.
     */
    public static final Map<String, class_1792> ITEMS = new LinkedHashMap<>();
    /**
     * Records the value, then passes it to class_2378.method_10230 with the id paleo_flora:name
     * and returns that result.
     */
    private static class_1792 item(String name, class_1792 value) {
        ITEMS.put(name, value);
        return class_2378.method_10230(class_7923.field_41178, BridaVioModConstants.id(name), value);
    }
    public static final class_1792 AMBER = item("fossil_amber", new class_1792(new FabricItemSettings()));
    public static final class_1792 DNA = item("ancient_plant_dna", new class_1792(new FabricItemSettings()));
    /**
     * Maps each species key to its sample item; the sampler looks up its result here.
     */
    public static final Map<String, class_1792> SAMPLES = new LinkedHashMap<>();
    public static final class_1792 SAMPLER;
    public static final class_2248 AMBER_ORE;
    public static final class_2248 SPORE_LAMP;

    static {
        // Ids become modern_fern_sample through modern_kelp_sample, in this order.
        for (String species : List.of("fern", "pitcher", "fungus", "conifer", "kelp")) SAMPLES.put(species, item("modern_" + species + "_sample", new class_1792(new FabricItemSettings())));
        // Durability of 128, set by FabricItemSettings.maxDamage.
        SAMPLER = item("plant_sampler", new class_1792(new FabricItemSettings().maxDamage(128)) {
            @Override public class_1269 method_7884(class_1838 context) {
                class_1657 player = context.method_8036();
                // Returns field_5811 when there is no player, when method_7294 is false, or when
                // method_7357().method_7904 holds for this item.
                if (player == null || !player.method_7294() || player.method_7357().method_7904(this)) return class_1269.field_5811;
                class_2248 block = context.method_8045().method_8320(context.method_8037()).method_26204();
                // Each species accepts two specific blocks, except kelp, which accepts four. Any
                // other block yields null and ends the use below.
                String species = block == class_2246.field_10112 || block == class_2246.field_10313 ? "fern" : block == class_2246.field_43229 || block == class_2246.field_43228 ? "pitcher" : block == class_2246.field_10251 || block == class_2246.field_10559 ? "fungus" : block == class_2246.field_10217 || block == class_2246.field_9988 ? "conifer" : block == class_2246.field_9993 || block == class_2246.field_10463 || block == class_2246.field_10376 || block == class_2246.field_10238 ? "kelp" : null;
                if (species == null) return class_1269.field_5811;
                // The stack, the damage and the method_7906 timer are applied only where
                // field_9236 is false. Without the phenotype class, FloraTiming turns the 40 into
                // 20. The return value comes from the same flag.
                if (!context.method_8045().field_9236) {
                    player.method_31548().method_7398(new class_1799(SAMPLES.get(species)));
                    context.method_8041().method_7956(1, player, user -> user.method_20236(context.method_20287()));
                    player.method_7357().method_7906(this, FloraTiming.ticks(context.method_8045(), 40));
                }
                return class_1269.method_29236(context.method_8045().field_9236);
            }
        });
        // The ore copies field_28888 with strength 3.0 and requiresTool. The lamp below copies
        // field_22122 with light level 15.
        AMBER_ORE = BridaVioBlocks.register("amber_fossil_ore", new class_2248(FabricBlockSettings.copyOf(class_2246.field_28888).strength(3.0F).requiresTool()), new FabricItemSettings());
        SPORE_LAMP = BridaVioBlocks.register("spore_lamp", new class_2248(FabricBlockSettings.copyOf(class_2246.field_22122).luminance(15)), new FabricItemSettings());
    }
    public static void register() {
        // Adds the feature keyed paleo_flora:amber_fossils at step field_13176. It applies to
        // overworld biomes that carry either of the two tags.
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld().and(BiomeSelectors.tag(class_6908.field_36516).or(BiomeSelectors.tag(class_6908.field_36517))), class_2893.class_2895.field_13176, class_5321.method_29179(class_7924.field_41245, BridaVioModConstants.id("amber_fossils")));
    }
    private PlantContent040() {
    }
}
