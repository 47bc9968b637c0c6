// Stand-in for Minecraft's class_824 (BlockEntityRenderDispatcher): only what this project calls.
package net.minecraft;

/** Renders block entities; the world it renders for is what a Sodium mixin inspects and restores. */
public class class_824 {
    /** world. */
    public class_1937 field_4348;
}
