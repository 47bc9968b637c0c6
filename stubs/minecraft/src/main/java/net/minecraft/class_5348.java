// Stand-in for Minecraft's class_5348 (StringVisitable): only what this project calls.
package net.minecraft;

/** Something that has a plain string form (Text is one); the text renderer wraps it. */
public interface class_5348 {
    String getString();
}
