// Stand-in for Minecraft's class_2598 (NetworkSide): only what this project calls.
package net.minecraft;

public enum class_2598 {
    field_11941, // SERVERBOUND
    field_11942  // CLIENTBOUND
}
