/*
 * Server-side helpers that encode a camera shake for one player on the camera_shake channel. Both
 * other overloads funnel into the six-argument sendShake. That method drops the request when the
 * player cannot receive the channel, when the intensity is NaN or infinite, or when the duration
 * is under one tick. Otherwise it writes intensity, duration and x, y, z in a fixed order.
 */
package com.bridavio.network;

import com.bridavio.BridaVioModConstants;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class BridaVioNetworking {
    public static final class_2960 SHAKE_PACKET = BridaVioModConstants.id("camera_shake");

    private BridaVioNetworking() {
    }

    /**
     * Sends a positioned shake event, if the player can receive it and the
     * intensity and duration are valid.
     */
    public static void sendShake(
            class_3222 player,
            float intensity,
            int durationTicks,
            double sourceX,
            double sourceY,
            double sourceZ
    ) {
        if (!ServerPlayNetworking.canSend(player, SHAKE_PACKET)
                || !Float.isFinite(intensity)
                || durationTicks < 1) {
            return;
        }

        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(intensity);
        // The receiving side must read the fields in this exact order: a float, the method_10804
        // duration, then three doubles.
        buf.method_10804(durationTicks);
        buf.writeDouble(sourceX);
        buf.writeDouble(sourceY);
        buf.writeDouble(sourceZ);
        ServerPlayNetworking.send(player, SHAKE_PACKET, buf);
    }

    public static void sendShake(
            class_3222 player,
            float intensity,
            int durationTicks,
            class_243 source
    ) {
        // Passes field_1352, field_1351 and field_1350 as sourceX, sourceY and sourceZ, and needs
        // source to be non-null.
        sendShake(player, intensity, durationTicks, source.field_1352, source.field_1351, source.field_1350);
    }

    /** A shake with no positional focus. */
    public static void sendAmbientShake(class_3222 player, float intensity, int durationTicks) {
        // NaN coordinates mark the shake as having no source. Coordinates are never checked, so
        // NaN gets through.
        sendShake(player, intensity, durationTicks, Double.NaN, Double.NaN, Double.NaN);
    }
}
