// Stand-in for Fabric API's BiomeModifications: records each feature addition (the stand-in world generates nothing).
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    private static final List<FeatureAddition> ADDED = new ArrayList<>();

    private BiomeModifications() {
    }

    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureKey) {
        ADDED.add(new FeatureAddition(selector, step, placedFeatureKey));
    }

    /** The additions recorded so far. */
    public static List<FeatureAddition> addedFeatures() { return Collections.unmodifiableList(ADDED); }

    /** One recorded addition: which biomes, at which step, which placed feature. */
    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> feature) {
    }
}
