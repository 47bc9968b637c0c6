// Replacement for Eureka's ShipHelmBlockEntity: only what this project calls.
package org.valkyrienskies.eureka.blockentity;

import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.eureka.EurekaMod;
import org.valkyrienskies.eureka.ship.EurekaShipControl;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.assembly.ShipAssembly;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class ShipHelmBlockEntity extends class_2586 {
    public ShipHelmBlockEntity(class_2338 pos, class_2680 state) {
        super(EurekaMod.SHIP_HELM_TYPE, pos, state);
    }

    /**
     * Server side, for a helm not yet on a ship: the blocks connected to it become a ship with a
     * helm control attachment. A structure that is too big (it touches the ground) stays put.
     */
    public void assemble(class_1657 player) {
        class_1937 world = method_10997();
        if (world == null || world.field_9236 || VSGameUtilsKt.getShipObjectManagingPos(world, method_11016()) != null) return;
        LoadedShip ship = ShipAssembly.assemble(world, method_11016());
        if (ship == null) {
            if (player != null) player.method_7353(class_2561.method_43470("Too many connected blocks to assemble a ship."), true);
            return;
        }
        ship.saveAttachment(EurekaShipControl.class, new EurekaShipControl());
    }
}
