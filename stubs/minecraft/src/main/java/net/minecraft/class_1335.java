// Stand-in for Minecraft's class_1335 (MoveControl): only what this project calls.
package net.minecraft;

/**
 * Steers a mob toward the point set by moveTo (method_6239): each tick it turns the mob toward
 * the point and sets its horizontal velocity to speed * movement-speed attribute, never
 * overshooting the point; the mob's travel then moves it. Without a new moveTo the mob stops
 * steering.
 */
public class class_1335 {
    /** entity */
    protected final class_1308 field_6371;
    /** targetX */
    protected double field_6370;
    /** targetY */
    protected double field_6369;
    /** targetZ */
    protected double field_6367;
    /** speed */
    protected double field_6372;
    /** state */
    protected class_1336 field_6374 = class_1336.field_6377;

    public class_1335(class_1308 entity) { this.field_6371 = entity; }

    /** moveTo(x, y, z, speed) */
    public void method_6239(double x, double y, double z, double speed) {
        field_6370 = x;
        field_6369 = y;
        field_6367 = z;
        field_6372 = speed;
        field_6374 = class_1336.field_6378;
    }

    /** tick */
    public void method_6240() {
        if (field_6374 != class_1336.field_6378) return;
        field_6374 = class_1336.field_6377;
        double dx = field_6370 - field_6371.method_23317(), dz = field_6367 - field_6371.method_23321();
        double dy = field_6369 - field_6371.method_23318();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal * horizontal + dy * dy < 2.5E-7) return;
        if (horizontal < 1.0E-4) return;
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        field_6371.method_36456(yaw);
        field_6371.method_5636(yaw);
        double step = Math.min(horizontal, field_6372 * field_6371.method_26825(class_5134.field_23719));
        double vy = field_6371.method_18798().field_1351;
        if (dy > field_6371.method_49476() && dy < 1.2 && field_6371.method_24828() && horizontal < field_6371.method_17681() + 1.0) vy = 0.42;
        field_6371.method_18800(dx / horizontal * step, vy, dz / horizontal * step);
    }

    /** State: idle, or moving to the target. */
    public enum class_1336 {
        field_6377, // WAIT
        field_6378  // MOVE_TO
    }
}
