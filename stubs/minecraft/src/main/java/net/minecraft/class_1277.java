// Stand-in for Minecraft's class_1277 (SimpleInventory): a fixed number of slots in a list.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final int size;
    /** heldStacks */
    public final class_2371<class_1799> field_5828;

    public class_1277(int size) {
        this.size = size;
        this.field_5828 = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override public int method_5439() { return size; }

    @Override public boolean method_5442() {
        for (class_1799 stack : field_5828) if (!stack.method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < size ? field_5828.get(slot) : class_1799.field_8037; }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = class_1262.method_5430(field_5828, slot, amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override public class_1799 method_5441(int slot) {
        class_1799 stack = field_5828.get(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        field_5828.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        field_5828.set(slot, stack);
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }

    /**
     * addStack: merges into matching stacks, then fills empty slots; returns what did not fit.
     */
    public class_1799 method_5491(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            class_1799 here = field_5828.get(i);
            if (here.method_7960() || !class_1799.method_31577(here, rest)) continue;
            int room = Math.min(method_5444(), here.method_7914()) - here.method_7947();
            int moved = Math.min(room, rest.method_7947());
            if (moved > 0) {
                here.method_7933(moved);
                rest.method_7934(moved);
            }
        }
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            if (!field_5828.get(i).method_7960()) continue;
            int moved = Math.min(Math.min(method_5444(), rest.method_7914()), rest.method_7947());
            class_1799 placed = rest.method_7972();
            placed.method_7939(moved);
            field_5828.set(i, placed);
            rest.method_7934(moved);
        }
        if (rest.method_7947() != stack.method_7947()) method_5431();
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    /**
     * This is empty, so the markDirty calls in removeStack, setStack, addStack and clear reach
     * nothing. Minecraft's SimpleInventory instead notifies every listener added to it, and this
     * stub has no way to add one.
     */
    @Override public void method_5431() {
    }

    @Override public boolean method_5443(class_1657 player) { return true; }

    @Override public void method_5448() {
        field_5828.clear();
        method_5431();
    }

    /** readNbtList: the stacks of the list go in order through addStack */
    public void method_7659(class_2499 list) {
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_1799 stack = class_1799.method_7915(list.method_10602(i));
            if (!stack.method_7960()) method_5491(stack);
        }
    }

    /** toNbtList: the non-empty stacks, in slot order */
    public class_2499 method_7660() {
        class_2499 list = new class_2499();
        for (class_1799 stack : field_5828) {
            if (stack.method_7960()) continue;
            class_2487 nbt = new class_2487();
            stack.method_7953(nbt);
            list.add(nbt);
        }
        return list;
    }
}
