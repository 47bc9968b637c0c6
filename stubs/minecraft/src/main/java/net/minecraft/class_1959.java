// Stand-in for Minecraft's class_1959 (Biome): only as a type; the stand-in world has no biomes.
package net.minecraft;

public final class class_1959 {
    private class_1959() {
    }
}
