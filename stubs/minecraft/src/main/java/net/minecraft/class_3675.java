// Stand-in for Minecraft's class_3675 (InputUtil): only what this project calls.
package net.minecraft;

/** Keyboard input helpers; only the key type is used. */
public final class class_3675 {
    private class_3675() {}

    /** InputUtil.Type: the kind of code a key binding holds. */
    public enum class_307 {
        /** KEYSYM: a GLFW key code. */
        field_1668
    }
}
