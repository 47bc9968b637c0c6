// Stand-in for Minecraft's class_2902 (Heightmap): only the heightmap type this project samples.
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    /** Type */
    public enum class_2903 {
        /** WORLD_SURFACE: above the highest non-air block */
        field_13202
    }
}
