// Stand-in for Minecraft's class_3730 (SpawnReason): only what this project calls.
package net.minecraft;

public enum class_3730 {
    field_16467 // EVENT
}
