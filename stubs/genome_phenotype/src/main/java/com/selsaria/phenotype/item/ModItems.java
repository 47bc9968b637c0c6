// Replacement for the core mod's ModItems (com.selsaria.phenotype.item): only the items the parts call or name by id.
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.PhenotypeMod;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.entity.ModEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItems {
    private static final List<class_1792> ALL = new ArrayList<>();
    /** Every item registered here, in registration order (the catalog lists them). */
    public static final List<class_1792> ITEMS = Collections.unmodifiableList(ALL);

    public static final class_1792 BIOLOGICAL_SAMPLER = item("biological_sampler", new BiologicalSamplerItem(new class_1792.class_1793().method_7895(64)));
    public static final class_1792 PHENOTYPE_SAMPLE = plain("phenotype_sample", 16);
    public static final class_1792 ANCIENT_DNA_SAMPLE = plain("ancient_dna_sample", 16);
    public static final class_1792 PROTEIN_SAMPLE = plain("protein_sample", 64);
    public static final class_1792 PURIFYING_SALVE = item("purifying_salve", new CorruptionItem(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 COMPOUND_FEED = item("compound_feed", new CareItem(new class_1792.class_1793(), 2.0F));
    public static final class_1792 ANIMAL_FIRST_AID = item("animal_first_aid", new CareItem(new class_1792.class_1793().method_7889(16), 8.0F));
    public static final class_1792 DODO_EGG = plain("dodo_egg", 16);
    public static final class_1792 ANCIENT_RELIC = plain("ancient_relic", 64);
    public static final class_1792 TRAIT_MODULE = plain("trait_module", 64);
    public static final class_1792 DOG_CHASSIS = plain("dog_chassis", 64);
    public static final class_1792 FLIGHT_MODULE = plain("flight_module", 64);
    public static final class_1792 MAMMOTH_EMBRYO = plain("mammoth_embryo", 1);
    public static final class_1792 MAMMOTH_REVIVAL_KIT = plain("mammoth_revival_kit", 1);
    public static final class_1792 BIO_COMPOSITE_PLATE = plain("bio_composite_plate", 64);
    public static final class_1792 THERMAL_FABRIC = plain("thermal_fabric", 64);
    public static final class_1792 PURIFIED_ESSENCE = plain("purified_essence", 64);
    public static final class_1792 STRONG_SINEW = plain("strong_sinew", 64);
    /** Binds the separated fossil powder in the specimen separator (any item whose path ends in "resin" does). */
    public static final class_1792 SEPARATION_RESIN = plain("separation_resin", 64);

    static {
        for (String species : RevivalFusion.REVIVABLE) {
            plain(species + "_fossil", 64);
            // What the relic sites give: washed in the workshop into the clean fossil.
            plain("encrusted_" + species + "_fossil", 64);
            plain(species + "_revival_template", 1);
        }
        for (String species : ModEntities.ROSTER) if (!RevivalFusion.REVIVABLE.contains(species)) plain(species + "_blueprint", 1);
        for (class_2248 block : List.of(ModBlocks.DESIGN_BENCH, ModBlocks.HATCHERY, ModBlocks.SPECIMEN_SEPARATOR, ModBlocks.WORKSHOP, ModBlocks.ANALYSIS_TERMINAL, ModBlocks.NUTRIENT_PEAT))
            item(class_7923.field_41175.method_10221(block).method_12832(), new class_1747(block, new class_1792.class_1793()));
    }

    public static void init() {}

    private static class_1792 plain(String name, int maxCount) { return item(name, new class_1792(new class_1792.class_1793().method_7889(maxCount))); }

    private static class_1792 item(String name, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, PhenotypeMod.id(name), item);
        ALL.add(item);
        return item;
    }

    /** The item's path when it belongs to genome_phenotype, else "". */
    public static String path(class_1799 stack) { return RevivalFusion.corePath(stack); }

    /** The item's path in any namespace ("" for an empty stack). */
    public static String anyPath(class_1799 stack) { return stack.method_7960() ? "" : class_7923.field_41178.method_10221(stack.method_7909()).method_12832(); }

    /** One clean fossil for an encrusted one, or the empty stack. */
    public static class_1799 washedFossil(class_1799 stack) {
        String path = path(stack);
        if (!path.startsWith("encrusted_") || !path.endsWith("_fossil")) return class_1799.field_8037;
        class_1792 clean = class_7923.field_41178.method_10223(new class_2960("genome_phenotype", path.substring("encrusted_".length())));
        return clean == class_1802.field_8162 ? class_1799.field_8037 : new class_1799(clean);
    }

    private ModItems() {}
}
