// Stand-in for Minecraft's class_2941 (TrackedDataHandler): only what this project calls.
package net.minecraft;

/** Describes one kind of tracked value; copy makes the stored value independent of the caller's. */
public interface class_2941<T> {
    default T method_12714(T value) { return value; }
}
