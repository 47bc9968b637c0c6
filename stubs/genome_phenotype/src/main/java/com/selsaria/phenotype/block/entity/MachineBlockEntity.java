// Replacement for the common part of the core mod's laboratory block entities: an item inventory, the active operator and a work timer.
package com.selsaria.phenotype.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public abstract class MachineBlockEntity extends class_2586 implements class_1263 {
    protected final class_2371<class_1799> items;
    /** Slots below this index are inputs, the rest are outputs. */
    protected final int firstOutput;
    /** The player who last used the machine; research credit goes to them. */
    protected UUID operator;
    protected int progress;

    protected MachineBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state, int size, int firstOutput) {
        super(type, pos, state);
        this.items = class_2371.method_10213(size, class_1799.field_8037);
        this.firstOutput = firstOutput;
    }

    /** Whether an input slot takes this stack when a player hands it over. */
    protected abstract boolean accepts(int slot, class_1799 stack);

    public UUID operator() { return operator; }

    public class_1269 use(class_1657 player, class_1268 hand) {
        operator = player.method_5667();
        method_5431();
        class_1799 held = player.method_5998(hand);
        if (held.method_7960()) {
            // An empty hand takes the first result, or else the last filled input back.
            for (int slot = firstOutput; slot < items.size(); slot++) if (give(player, slot)) return class_1269.field_21466;
            for (int slot = firstOutput - 1; slot >= 0; slot--) if (give(player, slot)) return class_1269.field_21466;
            return class_1269.field_21466;
        }
        for (int slot = 0; slot < firstOutput; slot++) {
            if (items.get(slot).method_7960() && accepts(slot, held)) {
                items.set(slot, held.method_7972());
                if (!player.method_7337()) held.method_7939(0);
                method_5431();
                return class_1269.field_21466;
            }
        }
        player.method_7353(class_2561.method_43470("No free slot takes this item here."), true);
        return class_1269.field_5814;
    }

    private boolean give(class_1657 player, int slot) {
        class_1799 stack = items.get(slot);
        if (stack.method_7960()) return false;
        items.set(slot, class_1799.field_8037);
        if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
        method_5431();
        return true;
    }

    /** Places every stack into the output slots (stacking where allowed); with simulate nothing changes. */
    protected boolean insertOutputs(List<class_1799> outputs, boolean simulate) {
        List<class_1799> slots = new ArrayList<>();
        for (int slot = firstOutput; slot < items.size(); slot++) slots.add(items.get(slot).method_7972());
        for (class_1799 output : outputs) {
            if (output.method_7960()) continue;
            boolean placed = false;
            for (int i = 0; i < slots.size() && !placed; i++) {
                class_1799 there = slots.get(i);
                if (!there.method_7960() && class_1799.method_31577(there, output) && there.method_7947() + output.method_7947() <= there.method_7914()) {
                    there.method_7933(output.method_7947());
                    placed = true;
                }
            }
            for (int i = 0; i < slots.size() && !placed; i++) {
                if (slots.get(i).method_7960()) { slots.set(i, output.method_7972()); placed = true; }
            }
            if (!placed) return false;
        }
        if (!simulate) {
            for (int i = 0; i < slots.size(); i++) items.set(firstOutput + i, slots.get(i));
            method_5431();
        }
        return true;
    }

    @Override public int method_5439() { return items.size(); }
    @Override public boolean method_5442() { return items.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return items.get(slot); }
    @Override public class_1799 method_5434(int slot, int amount) { class_1799 out = class_1262.method_5430(items, slot, amount); method_5431(); return out; }
    @Override public class_1799 method_5441(int slot) { class_1799 out = class_1262.method_5428(items, slot); method_5431(); return out; }
    @Override public void method_5447(int slot, class_1799 stack) { items.set(slot, stack); method_5431(); }
    @Override public boolean method_5443(class_1657 player) {
        return field_11863 != null && field_11863.method_8321(field_11867) == this
                && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) < 64;
    }
    @Override public void method_5448() { items.clear(); method_5431(); }

    @Override protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        class_1262.method_5426(nbt, items);
        if (operator != null) nbt.method_25927("ActiveOperator", operator);
        nbt.method_10569("Progress", progress);
    }

    @Override public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        items.clear();
        class_1262.method_5429(nbt, items);
        operator = nbt.method_25928("ActiveOperator") ? nbt.method_25926("ActiveOperator") : null;
        progress = nbt.method_10550("Progress");
    }
}
