// Stand-in for Minecraft's class_3419 (SoundCategory): only what this project calls.
package net.minecraft;

public enum class_3419 {
    /** BLOCKS */
    field_15245,
    /** HOSTILE */
    field_15251,
    /** NEUTRAL */
    field_15254,
    /** PLAYERS */
    field_15248
}
