// Stand-in for Minecraft's class_1814 (Rarity): how rare an item is shown to be.
package net.minecraft;

public enum class_1814 {
    /** COMMON */
    field_8906,
    /** UNCOMMON */
    field_8907,
    /** RARE */
    field_8903,
    /** EPIC */
    field_8904
}
