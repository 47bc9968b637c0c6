// Replacement for Create's initializer: registers the blocks and block-entity types this project meets (gearbox, millstone, elevator pulley, windmill bearing), the wheat flour item and the millstone's item storage.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.bearing.WindmillBearingBlockEntity;
import com.simibubi.create.content.contraptions.elevator.ElevatorPulleyBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.gearbox.GearboxBlockEntity;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;

import java.util.function.BiFunction;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class Create implements ModInitializer {
    public static class_2591<GearboxBlockEntity> GEARBOX_TYPE;
    public static class_2591<MillstoneBlockEntity> MILLSTONE_TYPE;
    public static class_2591<ElevatorPulleyBlockEntity> ELEVATOR_PULLEY_TYPE;
    public static class_2591<WindmillBearingBlockEntity> WINDMILL_BEARING_TYPE;
    public static class_1792 WHEAT_FLOUR;

    @Override
    public void onInitialize() {
        WHEAT_FLOUR = class_2378.method_10230(class_7923.field_41178, id("wheat_flour"), new class_1792(new class_1792.class_1793()));
        GEARBOX_TYPE = kinetic("gearbox", GearboxBlockEntity::new);
        MILLSTONE_TYPE = kinetic("millstone", MillstoneBlockEntity::new);
        ELEVATOR_PULLEY_TYPE = kinetic("elevator_pulley", ElevatorPulleyBlockEntity::new);
        WINDMILL_BEARING_TYPE = kinetic("windmill_bearing", WindmillBearingBlockEntity::new);
        ItemStorage.SIDED.registerForBlockEntity(MillstoneBlockEntity::storage, MILLSTONE_TYPE);
    }

    private static class_2960 id(String path) {
        return new class_2960("create", path);
    }

    /** Registers create:<name> as a kinetic block and a block-entity type of the same id. */
    private static <T extends KineticBlockEntity> class_2591<T> kinetic(String name, BiFunction<class_2338, class_2680, T> factory) {
        KineticBlock block = class_2378.method_10230(class_7923.field_41175, id(name), new KineticBlock(class_4970.class_2251.method_9637().method_9632(2.0F), factory));
        return class_2378.method_10230(class_7923.field_41181, id(name), FabricBlockEntityTypeBuilder.create(factory::apply, block).build());
    }
}
