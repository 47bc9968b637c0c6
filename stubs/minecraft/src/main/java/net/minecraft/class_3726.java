// Stand-in for Minecraft's class_3726 (ShapeContext): who asks for a block's shape.
package net.minecraft;

public interface class_3726 {
    /** absent: no entity asks */
    static class_3726 method_16194() { return Absent.INSTANCE; }

    /** The context with no entity. */
    enum Absent implements class_3726 { INSTANCE }
}
