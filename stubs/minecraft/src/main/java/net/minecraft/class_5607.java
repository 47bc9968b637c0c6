// Stand-in for Minecraft's class_5607 (TexturedModelData): only what this project calls.
package net.minecraft;

/** A model description with its texture size, ready to be baked into parts. */
public final class class_5607 {
    private final class_5609 data;
    private final int width;
    private final int height;

    private class_5607(class_5609 data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /** of. */
    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data, textureWidth, textureHeight);
    }

    /** Stand-in for createModel: a fresh tree of baked parts. */
    public class_630 createModel() {
        return data.method_32111().bake(width, height);
    }
}
