// Replacement for Eureka's ShipHelmBlock: using the helm assembles its ship, or on a ship seats the player at it.
package org.valkyrienskies.eureka.block;

import org.valkyrienskies.eureka.blockentity.ShipHelmBlockEntity;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.entity.ShipMountingEntity;
import org.valkyrienskies.mod.fabric.ValkyrienSkiesModFabric;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class ShipHelmBlock extends class_2248 implements class_2343 {
    public ShipHelmBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ShipHelmBlockEntity(pos, state);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        if (!(world.method_8321(pos) instanceof ShipHelmBlockEntity helm)) return class_1269.field_5811;
        // Assembles the ship immediately. In Eureka, using a helm that is not on a ship opens the
        // helm screen instead, and that screen's button does the assembly.
        if (VSGameUtilsKt.getShipObjectManagingPos(world, pos) == null) {
            helm.assemble(player);
        } else {
            ShipMountingEntity seat = ValkyrienSkiesModFabric.SHIP_MOUNTING_ENTITY.method_5883(world);
            seat.setController(true);
            seat.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 0.0F, 0.0F);
            world.method_8649(seat);
            player.method_5804(seat);
        }
        return class_1269.field_21466;
    }
}
