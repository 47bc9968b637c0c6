// Stand-in for Minecraft's class_1268 (Hand): only what this project calls.
package net.minecraft;

public enum class_1268 {
    /** MAIN_HAND */
    field_5808
}
