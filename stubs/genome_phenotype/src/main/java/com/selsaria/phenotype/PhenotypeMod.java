// Replacement for the core mod's entrypoint (com.selsaria.phenotype): registers only the content the parts use.
package com.selsaria.phenotype;

import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.effect.ModEffects;
import com.selsaria.phenotype.entity.ModEntities;
import com.selsaria.phenotype.item.ModCreativeTabs;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.api.MapTaskContext;
import com.selsaria.phenotype.research.api.TaskSnapshots;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

public final class PhenotypeMod implements ModInitializer {
    public static final String MOD_ID = "genome_phenotype";

    public static class_2960 id(String path) { return new class_2960(MOD_ID, path); }

    @Override
    public void onInitialize() {
        ModEffects.init();
        ModBlocks.init();
        ModItems.init();
        ModEntities.init();
        ModCreativeTabs.init();
        MapTaskContext.init();
        TaskSnapshots.init();
    }
}
