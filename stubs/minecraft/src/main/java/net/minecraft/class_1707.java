// Stand-in for Minecraft's class_1707 (GenericContainerScreenHandler): a chest-like screen over an inventory and the player's.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    private final int rows;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        this.inventory = inventory;
        this.rows = rows;
        // Unlike vanilla, the inventory's size is never checked against rows times 9, and the
        // inventory is not told that a player opened it.
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col + row * 9, 8 + col * 18, 18 + row * 18));
        addPlayerSlots(playerInventory);
    }

    /** createGeneric9x3 */
    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(class_3917.field_17326, syncId, playerInventory, inventory, 3);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 before = stack.method_7972();
        int containerEnd = rows * 9;
        boolean moved = index < containerEnd ? method_7616(stack, containerEnd, field_7761.size(), true) : method_7616(stack, 0, containerEnd, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else slot.method_7668();
        return before;
    }

    @Override
    public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }
}
