// Stand-in for Minecraft's class_4608 (OverlayTexture): only what this project calls.
package net.minecraft;

/** Packed overlay coordinates (u in the low 16 bits, v in the high 16 bits). */
public final class class_4608 {
    /** DEFAULT_UV: u 0, v 10, the row with no hurt tint. */
    public static final int field_21444 = 10 << 16;

    private class_4608() {}
}
