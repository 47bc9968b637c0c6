// Stand-in for Minecraft's class_3244 (ServerPlayNetworkHandler): only what this project calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** The server's end of a player's connection; packets from the in-process client arrive here. */
public class class_3244 {
    /** connection */
    public final class_2535 field_14127;
    /** player */
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        this.field_14127 = connection;
        this.field_14140 = player;
        player.field_13987 = this;
    }

    /** onVehicleMove: the vehicle the player steers goes where the client says */
    public void method_12078(class_2833 packet) {
        class_1297 vehicle = field_14140.method_5668();
        if (vehicle == field_14140 || vehicle.method_31481()) return;
        vehicle.method_5808(packet.method_12279(), packet.method_12280(), packet.method_12276(), packet.method_12281(), packet.method_12277());
        for (class_1297 passenger : vehicle.method_5685()) passenger.method_33574(vehicle.method_19538());
    }
}
