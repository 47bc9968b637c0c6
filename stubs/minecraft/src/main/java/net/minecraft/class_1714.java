// Stand-in for Minecraft's class_1714 (CraftingScreenHandler): a 3x3 crafting grid whose result follows the recipes; shift-clicking the result crafts.
package net.minecraft;

public class class_1714 extends class_1703 {
    private final class_1715 input;
    private final class_1731 result = new class_1731();
    private final class_1657 player;

    public class_1714(int syncId, class_1661 playerInventory) {
        super(class_3917.field_17333, syncId);
        this.player = playerInventory.field_7546;
        this.input = new class_1715(this, 3, 3);
        method_7621(new class_1734(player, input, result, 0, 124, 35));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++) method_7621(new class_1735(input, col + row * 3, 30 + col * 18, 17 + row * 18));
        addPlayerSlots(playerInventory);
    }

    /** onContentChanged: the result shows what the grid's first matching recipe makes */
    @Override
    public void method_7609(class_1263 inventory) {
        class_1937 world = player.method_37908();
        if (world.field_9236) return;
        result.method_5447(0, world.method_8433().method_8132(class_3956.field_17545, input, world)
                .map(recipe -> recipe.method_8116(input, world.method_30349())).orElse(class_1799.field_8037));
    }

    /** quickMove: from the result, crafts into the player's inventory; else moves between grid and inventory */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 before = stack.method_7972();
        if (index == 0) {
            if (!method_7616(stack, 10, field_7761.size(), true)) return class_1799.field_8037;
            slot.method_7667(player, before);
            return before;
        }
        boolean moved = index < 10 ? method_7616(stack, 10, field_7761.size(), false) : method_7616(stack, 1, 10, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        else slot.method_7668();
        return before;
    }

    @Override
    public boolean method_7597(class_1657 player) { return true; }

    /** onClosed: the grid goes back to the player */
    @Override
    public void method_7595(class_1657 player) {
        for (int i = 0; i < input.method_5439(); i++) {
            class_1799 stack = input.method_5441(i);
            if (!stack.method_7960() && !player.method_31548().method_7394(stack)) player.method_5775(stack);
        }
    }
}
