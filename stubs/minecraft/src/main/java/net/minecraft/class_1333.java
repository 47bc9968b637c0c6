// Stand-in for Minecraft's class_1333 (LookControl): only what this project calls.
package net.minecraft;

/** Turns a mob's head (head yaw and pitch) toward a point, a limited number of degrees per tick. */
public class class_1333 {
    protected final class_1308 entity;
    private boolean active;
    private double x, y, z;
    private float maxYawChange, maxPitchChange;

    public class_1333(class_1308 entity) { this.entity = entity; }

    /** lookAt(entity, maxYawChange, maxPitchChange): at the entity's eyes */
    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        method_6230(target.method_23317(), target.method_23320(), target.method_23321(), maxYawChange, maxPitchChange);
    }

    /** lookAt(x, y, z, maxYawChange, maxPitchChange) */
    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        this.active = true;
    }

    /** tick */
    public void method_6231() {
        if (!active) return;
        active = false;
        double dx = x - entity.method_23317(), dy = y - entity.method_23320(), dz = z - entity.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dy) < 1.0E-5 && horizontal < 1.0E-5) return;
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        entity.method_5847(step(entity.method_5791(), yaw, maxYawChange));
        entity.method_36457(step(entity.method_36455(), pitch, maxPitchChange));
    }

    private static float step(float from, float to, float max) {
        float delta = class_3532.method_15393(to - from);
        return from + class_3532.method_15363(delta, -max, max);
    }
}
