// Stand-in for Minecraft's class_290 (VertexFormats): only what this project calls.
package net.minecraft;

/** The vertex layouts in use. */
public final class class_290 {
    /** LINES: position, colour and normal. */
    public static final class_293 field_29337 = new class_293("position_color_normal");
    /** Stand-in: the entity layout (position, colour, texture, overlay, light, normal). */
    public static final class_293 ENTITY = new class_293("position_color_texture_overlay_light_normal");

    private class_290() {}
}
