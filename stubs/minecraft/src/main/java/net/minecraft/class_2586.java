// Stand-in for Minecraft's class_2586 (BlockEntity): the data a block keeps at its position.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    /** world */
    protected class_1937 field_11863;
    /** pos */
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    /** getWorld */
    public class_1937 method_10997() { return field_11863; }

    /** setWorld */
    public void method_31662(class_1937 world) { this.field_11863 = world; }

    /** getPos */
    public class_2338 method_11016() { return field_11867; }

    /** getType */
    public class_2591<?> method_11017() { return type; }

    /** getCachedState */
    public class_2680 method_11010() { return cachedState; }

    /** setCachedState */
    public void method_31664(class_2680 state) { this.cachedState = state; }

    /** readNbt */
    public void method_11014(class_2487 nbt) {
    }

    /** writeNbt */
    protected void method_11007(class_2487 nbt) {
    }

    /** createNbt: what writeNbt writes, in a new compound */
    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    /** markDirty: the chunk holding it needs saving */
    public void method_5431() {
        if (field_11863 != null) field_11863.method_8524(field_11867);
    }

    /** isRemoved */
    public boolean method_11015() { return removed; }

    /** markRemoved */
    public void method_11012() { removed = true; }

    /** cancelRemoval */
    public void method_10996() { removed = false; }
}
