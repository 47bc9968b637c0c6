/*
 * Declares the mod's items as static final fields and adds each one to the item registry while the
 * class initializes. Every field initializer builds an item from its settings and hands it to
 * register, which stores it under the id made from the path and hands back the same object for the
 * field. Plain materials use default settings. The weapons use their own item classes and cap
 * stacks at one. The registration calls run in field declaration order.
 */
package com.bridavio.item;

import com.bridavio.Grove;
import com.bridavio.BridaVioModConstants;
import com.bridavio.entity.BridaVioEntities;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_4174;
import net.minecraft.class_7923;

public class BridaVioItems {
    public static final class_1792 ANCIENT_FERN_FIBER = register("ancient_fern_fiber",
            new class_1792(new FabricItemSettings()));
    public static final class_1792 ANCIENT_LEAF_CUTTINGS = register("ancient_leaf_cuttings",
            new class_1792(new FabricItemSettings()));
    /**
     * The stack limit of 16 and the food component share one FabricItemSettings chain. The food
     * builder is finished inline, so the finished component is passed straight to food().
     */
    public static final class_1792 CONCENTRATED_PROTEIN_FLUID = register("concentrated_protein_fluid",
            new class_1792(new FabricItemSettings().maxCount(16).food(new class_4174.class_4175()
                    .method_19238(4).method_19237(0.8F)
                    .method_19239(new class_1293(class_1294.field_5924, 120, 0), 1.0F)
                    .method_19240().method_19242())));
    public static final class_1792 LUMINESCENT_SPORES = register("luminescent_spores",
            new class_1792(new FabricItemSettings()));
    public static final class_1792 FROST_RESIN = register("frost_resin",
            new class_1792(new FabricItemSettings()));
    public static final class_1792 CRYO_PINECONE = register("cryo_pinecone",
            new class_1792(new FabricItemSettings().food(new class_4174.class_4175()
                    .method_19238(2).method_19237(0.3F).method_19242())));
    /**
     * Custom item classes take their settings the same way as plain items, so maxCount and rarity
     * are applied by the shared settings object and not by the subclass.
     */
    public static final class_1792 ANCIENT_SPROUT_CORE = register("ancient_sprout_core",
            new AncientSproutCoreItem(new FabricItemSettings().maxCount(16).rarity(class_1814.field_8903)));
    /**
     * Weapons set maxCount(1), so each whip, scythe, glaive or blade occupies its own slot.
     */
    public static final class_1792 VINE_WHIP = register("vine_whip",
            new VineWhipItem(new FabricItemSettings().maxCount(1).rarity(class_1814.field_8904)));
    public static final class_1792 SPORE_SCYTHE = register("spore_scythe",
            new SporeScytheItem(new FabricItemSettings().maxCount(1).rarity(class_1814.field_8903)));
    public static final class_1792 FROST_GLAIVE = register("frost_glaive",
            new FrostGlaiveItem(new FabricItemSettings().maxCount(1).rarity(class_1814.field_8903)));
    public static final class_1792 GERMPLASM_BLADE = register("germplasm_blade",
            new GermplasmBladeItem(new FabricItemSettings().maxCount(1).rarity(class_1814.field_8904)));
    public static final class_1792 PURE_ANCIENT_GERMPLASM = register("pure_ancient_germplasm",
            new class_1792(new FabricItemSettings().rarity(class_1814.field_8904)));
    public static final class_1792 PURIFIED_VINE_HEART = register("purified_vine_heart",
            new class_1747(Grove.SAPLING, new FabricItemSettings().rarity(class_1814.field_8904)));
    public static final class_1792 ECHO_SUMMONING_SWORD = register("echo_summoning_sword",
            new EchoSummoningSwordItem(new FabricItemSettings().rarity(class_1814.field_8904)));
    /**
     * The spawn egg is bound to BridaVioEntities.VINE_OVERLORD, so that entity type must already
     * be initialized when this field runs. The two hex constants go unchanged to the egg
     * constructor.
     */
    public static final class_1792 VINE_OVERLORD_SPAWN_EGG = register("vine_overlord_spawn_egg",
            new class_1826(BridaVioEntities.VINE_OVERLORD, 0x1F3D1B, 0x76B852,
                    new FabricItemSettings()));

    public static class_1792 register(String path, class_1792 item) {
        // Returns the same item it was given, so each field holds the registered instance; path
        // becomes the id through BridaVioModConstants.id.
        return class_2378.method_10230(class_7923.field_41178, BridaVioModConstants.id(path), item);
    }

    /**
     * Has no body. Calling it triggers class initialization, which runs every register call above
     * in declaration order.
     */
    public static void initialize() {}
}
