// Stand-in for Minecraft's class_1661 (PlayerInventory): only what this project calls.
package net.minecraft;

/**
 * A player's 36 main slots (0..8 the hotbar), 4 armour slots and the off hand, in that order as
 * inventory slots 0..40. The selected hotbar slot is the main hand.
 */
public class class_1661 implements class_1263 {
    private static final int MAIN = 36, ARMOR = 4, MAX_COUNT = 64;
    private final class_1799[] stacks = new class_1799[MAIN + ARMOR + 1];
    /** selectedSlot */
    public int field_7545;
    /** player */
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    /** getMainHandStack */
    public class_1799 method_7391() { return stacks[field_7545]; }

    /** The off-hand stack. */
    class_1799 offHand() { return stacks[MAIN + ARMOR]; }

    /** Puts the off-hand stack. */
    void setOffHand(class_1799 stack) { stacks[MAIN + ARMOR] = stack; }

    @Override public int method_5439() { return stacks.length; }

    @Override public boolean method_5442() {
        for (class_1799 stack : stacks) if (!stack.method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037; }

    @Override public class_1799 method_5434(int slot, int amount) {
        if (slot < 0 || slot >= stacks.length || stacks[slot].method_7960() || amount <= 0) return class_1799.field_8037;
        return stacks[slot].method_7971(amount);
    }

    @Override public class_1799 method_5441(int slot) {
        if (slot < 0 || slot >= stacks.length) return class_1799.field_8037;
        class_1799 stack = stacks[slot];
        stacks[slot] = class_1799.field_8037;
        return stack;
    }

    @Override public void method_5447(int slot, class_1799 stack) { if (slot >= 0 && slot < stacks.length) stacks[slot] = stack; }

    @Override public void method_5431() { }

    @Override public boolean method_5443(class_1657 player) { return !field_7546.method_31481() && player.method_5858(field_7546) <= 64.0; }

    @Override public void method_5448() { java.util.Arrays.fill(stacks, class_1799.field_8037); }

    /** count(item): items of that kind across all slots */
    @Override public int method_18861(class_1792 item) {
        int count = 0;
        for (class_1799 stack : stacks) if (stack.method_31574(item)) count += stack.method_7947();
        return count;
    }

    /**
     * insertStack: moves the stack into the main slots, first onto stacks it can join, then into
     * empty slots; the given stack shrinks by what was taken. True when anything was taken.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int i = 0; i < MAIN && !stack.method_7960(); i++) {
            class_1799 held = stacks[i];
            if (held.method_7960() || !class_1799.method_31577(held, stack)) continue;
            int room = Math.min(held.method_7914(), MAX_COUNT) - held.method_7947();
            int moved = Math.min(room, stack.method_7947());
            if (moved > 0) { held.method_7933(moved); stack.method_7934(moved); }
        }
        for (int i = 0; i < MAIN && !stack.method_7960(); i++) {
            if (!stacks[i].method_7960()) continue;
            int moved = Math.min(stack.method_7947(), Math.min(stack.method_7914(), MAX_COUNT));
            stacks[i] = stack.method_7971(moved);
        }
        return stack.method_7947() < before;
    }

    /** contains(stack): a slot holds the same item with the same NBT */
    public boolean method_7382(class_1799 stack) {
        for (class_1799 held : stacks) if (!held.method_7960() && class_1799.method_31577(held, stack)) return true;
        return false;
    }

    /** offerOrDrop: what does not fit is dropped at the player's feet */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_5775(stack);
    }

    /** writeNbt(list): each non-empty stack with its "Slot" byte (armour from 100, off hand 150) */
    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) continue;
            class_2487 entry = new class_2487();
            entry.method_10567("Slot", (byte) (i < MAIN ? i : i < MAIN + ARMOR ? 100 + i - MAIN : 150));
            stacks[i].method_7953(entry);
            list.add(entry);
        }
        return list;
    }

    /** readNbt(list): replaces the contents with the saved stacks */
    public void method_7397(class_2499 list) {
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10571("Slot") & 255;
            class_1799 stack = class_1799.method_7915(entry);
            if (stack.method_7960()) continue;
            if (slot < MAIN) stacks[slot] = stack;
            else if (slot >= 100 && slot < 100 + ARMOR) stacks[MAIN + slot - 100] = stack;
            else if (slot == 150) stacks[MAIN + ARMOR] = stack;
        }
    }
}
