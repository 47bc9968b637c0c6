// Stand-in for Minecraft's class_2940 (TrackedData): only what this project calls.
package net.minecraft;

/** A key into an entity's DataTracker: its id within the entity class and the value's handler. */
public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int method_12713() { return id; }

    public class_2941<T> method_12712() { return handler; }

    @Override public boolean equals(Object other) { return other instanceof class_2940<?> data && data.id == id; }

    @Override public int hashCode() { return id; }

    @Override public String toString() { return "<entity data: " + id + ">"; }
}
