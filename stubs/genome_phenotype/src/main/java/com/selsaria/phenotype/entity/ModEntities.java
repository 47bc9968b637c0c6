// Replacement for the core mod's ModEntities (com.selsaria.phenotype.entity): the ten roster animals and the corrupted creatures, with default attributes.
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.PhenotypeMod;

import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class ModEntities {
    /** The ten species, in the order 001's echo sword and 005's research flow list them. */
    public static final List<String> ROSTER = List.of("flying_white", "elephant", "mammoth", "ice_elk", "river_giant_turtle",
            "lantern_moth", "hornback_beast", "icewing_lizard", "dodo", "saber_cat");

    public static final class_1299<FlyingWhiteEntity> FLYING_WHITE = register("flying_white",
            FabricEntityTypeBuilder.create(class_1311.field_6294, FlyingWhiteEntity::new).dimensions(class_4048.method_18385(1.4F, 1.6F)).build());
    public static final class_1299<GenomeAnimalEntity> ELEPHANT = animal("elephant", 2.2F, 2.8F);
    public static final class_1299<MammothEntity> MAMMOTH = register("mammoth",
            FabricEntityTypeBuilder.create(class_1311.field_6294, MammothEntity::new).dimensions(class_4048.method_18385(2.6F, 3.2F)).build());
    public static final class_1299<GenomeAnimalEntity> ICE_ELK = animal("ice_elk", 1.3F, 2.0F);
    public static final class_1299<GenomeAnimalEntity> RIVER_GIANT_TURTLE = animal("river_giant_turtle", 1.8F, 1.0F);
    public static final class_1299<GenomeAnimalEntity> LANTERN_MOTH = animal("lantern_moth", 0.9F, 0.9F);
    public static final class_1299<GenomeAnimalEntity> HORNBACK_BEAST = animal("hornback_beast", 1.8F, 1.8F);
    public static final class_1299<GenomeAnimalEntity> ICEWING_LIZARD = animal("icewing_lizard", 1.2F, 0.9F);
    public static final class_1299<GenomeAnimalEntity> DODO = animal("dodo", 0.7F, 0.9F);
    public static final class_1299<GenomeAnimalEntity> SABER_CAT = animal("saber_cat", 1.0F, 1.2F);

    public static final class_1299<CorruptedAncientEntity> COLOSSAL_MAMMOTH = corrupted("colossal_mammoth", 3.6F, 4.4F);
    public static final class_1299<CorruptedAncientEntity> CORRUPTED_BEAST = corrupted("corrupted_beast", 1.4F, 1.6F);
    public static final class_1299<CorruptedAncientEntity> CORRUPTED_MOTH = corrupted("corrupted_moth", 1.0F, 1.0F);

    public static void init() {
        FabricDefaultAttributeRegistry.register(FLYING_WHITE, animal(30, 0.30));
        FabricDefaultAttributeRegistry.register(ELEPHANT, animal(60, 0.20));
        FabricDefaultAttributeRegistry.register(MAMMOTH, animal(80, 0.20));
        FabricDefaultAttributeRegistry.register(ICE_ELK, animal(24, 0.28));
        FabricDefaultAttributeRegistry.register(RIVER_GIANT_TURTLE, animal(40, 0.12));
        FabricDefaultAttributeRegistry.register(LANTERN_MOTH, animal(8, 0.25));
        FabricDefaultAttributeRegistry.register(HORNBACK_BEAST, animal(45, 0.22));
        FabricDefaultAttributeRegistry.register(ICEWING_LIZARD, animal(16, 0.30));
        FabricDefaultAttributeRegistry.register(DODO, animal(8, 0.22));
        FabricDefaultAttributeRegistry.register(SABER_CAT, animal(28, 0.32));
        FabricDefaultAttributeRegistry.register(COLOSSAL_MAMMOTH, hostile(200, 0.22, 14, 1.0));
        FabricDefaultAttributeRegistry.register(CORRUPTED_BEAST, hostile(40, 0.28, 6, 0.3));
        FabricDefaultAttributeRegistry.register(CORRUPTED_MOTH, hostile(16, 0.32, 3, 0.0));
    }

    private static class_5132.class_5133 animal(double health, double speed) {
        return class_1308.method_26828().method_26868(class_5134.field_23716, health).method_26868(class_5134.field_23719, speed);
    }

    private static class_5132.class_5133 hostile(double health, double speed, double damage, double knockbackResistance) {
        return class_1588.method_26918().method_26868(class_5134.field_23716, health).method_26868(class_5134.field_23719, speed)
                .method_26868(class_5134.field_23721, damage).method_26868(class_5134.field_23718, knockbackResistance);
    }

    private static class_1299<GenomeAnimalEntity> animal(String name, float width, float height) {
        return register(name, FabricEntityTypeBuilder.create(class_1311.field_6294, GenomeAnimalEntity::new).dimensions(class_4048.method_18385(width, height)).build());
    }

    private static class_1299<CorruptedAncientEntity> corrupted(String name, float width, float height) {
        return register(name, FabricEntityTypeBuilder.create(class_1311.field_6302, CorruptedAncientEntity::new).dimensions(class_4048.method_18385(width, height)).build());
    }

    private static <T extends net.minecraft.class_1297> class_1299<T> register(String name, class_1299<T> type) {
        return class_2378.method_10230(class_7923.field_41177, PhenotypeMod.id(name), type);
    }

    private ModEntities() {}
}
