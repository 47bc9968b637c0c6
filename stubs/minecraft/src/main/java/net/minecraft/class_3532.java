// Stand-in for Minecraft's class_3532 (MathHelper): only what this project calls.
package net.minecraft;

/**
 * sin and cos here call Math exactly, unlike Minecraft's MathHelper, which reads a lookup table,
 * so values can differ slightly.
 */
public final class class_3532 {
    private class_3532() {}

    /** clamp(int) */
    public static int method_15340(int value, int min, int max) { return value < min ? min : Math.min(value, max); }

    /** clamp(float) */
    public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    /** wrapDegrees(float): the angle in [-180, 180) */
    public static float method_15393(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f) wrapped -= 360.0f;
        if (wrapped < -180.0f) wrapped += 360.0f;
        return wrapped;
    }

    /** floor(double) */
    public static int method_15357(double value) { return (int) Math.floor(value); }

    /** ceil(double) */
    public static int method_15384(double value) { return (int) Math.ceil(value); }

    /** sin(float) */
    public static float method_15374(float value) { return (float) Math.sin(value); }

    /** cos(float) */
    public static float method_15362(float value) { return (float) Math.cos(value); }

    /** lerp(delta, start, end) */
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
}
