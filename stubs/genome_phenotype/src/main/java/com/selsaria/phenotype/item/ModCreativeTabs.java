// Replacement for the core mod's ModCreativeTabs (com.selsaria.phenotype.item): the catalog tab that also lists paleo_flora's items, which 001's Flora047Probe reflects on.
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.PhenotypeMod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModCreativeTabs {
    /** Tab name to the item ids it lists; ids of mods that are absent are skipped. */
    private static final Map<String, List<String>> TABS = new LinkedHashMap<>();
    static {
        TABS.put("research", List.of("genome_phenotype:biological_sampler", "genome_phenotype:phenotype_sample", "genome_phenotype:ancient_dna_sample",
                "genome_phenotype:protein_sample", "genome_phenotype:ancient_relic", "genome_phenotype:encrusted_dodo_fossil", "genome_phenotype:dodo_fossil",
                "genome_phenotype:encrusted_mammoth_fossil", "genome_phenotype:mammoth_fossil", "genome_phenotype:encrusted_saber_cat_fossil",
                "genome_phenotype:saber_cat_fossil", "genome_phenotype:separation_resin", "genome_phenotype:trait_module", "genome_phenotype:dog_chassis", "genome_phenotype:flight_module",
                "genome_phenotype:design_bench", "genome_phenotype:hatchery", "genome_phenotype:specimen_separator", "genome_phenotype:workshop",
                "genome_phenotype:analysis_terminal"));
        TABS.put("care", List.of("genome_phenotype:compound_feed", "genome_phenotype:animal_first_aid", "genome_phenotype:purifying_salve",
                "genome_phenotype:dodo_egg", "genome_phenotype:nutrient_peat", "genome_phenotype:purified_essence", "genome_phenotype:mammoth_embryo",
                "genome_phenotype:mammoth_revival_kit", "genome_phenotype:bio_composite_plate", "genome_phenotype:thermal_fabric", "genome_phenotype:strong_sinew"));
        TABS.put("plants", List.of("paleo_flora:primordial_fern", "paleo_flora:titan_pitcher", "paleo_flora:glowing_peat_fungus", "paleo_flora:cryo_bush",
                "paleo_flora:primordial_kelp", "paleo_flora:ancient_plant_stem", "paleo_flora:ancient_leaf_cluster", "paleo_flora:titan_pitcher_crown"));
        TABS.put("flora_items", List.of("paleo_flora:plant_sampler", "paleo_flora:fossil_amber", "paleo_flora:ancient_plant_dna", "paleo_flora:modern_fern_sample",
                "paleo_flora:modern_pitcher_sample", "paleo_flora:modern_fungus_sample", "paleo_flora:modern_conifer_sample", "paleo_flora:modern_kelp_sample",
                "paleo_flora:ancient_fern_fiber", "paleo_flora:ancient_leaf_cuttings", "paleo_flora:concentrated_protein_fluid", "paleo_flora:luminescent_spores",
                "paleo_flora:frost_resin", "paleo_flora:cryo_pinecone", "paleo_flora:pure_ancient_germplasm", "paleo_flora:purified_vine_heart",
                "paleo_flora:vine_overlord_trophy", "paleo_flora:amber_fossil_ore", "paleo_flora:spore_lamp", "paleo_flora:vine_overlord_spawn_egg"));
        TABS.put("companions", List.of("paleo_flora:echo_summoning_sword", "paleo_flora:ancient_sprout_core", "paleo_flora:vine_whip", "paleo_flora:spore_scythe",
                "paleo_flora:frost_glaive", "paleo_flora:germplasm_blade"));
    }

    public static final class_1761 CATALOG = class_2378.method_10230(class_7923.field_44687, PhenotypeMod.id("catalog"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.genome_phenotype.catalog"))
                    .method_47320(() -> new class_1799(ModItems.BIOLOGICAL_SAMPLER))
                    .method_47317((context, entries) -> catalogStacks().forEach(stack -> entries.method_45421(stack.method_7909())))
                    .method_47324());

    public static void init() {}

    /** The stacks of one tab, in order, for the registered ids only. */
    public static List<class_1799> contents(String tab) {
        List<class_1799> stacks = new ArrayList<>();
        for (String id : TABS.getOrDefault(tab, List.of())) {
            class_2960 key = new class_2960(id);
            if (class_7923.field_41178.method_10250(key)) stacks.add(new class_1799(class_7923.field_41178.method_10223(key)));
        }
        return stacks;
    }

    /** Every tab's stacks, in tab order. */
    public static List<class_1799> catalogStacks() {
        List<class_1799> all = new ArrayList<>();
        for (String tab : TABS.keySet()) all.addAll(contents(tab));
        return all;
    }

    private ModCreativeTabs() {}
}
