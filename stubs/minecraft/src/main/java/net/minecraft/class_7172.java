// Stand-in for Minecraft's class_7172 (SimpleOption): only what this project calls.
package net.minecraft;

/** One game option value. */
public final class class_7172<T> {
    private T value;

    /** Stand-in: an option holding {@code value}. */
    public class_7172(T value) {
        this.value = value;
    }

    /** getValue. */
    public T method_41753() {
        return value;
    }

    /** Stand-in: sets the value (the options file reader uses it). */
    public void set(T value) {
        this.value = value;
    }
}
