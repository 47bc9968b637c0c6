// Replacement for Valkyrien Skies' ShipMountingEntity: only what this project calls. The seat a player takes at a ship's helm.
package org.valkyrienskies.mod.common.entity;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class ShipMountingEntity extends class_1297 {
    /** Client to server: the driver's forward and left input. */
    public static final class_2960 DRIVING = new class_2960("valkyrienskies", "driving");

    private boolean controller;

    public ShipMountingEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public Boolean isController() {
        return controller;
    }

    public void setController(boolean controller) {
        this.controller = controller;
    }

    /** A seat nobody sits on is removed on the server. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236 && method_5685().isEmpty()) method_31472();
    }

    /** Client side: sends the driver's current movement input to the server. */
    private void sendDrivingPacket() {
        if (!controller || method_5685().isEmpty() || !(method_5685().get(0) instanceof class_1309 driver)
                || !ClientPlayNetworking.canSend(DRIVING)) return;
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(driver.field_6250);
        buf.writeFloat(driver.field_6212);
        ClientPlayNetworking.send(DRIVING, buf);
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        controller = nbt.method_10577("Controller");
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10556("Controller", controller);
    }
}
