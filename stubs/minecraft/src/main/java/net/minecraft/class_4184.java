// Stand-in for Minecraft's class_4184 (Camera): only what this project calls.
package net.minecraft;

import org.joml.Quaternionf;

/**
 * The view: position, yaw/pitch and the rotation that turns view space (x left, y up, z
 * forward) into world space. {@link #method_19321} follows the focused entity's eyes each frame.
 */
public class class_4184 {
    private class_1297 focusedEntity;
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private final Quaternionf rotation = new Quaternionf();

    /**
     * update(area, focusedEntity, thirdPerson, inverseView, tickDelta): eyes of the entity; in
     * third person the camera backs off 4 blocks along the view (turned round when inverseView).
     */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.focusedEntity = focusedEntity;
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        method_19322(focusedEntity.method_33571());
        if (thirdPerson) {
            if (inverseView) method_19325(yaw + 180.0F, -pitch);
            double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
            double fx = -Math.sin(yawRad) * Math.cos(pitchRad), fy = -Math.sin(pitchRad), fz = Math.cos(yawRad) * Math.cos(pitchRad);
            method_19322(pos.method_1031(-fx * 4.0, -fy * 4.0, -fz * 4.0));
        }
    }

    /** setRotation(yaw, pitch) in degrees. */
    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
    }

    /** setPos. */
    protected void method_19322(class_243 pos) {
        this.pos = pos;
    }

    /** getYaw. */
    public float method_19330() {
        return yaw;
    }

    /** getPitch. */
    public float method_19329() {
        return pitch;
    }

    /** getPos. */
    public class_243 method_19326() {
        return pos;
    }

    /** getRotation (live). */
    public Quaternionf method_23767() {
        return rotation;
    }

    /** getFocusedEntity. */
    public class_1297 method_19331() {
        return focusedEntity;
    }
}
