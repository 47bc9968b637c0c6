// Stand-in for Minecraft's class_4588 (VertexConsumer): only what this project calls.
package net.minecraft;

/** Receives finished vertices. Nothing is drawn: the buffers only record what they are given. */
public interface class_4588 {
    /**
     * Stand-in: one vertex, already transformed, with its ARGB colour, texture u/v, packed overlay
     * and packed light.
     */
    void vertex(float x, float y, float z, int color, float u, float v, int overlay, int light);
}
