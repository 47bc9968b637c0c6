// Stand-in for Minecraft's class_1734 (CraftingResultSlot): taking the result uses up one of each ingredient and leaves the remainders.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_1715 input;
    private final class_1657 player;

    public class_1734(class_1657 player, class_1715 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.player = player;
        this.input = input;
    }

    /** canInsert: nothing goes into a result slot */
    @Override
    public boolean method_7680(class_1799 stack) { return false; }

    /** onTakeItem: one of each ingredient is spent; a remainder (bucket, ...) takes its place or goes to the player */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        for (int i = 0; i < input.method_5439(); i++) {
            class_1799 ingredient = input.method_5438(i);
            if (ingredient.method_7960()) continue;
            class_1792 remainder = ingredient.method_7909().method_7858();
            input.method_5434(i, 1);
            if (remainder == null) continue;
            class_1799 left = new class_1799(remainder);
            if (input.method_5438(i).method_7960()) input.method_5447(i, left);
            else if (!player.method_31548().method_7394(left)) player.method_5775(left);
        }
        super.method_7667(player, stack);
    }
}
