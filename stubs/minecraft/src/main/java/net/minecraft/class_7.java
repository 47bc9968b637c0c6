// Stand-in for Minecraft's class_7 (PathNodeType): only what this project calls.
package net.minecraft;

/** Kinds of ground a mob may weigh when choosing where to walk. */
public enum class_7 {
    field_18, // WATER
    field_9,  // DANGER_FIRE
    field_3   // DAMAGE_FIRE
}
