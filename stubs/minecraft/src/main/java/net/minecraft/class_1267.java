// Stand-in for Minecraft's class_1267 (Difficulty): only what this project calls.
package net.minecraft;

public enum class_1267 {
    /** PEACEFUL */
    field_5801("peaceful"),
    /** NORMAL */
    field_5802("normal");

    private final String name;

    class_1267(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
