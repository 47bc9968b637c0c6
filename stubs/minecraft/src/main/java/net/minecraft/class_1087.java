// Stand-in for Minecraft's class_1087 (BakedModel): only what this project calls.
package net.minecraft;

/** A loaded model, known by the id it was loaded for (nothing is baked for a GPU). */
public interface class_1087 {
    /** Stand-in: the id the model was loaded for. */
    class_2960 id();
}
