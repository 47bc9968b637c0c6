// Replacement for Valkyrien Skies' Fabric initializer: registers the seat entity and the driving packet, and forgets old ships when a server starts.
package org.valkyrienskies.mod.fabric;

import org.valkyrienskies.core.api.ships.LoadedShip;
import org.valkyrienskies.mod.api.SeatedControllingPlayer;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.entity.ShipMountingEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public final class ValkyrienSkiesModFabric implements ModInitializer {
    public static class_1299<ShipMountingEntity> SHIP_MOUNTING_ENTITY;

    @Override
    public void onInitialize() {
        SHIP_MOUNTING_ENTITY = class_2378.method_10230(class_7923.field_41177, new class_2960("valkyrienskies", "ship_mounting_entity"),
                FabricEntityTypeBuilder.create(class_1311.field_17715, ShipMountingEntity::new).dimensions(class_4048.method_18385(0.5F, 0.5F)).build());
        ServerLifecycleEvents.SERVER_STARTING.register(server -> VSGameUtilsKt.clear());
        // The driver's input becomes the SeatedControllingPlayer attachment of the ship under the seat.
        ServerPlayNetworking.registerGlobalReceiver(ShipMountingEntity.DRIVING, (server, player, handler, buf, sender) -> {
            float forward = buf.readFloat();
            float left = buf.readFloat();
            if (!(player.method_5854() instanceof ShipMountingEntity seat) || !seat.isController()) return;
            LoadedShip ship = VSGameUtilsKt.getShipObjectManagingPos(seat.method_37908(), seat.method_24515());
            if (ship == null) return;
            SeatedControllingPlayer input = ship.getAttachment(SeatedControllingPlayer.class);
            if (input == null) {
                input = new SeatedControllingPlayer();
                ship.saveAttachment(SeatedControllingPlayer.class, input);
            }
            input.setForwardImpulse(forward);
            input.setLeftImpulse(left);
        });
    }
}
