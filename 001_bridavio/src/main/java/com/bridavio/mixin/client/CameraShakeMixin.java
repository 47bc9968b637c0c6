/*
 * Runs after method_19321 finishes on class_4184 and layers a six-value sample from
 * CameraShake.sample() onto the camera. Yaw and pitch offsets are read as radians, converted to
 * degrees and added to the current angles. Roll is multiplied into the rotation quaternion, and a
 * positional offset is added to the current position. The shadow declarations let the injection
 * call the camera's own getters and setters. Nothing changes when all six values are zero or when
 * method_19331 returns null.
 */
package com.bridavio.mixin.client;

import com.bridavio.client.CameraShake;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the procedural shake offset on top of the already-computed camera
 * rotation and position.
 */
@Mixin(class_4184.class)
public abstract class CameraShakeMixin {
    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    @Shadow
    public abstract float method_19330();

    @Shadow
    public abstract float method_19329();

    @Shadow
    public abstract class_243 method_19326();

    @Shadow
    protected abstract void method_19322(class_243 pos);

    @Shadow
    public abstract Quaternionf method_23767();

    @Shadow
    public abstract class_1297 method_19331();

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void bridavio$applyShake(
            class_1922 area,
            class_1297 focusedEntity,
            boolean thirdPerson,
            boolean inverseView,
            float tickDelta,
            CallbackInfo ci
    ) {
        // Indices 0 to 5 are read as yaw, pitch, roll, dx, dy and dz, so the returned array must
        // have at least six entries.
        float[] shake = CameraShake.sample();
        float yawOffset = shake[0];
        float pitchOffset = shake[1];
        float roll = shake[2];
        float dx = shake[3];
        float dy = shake[4];
        float dz = shake[5];

        if (yawOffset == 0.0F && pitchOffset == 0.0F && roll == 0.0F && dx == 0.0F
                && dy == 0.0F && dz == 0.0F) {
            return;
        }

        if (method_19331() == null) {
            return;
        }

        // A yaw of 90 with an offset of 0.1 radians becomes about 95.73 degrees.
        float yaw = method_19330() + (float) java.lang.Math.toDegrees(yawOffset);
        float pitch = method_19329() + (float) java.lang.Math.toDegrees(pitchOffset);
        this.method_19325(yaw, pitch);

        if (roll != 0.0F) {
            // The roll is applied after the yaw and pitch update, so it sits on top of whatever
            // rotation that update produced. JOML's mul changes the returned quaternion in place.
            this.method_23767().mul(new Quaternionf().rotateZ(roll));
        }

        if (dx != 0.0F || dy != 0.0F || dz != 0.0F) {
            this.method_19322(this.method_19326().method_1031(dx, dy, dz));
        }
    }
}
