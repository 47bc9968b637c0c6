// Stand-in for Minecraft's class_5606 (ModelPartBuilder): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects the cuboids of one part; each takes the texture offset set before it. */
public final class class_5606 {
    /** One cuboid: texture offset, corner, size (model units) and dilation. */
    record Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {}

    final List<Cuboid> cuboids = new ArrayList<>();
    private int u;
    private int v;

    private class_5606() {}

    /** create. */
    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** uv: the texture offset of the next cuboids. */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** cuboid(x, y, z, sizeX, sizeY, sizeZ). */
    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return cuboid(x, y, z, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    /** Stand-in: a cuboid grown by {@code dilation} (the biped model uses it). */
    public class_5606 cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation));
        return this;
    }
}
