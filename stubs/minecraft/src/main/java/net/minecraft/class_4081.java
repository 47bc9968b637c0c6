// Stand-in for Minecraft's class_4081 (StatusEffectCategory): only what this project calls.
package net.minecraft;

public enum class_4081 {
    field_18271, // BENEFICIAL
    field_18272, // HARMFUL
    field_18273  // NEUTRAL
}
