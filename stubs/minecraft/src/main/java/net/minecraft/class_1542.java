// Stand-in for Minecraft's class_1542 (ItemEntity): only what this project calls.
package net.minecraft;

/**
 * An item stack lying in the world. It falls, can be picked up by a player touching it once its
 * pickup delay is over (onPlayerCollision, method_5694, called from the player's tick), and
 * vanishes after 6000 ticks.
 */
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int itemAge;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_36456(field_5974.method_43057() * 360.0F);
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        this.stack = stack;
    }

    @Override protected void method_5693() { }

    /** getStack */
    public class_1799 method_6983() { return stack; }

    /** setToDefaultPickupDelay: 10 ticks */
    public void method_6988() { pickupDelay = 10; }

    /** setPickupDelay */
    public void method_6982(int ticks) { pickupDelay = ticks; }

    @Override public void method_5773() {
        if (stack.method_7960()) { method_31472(); return; }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!method_37908().field_9236 && ++itemAge >= 6000) method_31472();
    }

    /** onPlayerCollision: the player takes what fits in its inventory */
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || pickupDelay > 0 || method_31481()) return;
        if (player.method_31548().method_7394(stack) && stack.method_7960()) method_31472();
    }

    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    @Override protected void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
    }
}
