// Replacement for Eureka's initializer: registers the ship helm block and its block-entity type (vs_eureka:ship_helm).
package org.valkyrienskies.eureka;

import org.valkyrienskies.eureka.block.ShipHelmBlock;
import org.valkyrienskies.eureka.blockentity.ShipHelmBlockEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class EurekaMod implements ModInitializer {
    public static ShipHelmBlock SHIP_HELM;
    public static class_2591<ShipHelmBlockEntity> SHIP_HELM_TYPE;

    @Override
    public void onInitialize() {
        // This stub registers a single helm block, whereas Eureka registers a separate helm for
        // each wood type.
        class_2960 id = new class_2960("vs_eureka", "ship_helm");
        SHIP_HELM = class_2378.method_10230(class_7923.field_41175, id, new ShipHelmBlock(class_4970.class_2251.method_9637().method_9632(2.5F)));
        SHIP_HELM_TYPE = class_2378.method_10230(class_7923.field_41181, id, FabricBlockEntityTypeBuilder.create(ShipHelmBlockEntity::new, SHIP_HELM).build());
    }
}
