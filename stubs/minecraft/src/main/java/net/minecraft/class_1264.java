// Stand-in for Minecraft's class_1264 (ItemScatterer): drops an inventory's stacks as item entities.
package net.minecraft;

public final class class_1264 {
    private class_1264() {
    }

    /** spawn(world, pos, inventory): every stack of the inventory, dropped at the block */
    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), stack);
        }
    }

    /** spawn(world, x, y, z, stack): the stack as an item entity inside the block at x, y, z */
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        if (world.field_9236 || stack.method_7960()) return;
        double px = x + 0.25 + world.field_9229.method_43058() * 0.5;
        double py = y + 0.25 + world.field_9229.method_43058() * 0.5;
        double pz = z + 0.25 + world.field_9229.method_43058() * 0.5;
        class_1542 item = new class_1542(world, px, py, pz, stack.method_7972());
        world.method_8649(item);
        stack.method_7939(0);
    }
}
