// Stand-in for Minecraft's class_1944 (LightType).
package net.minecraft;

public enum class_1944 {
    /** SKY */
    field_9284,
    /** BLOCK */
    field_9282
}
