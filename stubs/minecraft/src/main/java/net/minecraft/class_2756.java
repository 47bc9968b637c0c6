// Stand-in for Minecraft's class_2756 (DoubleBlockHalf): the two halves of a two-block-tall block.
package net.minecraft;

public enum class_2756 {
    /** UPPER */
    field_12609,
    /** LOWER */
    field_12607;

    @Override public String toString() { return this == field_12609 ? "upper" : "lower"; }
}
