// Stand-in for Minecraft's class_3612 (Fluids): the vanilla fluids.
package net.minecraft;

public final class class_3612 {
    /** the falling flag of flowing fluids */
    static final class_2746 FALLING = class_2746.method_11825("falling");
    /** EMPTY */
    public static final class_3611 field_15906 = new class_3611("empty", 0, false);
    /** WATER */
    public static final class_3611 field_15910 = new class_3611("water", 5, true);
    /** LAVA */
    public static final class_3611 field_15908 = new class_3611("lava", 30, true);

    private class_3612() {
    }
}
