// Stand-in for Minecraft's class_1043 (NativeImageBackedTexture): only what this project calls.
package net.minecraft;

/** A texture made from an in-memory image. There is no GPU: drawing reads the image directly. */
public class class_1043 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    /** getImage. */
    public class_1011 method_4525() {
        return image;
    }

    /** upload: nothing to send without a GPU; the next draw reads the current pixels. */
    public void method_4524() {
    }
}
