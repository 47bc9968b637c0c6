// Stand-in for Minecraft's class_1011 (NativeImage): only what this project calls.
package net.minecraft;

/** An image held in memory as ABGR ints (the game's native pixel order). */
public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    /** NativeImage(width, height, useStb): the flag only chose the game's allocator. */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** setColor(x, y, abgr). */
    public void method_4305(int x, int y, int abgr) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + width + "x" + height);
        pixels[y * width + x] = abgr;
    }

    /** Stand-in: the ABGR pixel at x, y. */
    public int color(int x, int y) {
        return pixels[y * width + x];
    }

    /** Stand-in: width in pixels. */
    public int width() {
        return width;
    }

    /** Stand-in: height in pixels. */
    public int height() {
        return height;
    }
}
