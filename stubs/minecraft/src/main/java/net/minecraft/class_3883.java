// Stand-in for Minecraft's class_3883 (FeatureRendererContext): only what this project calls.
package net.minecraft;

/** What a feature renderer draws on top of: the owning renderer's model. */
public interface class_3883<T extends class_1297, M extends class_583<T>> {
    /** Stand-in for getModel. */
    M model();
}
