// Stand-in for Minecraft's class_18 (PersistentState): saved data of a world, written when dirty.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    /** writeNbt */
    public abstract class_2487 method_75(class_2487 nbt);

    /** markDirty */
    public void method_80() { method_78(true); }

    /** setDirty */
    public void method_78(boolean dirty) { this.dirty = dirty; }

    /** isDirty */
    public boolean method_79() { return dirty; }
}
