// Stand-in for Minecraft's class_5605 (Dilation): only what this project calls.
package net.minecraft;

/** How far a cuboid is grown on each side, in model units. */
public final class class_5605 {
    /** NONE. */
    public static final class_5605 field_27715 = new class_5605(0.0F);

    final float radius;

    public class_5605(float radius) {
        this.radius = radius;
    }
}
