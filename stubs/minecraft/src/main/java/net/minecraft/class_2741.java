// Stand-in for Minecraft's class_2741 (Properties): the shared block-state properties this project uses.
package net.minecraft;

public final class class_2741 {
    /** POWERED */
    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    /** AXIS */
    public static final class_2754<class_2350.class_2351> field_12496 = class_2754.method_11850("axis", class_2350.class_2351.class);
    /** WATERLOGGED */
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    /** OPEN */
    public static final class_2746 field_12537 = class_2746.method_11825("open");
    /** HORIZONTAL_FACING */
    public static final class_2754<class_2350> field_12481 = class_2754.method_11851("facing", class_2350.class, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    /** DOOR_HINGE */
    public static final class_2754<class_2750> field_12520 = class_2754.method_11850("hinge", class_2750.class);
    /** AGE_2 */
    public static final class_2758 field_12556 = class_2758.method_11867("age", 0, 2);

    private class_2741() {
    }
}
