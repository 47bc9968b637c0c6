// Stand-in for Minecraft's class_1715 (CraftingInventory): the crafting grid, which tells its screen when it changes.
package net.minecraft;

/**
 * Keeps a width-by-height grid of stacks and calls the handler's onContentChanged after setStack
 * and after a take by amount; removeStack and clear send no notice, so the result slot is not
 * recomputed then.
 */
public class class_1715 implements class_1263 {
    private final class_2371<class_1799> stacks;
    private final class_1703 handler;
    private final int width;
    private final int height;

    public class_1715(class_1703 handler, int width, int height) {
        this.stacks = class_2371.method_10213(width * height, class_1799.field_8037);
        this.handler = handler;
        this.width = width;
        this.height = height;
    }

    @Override public int method_5439() { return stacks.size(); }

    @Override public boolean method_5442() { return stacks.stream().allMatch(class_1799::method_7960); }

    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }

    @Override public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        stacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 out = stack.method_7971(amount);
        if (stack.method_7960()) stacks.set(slot, class_1799.field_8037);
        if (handler != null) handler.method_7609(this);
        return out;
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        if (handler != null) handler.method_7609(this);
    }

    @Override public void method_5431() { }

    @Override public boolean method_5443(class_1657 player) { return true; }

    @Override public void method_5448() { stacks.clear(); }

    /** getWidth */
    public int method_17398() { return width; }

    /** getHeight */
    public int method_17397() { return height; }
}
