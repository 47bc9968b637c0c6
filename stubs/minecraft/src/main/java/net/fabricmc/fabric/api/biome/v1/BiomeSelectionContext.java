// Stand-in for Fabric API's BiomeSelectionContext: what a biome selector may ask about a biome.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;
import net.minecraft.class_6862;

public interface BiomeSelectionContext {
    boolean hasTag(class_6862<class_1959> tag);

    /** Whether the biome generates in the overworld. */
    boolean generatesInOverworld();
}
