/*
 * Builds the mod's creative item group when this class loads, unless the genome_phenotype mod is
 * present, and runs the content initializers in a fixed order when the loader calls onInitialize.
 * The group's entries lambda reads static fields of BridaVioBlocks, BridaVioItems and
 * PlantContent040 whenever it runs. That lambda lays out the group's contents in the exact order
 * it adds them.
 */
package com.bridavio;

import com.bridavio.block.BridaVioBlocks;
import com.bridavio.entity.BridaVioEntities;
import com.bridavio.item.BridaVioItems;
import com.bridavio.tools.FloraStandaloneProbe;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

/** * Main Entry Point for Paleo Flora
 */
public class BridaVioMod implements ModInitializer {

    /**
     * The field is null when genome_phenotype is loaded, so any code using it must handle null.
     * Otherwise the built group goes to class_2378.method_10230 under the id paleo_flora:main. Its
     * title comes from the key itemGroup.paleo_flora.main and its icon is a stack of VINE_WHIP.
     */
    public static final class_1761 PALEO_FLORA_GROUP = FabricLoader.getInstance().isModLoaded("genome_phenotype")
            ? null
            : class_2378.method_10230(class_7923.field_44687,
            BridaVioModConstants.id("main"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.paleo_flora.main"))
                    .method_47320(() -> new class_1799(BridaVioItems.VINE_WHIP))
                    .method_47317((context, entries) -> {
                        // The group's order is fixed: these nine blocks first, then the two
                        // PlantContent040 blocks, then everything in PlantContent040.ITEMS, then
                        // the BridaVioItems entries.
                        entries.method_45421(BridaVioBlocks.PRIMORDIAL_FERN);
                        entries.method_45421(BridaVioBlocks.TITAN_PITCHER);
                        entries.method_45421(BridaVioBlocks.GLOWING_PEAT_FUNGUS);
                        entries.method_45421(BridaVioBlocks.CRYO_BUSH);
                        entries.method_45421(BridaVioBlocks.PRIMORDIAL_KELP);
                        entries.method_45421(BridaVioBlocks.ANCIENT_PLANT_STEM);
                        entries.method_45421(BridaVioBlocks.ANCIENT_LEAF_CLUSTER);
                        entries.method_45421(BridaVioBlocks.TITAN_PITCHER_CROWN);
                        entries.method_45421(BridaVioBlocks.VINE_OVERLORD_TROPHY);
                        // The ore and the lamp are registered through BridaVioBlocks.register
                        // and are not in ITEMS, so they are added here separately.
                        entries.method_45421(PlantContent040.AMBER_ORE);
                        entries.method_45421(PlantContent040.SPORE_LAMP);
                        // ITEMS keeps insertion order, so its eight entries appear as declared:
                        // fossil amber, plant DNA, the fern, pitcher, fungus, conifer and kelp
                        // samples, then the plant sampler.
                        PlantContent040.ITEMS.values().forEach(entries::method_45421);
                        entries.method_45421(BridaVioItems.ANCIENT_FERN_FIBER);
                        entries.method_45421(BridaVioItems.ANCIENT_LEAF_CUTTINGS);
                        entries.method_45421(BridaVioItems.CONCENTRATED_PROTEIN_FLUID);
                        entries.method_45421(BridaVioItems.LUMINESCENT_SPORES);
                        entries.method_45421(BridaVioItems.FROST_RESIN);
                        entries.method_45421(BridaVioItems.CRYO_PINECONE);
                        entries.method_45421(BridaVioItems.ANCIENT_SPROUT_CORE);
                        entries.method_45421(BridaVioItems.VINE_WHIP);
                        entries.method_45421(BridaVioItems.SPORE_SCYTHE);
                        entries.method_45421(BridaVioItems.FROST_GLAIVE);
                        entries.method_45421(BridaVioItems.GERMPLASM_BLADE);
                        entries.method_45421(BridaVioItems.ECHO_SUMMONING_SWORD);
                        entries.method_45421(BridaVioItems.PURE_ANCIENT_GERMPLASM);
                        entries.method_45421(BridaVioItems.PURIFIED_VINE_HEART);
                        entries.method_45421(BridaVioItems.VINE_OVERLORD_SPAWN_EGG);
                    })
                    .method_47324());

    @Override
    public void onInitialize() {
        // Items, blocks and entities are set up before PlantContent040, whose static block calls
        // BridaVioBlocks.register.
        BridaVioItems.initialize();
        BridaVioBlocks.initialize();
        BridaVioEntities.initialize();
        PlantContent040.register();
        // Grove.initialize has an empty body, but calling it makes Grove's static initializer run
        // here, which creates RESONANCE, SAPLING and HEART.
        Grove.initialize();
        FloraStandaloneProbe.registerIfEnabled();
        System.out.println("[BridaVio] Ancient Flora & Vine Overlord Submod initialized successfully!");
    }
}
