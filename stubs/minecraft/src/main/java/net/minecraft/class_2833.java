// Stand-in for Minecraft's class_2833 (VehicleMoveC2SPacket): only what this project calls.
package net.minecraft;

/** A client's report of where the vehicle it steers now is. */
public class class_2833 {
    private final double x, y, z;
    private final float yaw, pitch;

    public class_2833(class_1297 vehicle) {
        this.x = vehicle.method_23317();
        this.y = vehicle.method_23318();
        this.z = vehicle.method_23321();
        this.yaw = vehicle.method_36454();
        this.pitch = vehicle.method_36455();
    }

    /** getX */
    public double method_12279() { return x; }

    /** getY */
    public double method_12280() { return y; }

    /** getZ */
    public double method_12276() { return z; }

    /** getYaw */
    public float method_12281() { return yaw; }

    /** getPitch */
    public float method_12277() { return pitch; }
}
