// Stand-in for Minecraft's class_3619 (PistonBehavior): only what this project calls.
package net.minecraft;

public enum class_3619 {
    /** DESTROY: a piston breaks the block */
    field_15971
}
