// Stand-in for Minecraft's class_2750 (DoorHinge): only what this project calls.
package net.minecraft;

public enum class_2750 {
    /** LEFT */
    field_12588,
    /** RIGHT */
    field_12586;

    @Override public String toString() { return this == field_12588 ? "left" : "right"; }
}
