// Stand-in for Minecraft's class_1735 (Slot): one slot of an inventory as a screen shows it.
package net.minecraft;

public class class_1735 {
    private final int index;
    /** inventory */
    public final class_1263 field_7871;
    /** id: the slot's number in its screen */
    public int field_7874;
    /** x */
    public final int field_7873;
    /** y */
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    /** getStack */
    public class_1799 method_7677() { return field_7871.method_5438(index); }

    /** hasStack */
    public boolean method_7681() { return !method_7677().method_7960(); }

    /** setStack */
    public void method_7673(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    /** markDirty */
    public void method_7668() { field_7871.method_5431(); }

    /** canInsert */
    public boolean method_7680(class_1799 stack) { return true; }

    /** takeStack */
    public class_1799 method_7671(int amount) { return field_7871.method_5434(index, amount); }

    /** onTakeItem: called once a player has taken the stack out */
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); }
}
