// Stand-in for Minecraft's class_5481 (OrderedText): only what this project calls.
package net.minecraft;

/** One line of text ready to draw. {@link #text()} is the stand-in's own accessor for the characters. */
@FunctionalInterface
public interface class_5481 {
    /** EMPTY. */
    class_5481 field_26385 = () -> "";

    /** The characters of this line (stand-in accessor used by the text renderer and DrawContext). */
    String text();
}
