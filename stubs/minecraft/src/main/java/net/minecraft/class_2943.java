// Stand-in for Minecraft's class_2943 (TrackedDataHandlerRegistry): only what this project calls.
package net.minecraft;

public final class class_2943 {
    /** BOOLEAN */
    public static final class_2941<Boolean> field_13323 = new class_2941<>() { };
    /** INTEGER */
    public static final class_2941<Integer> field_13327 = new class_2941<>() { };
    /** STRING */
    public static final class_2941<String> field_13326 = new class_2941<>() { };
    /** FLOAT (living entities' health) */
    public static final class_2941<Float> field_13320 = new class_2941<>() { };

    private class_2943() { }
}
