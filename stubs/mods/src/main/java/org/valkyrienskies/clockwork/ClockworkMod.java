// Replacement for the propeller mod's initializer: registers the propeller bearing block and its block-entity type (vs_clockwork:propeller_bearing).
package org.valkyrienskies.clockwork;

import com.simibubi.create.content.kinetics.base.KineticBlock;

import org.valkyrienskies.clockwork.content.contraptions.propeller.PropellerBearingBlockEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ClockworkMod implements ModInitializer {
    public static class_2591<PropellerBearingBlockEntity> PROPELLER_BEARING_TYPE;

    @Override
    public void onInitialize() {
        class_2960 id = new class_2960("vs_clockwork", "propeller_bearing");
        KineticBlock block = class_2378.method_10230(class_7923.field_41175, id, new KineticBlock(class_4970.class_2251.method_9637().method_9632(2.0F), PropellerBearingBlockEntity::new));
        PROPELLER_BEARING_TYPE = class_2378.method_10230(class_7923.field_41181, id, FabricBlockEntityTypeBuilder.create(PropellerBearingBlockEntity::new, block).build());
    }
}
