/*
 * Registers the boss entity type when this class first loads, since the registry write sits in a
 * static field initializer. Calling initialize() loads the class and then attaches the default
 * attributes, so both happen together; the hitbox is 3.2 wide and 7.0 tall.
 */
package com.bridavio.entity;

import com.bridavio.BridaVioModConstants;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class BridaVioEntities {
	public static final class_1299<VineOverlordEntity> VINE_OVERLORD = class_2378.method_10230(
			class_7923.field_41177,
			BridaVioModConstants.id("vine_overlord"),
			FabricEntityTypeBuilder.create(class_1311.field_6302, VineOverlordEntity::new)
					.dimensions(class_4048.method_18385(3.2f, 7.0f))
					.trackRangeBlocks(96)
					.trackedUpdateRate(2)
					.build()
	);

	public static void initialize() {
		FabricDefaultAttributeRegistry.register(VINE_OVERLORD, VineOverlordEntity.createAttributes());
	}
}
