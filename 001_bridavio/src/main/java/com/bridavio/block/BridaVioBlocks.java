/*
 * Builds each block of the mod once, when the class first loads, and registers it with a matching
 * block item under the same id. Each static field calls register, so the registries receive the
 * blocks in the order the fields are listed. initialize has an empty body. Calling it only forces
 * the class to load, which runs every field initializer above.
 */
package com.bridavio.block;

import com.bridavio.BridaVioModConstants;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2465;
import net.minecraft.class_2498;
import net.minecraft.class_3619;
import net.minecraft.class_7923;

public class BridaVioBlocks {

	public static final class_2248 PRIMORDIAL_FERN = register("primordial_fern", new PrimordialFernBlock(FabricBlockSettings.copyOf(class_2246.field_10313).noCollision().breakInstantly().sounds(class_2498.field_11535).pistonBehavior(class_3619.field_15971)), new FabricItemSettings());
	public static final class_2248 TITAN_PITCHER = register("titan_pitcher", new TitanPitcherBlock(FabricBlockSettings.copyOf(class_2246.field_10126).strength(1.5f).sounds(class_2498.field_11547).nonOpaque()), new FabricItemSettings());
	/**
	 * The luminance function ignores its state argument and returns 12, so every state of the
	 * fungus gives off the same light.
	 */
	public static final class_2248 GLOWING_PEAT_FUNGUS = register("glowing_peat_fungus", new GlowingPeatFungusBlock(FabricBlockSettings.copyOf(class_2246.field_10251).noCollision().breakInstantly().luminance(state -> 12).sounds(class_2498.field_11535)), new FabricItemSettings());
	public static final class_2248 CRYO_BUSH = register("cryo_bush", new CryoBushBlock(FabricBlockSettings.copyOf(class_2246.field_16999).noCollision().strength(0.8f).sounds(class_2498.field_17579)), new FabricItemSettings());
	public static final class_2248 PRIMORDIAL_KELP = register("primordial_kelp", new PrimordialKelpBlock(FabricBlockSettings.copyOf(class_2246.field_10376).noCollision().breakInstantly().sounds(class_2498.field_11534)), new FabricItemSettings());
	public static final class_2248 VINE_OVERLORD_TROPHY = register("vine_overlord_trophy", new TrophyBlock(FabricBlockSettings.copyOf(class_2246.field_10340).strength(3.0f).sounds(class_2498.field_11547).nonOpaque()), new FabricItemSettings());
	/**
	 * This entry and the next build the library classes class_2465 and class_2248 directly, not a
	 * block class of this mod.
	 */
	public static final class_2248 ANCIENT_PLANT_STEM = register("ancient_plant_stem", new class_2465(FabricBlockSettings.copyOf(class_2246.field_10431).strength(1.5f)), new FabricItemSettings());
	public static final class_2248 ANCIENT_LEAF_CLUSTER = register("ancient_leaf_cluster", new class_2248(FabricBlockSettings.copyOf(class_2246.field_28673).strength(0.3f).nonOpaque()), new FabricItemSettings());
	public static final class_2248 TITAN_PITCHER_CROWN = register("titan_pitcher_crown", new PitcherCrownBlock(FabricBlockSettings.copyOf(class_2246.field_28678).strength(0.4f).nonOpaque()), new FabricItemSettings());

	/**
	 * Registers the block into field_41175 under BridaVioModConstants.id(path). It then wraps the
	 * block that method_10230 returned in a class_1747 with itemSettings and registers that into
	 * field_41178 under the same id. That returned block is also what the caller gets back, so the
	 * field, the registry entry and the item all refer to one object.
	 */
	public static class_2248 register(String path, class_2248 block, FabricItemSettings itemSettings) {
		class_2248 registeredBlock = class_2378.method_10230(class_7923.field_41175, BridaVioModConstants.id(path), block);
		class_2378.method_10230(class_7923.field_41178, BridaVioModConstants.id(path), new class_1747(registeredBlock, itemSettings));
		return registeredBlock;
	}

	/**
	 * Its call makes the JVM initialize the class, which runs the static register calls above. The
	 * blocks exist in the registries only after this class has loaded.
	 */
	public static void initialize() {
	}
}
