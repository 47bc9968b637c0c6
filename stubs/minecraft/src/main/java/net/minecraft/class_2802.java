// Stand-in for Minecraft's class_2802 (ChunkManager): hands out a world's chunks.
package net.minecraft;

public class class_2802 {
    protected final class_1937 world;

    public class_2802(class_1937 world) { this.world = world; }

    /** getChunk(x, z, status, create): the loaded chunk; with create, loads it first; otherwise null if not loaded */
    public class_2791 method_12121(int x, int z, class_2806 status, boolean create) {
        return create ? world.method_8497(x, z) : world.loadedChunk(x, z);
    }
}
