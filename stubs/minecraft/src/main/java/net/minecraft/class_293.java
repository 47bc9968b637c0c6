// Stand-in for Minecraft's class_293 (VertexFormat): only what this project calls.
package net.minecraft;

/** A named vertex layout. */
public class class_293 {
    private final String name;

    /** Stand-in: a format known by its name. */
    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** DrawMode. */
    public enum class_5596 {
        /** LINES. */
        field_27377,
        /** Stand-in: QUADS, used by the model layers. */
        QUADS
    }
}
