// Stand-in for Minecraft's class_7157 (CommandRegistryAccess): handed to command registration; the stand-in commands need no registry lookups.
package net.minecraft;

public final class class_7157 {
    public class_7157() {
    }
}
