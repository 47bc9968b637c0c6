// Replacement for Create's MillstoneBlockEntity: only what this project calls or mixes into (process, the InputInventory/OutputInventory NBT, the item storage).
package com.simibubi.create.content.kinetics.millstone;

import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.CombinedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.FilteringStorage;
import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class MillstoneBlockEntity extends KineticBlockEntity {
    /** Work needed per milled item, in rpm-ticks: 16 ticks at 64 rpm. */
    private static final int WORK = 1024;

    private final class_1277 input = new class_1277(1);
    private final class_1277 output = new class_1277(9);
    private float timer;

    public MillstoneBlockEntity(class_2338 pos, class_2680 state) {
        super(Create.MILLSTONE_TYPE, pos, state);
    }

    /** Insertion goes to the input, extraction comes from the output, from every side. */
    public Storage<ItemVariant> storage(class_2350 side) {
        return new CombinedStorage<>(List.of(FilteringStorage.insertOnlyOf(InventoryStorage.of(input, side)),
                FilteringStorage.extractOnlyOf(InventoryStorage.of(output, side))));
    }

    /** While turning, the work builds up with the speed; each full unit mills one input item. */
    @Override
    public void tick() {
        if (speed == 0 || input.method_5438(0).method_7960()) {
            timer = 0;
            return;
        }
        timer += Math.abs(speed);
        if (timer < WORK) return;
        timer = 0;
        process();
        method_5431();
    }

    /** Mills one wheat into one wheat flour when the output has room; other items are not milled. */
    private void process() {
        class_1799 in = input.method_5438(0);
        // Only wheat is milled here, always into exactly one flour, whereas Create's millstone
        // looks up milling recipes, which can give several outputs with chances.
        if (!in.method_31574(class_1802.field_8861)) return;
        class_1799 flour = new class_1799(Create.WHEAT_FLOUR);
        for (int slot = 0; slot < output.method_5439(); slot++) {
            class_1799 there = output.method_5438(slot);
            if (there.method_7960()) {
                output.method_5447(slot, flour);
            } else if (there.method_31574(Create.WHEAT_FLOUR) && there.method_7947() < there.method_7914()) {
                there.method_7933(1);
            } else {
                continue;
            }
            in.method_7934(1);
            return;
        }
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        read(input, nbt.method_10562("InputInventory"));
        read(output, nbt.method_10562("OutputInventory"));
        timer = nbt.method_10583("Timer");
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10566("InputInventory", write(input));
        nbt.method_10566("OutputInventory", write(output));
        nbt.method_10548("Timer", timer);
    }

    private static class_2487 write(class_1277 inventory) {
        class_2499 items = new class_2499();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) continue;
            // The item stack's own NBT layout: id, Count (a byte) and tag.
            class_2487 entry = new class_2487();
            entry.method_10567("Slot", (byte) slot);
            entry.method_10582("id", class_7923.field_41178.method_10221(stack.method_7909()).toString());
            entry.method_10567("Count", (byte) stack.method_7947());
            if (stack.method_7985()) entry.method_10566("tag", stack.method_7969().method_10553());
            items.add(entry);
        }
        class_2487 nbt = new class_2487();
        nbt.method_10566("Items", items);
        return nbt;
    }

    private static void read(class_1277 inventory, class_2487 nbt) {
        inventory.method_5448();
        class_2499 items = nbt.method_10554("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            class_2487 entry = items.method_10602(i);
            int slot = entry.method_10571("Slot") & 0xff;
            if (slot >= inventory.method_5439()) continue;
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(entry.method_10558("id"))), entry.method_10571("Count") & 0xff);
            if (entry.method_10573("tag", 10)) stack.method_7980(entry.method_10562("tag").method_10553());
            inventory.method_5447(slot, stack);
        }
    }
}
