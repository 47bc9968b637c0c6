// Stand-in for Minecraft's class_631 (ClientChunkManager): only what this project calls.
package net.minecraft;

/** The chunks the client has: those loaded in the server world it shows. */
public class class_631 extends class_2802 {
    private final class_1937 source;

    public class_631(class_638 world, class_1937 source) {
        super(world);
        this.source = source;
    }

    /** getChunk(x, z, status, create): the loaded chunk or null; the client never loads one itself. */
    public class_2818 method_2857(int chunkX, int chunkZ, class_2806 status, boolean create) {
        return source.loadedChunk(chunkX, chunkZ);
    }

    @Override
    public class_2791 method_12121(int chunkX, int chunkZ, class_2806 status, boolean create) {
        return method_2857(chunkX, chunkZ, status, create);
    }
}
