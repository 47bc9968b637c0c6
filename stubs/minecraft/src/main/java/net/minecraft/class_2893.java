// Stand-in for Minecraft's class_2893 (GenerationStep): only the feature step this project names.
package net.minecraft;

public final class class_2893 {
    private class_2893() {
    }

    /** Feature: the steps at which features are placed */
    public enum class_2895 {
        /** UNDERGROUND_ORES */
        field_13176
    }
}
