// Replacement for the core mod's WorkshopBlockEntity (the fossil wash): offer, washing and the static tick that 005's RelicWasherMixin redirects.
package com.selsaria.phenotype.block.entity;

import com.selsaria.phenotype.GameplayTiming042;
import com.selsaria.phenotype.block.ModBlocks;
import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.research.ResearchProgress;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/** Slot 0 an encrusted fossil, slot 1 a water bucket (or water beside the block), slots 2 and 3 the clean fossils. */
public class WorkshopBlockEntity extends MachineBlockEntity {
    public WorkshopBlockEntity(class_2338 pos, class_2680 state) { super(ModBlocks.WORKSHOP_TYPE, pos, state, 4, 2); }

    @Override protected boolean accepts(int slot, class_1799 stack) {
        return slot == 0 ? !ModItems.washedFossil(stack).method_7960() : stack.method_31574(class_1802.field_8705);
    }

    /** True while an encrusted fossil is being worked on. */
    public boolean washing() { return progress > 0 && !ModItems.washedFossil(items.get(0)).method_7960(); }

    private boolean water(class_1937 world) {
        if (items.get(1).method_31574(class_1802.field_8705)) return true;
        for (class_2350 side : class_2350.values()) if (world.method_8320(field_11867.method_10093(side)).method_27852(class_2246.field_10382)) return true;
        return false;
    }

    /** Washing needs water; the clean fossils go to the output slots if they all fit. */
    private boolean offer(List<class_1799> outputs, boolean water) {
        return water && insertOutputs(outputs, false);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, WorkshopBlockEntity workshop) {
        class_1799 fossil = ModItems.washedFossil(workshop.items.get(0));
        if (fossil.method_7960()) {
            if (workshop.progress != 0) { workshop.progress = 0; workshop.method_5431(); }
            return;
        }
        int due = GameplayTiming042.ticks(world, 160);
        if (workshop.progress < due) { workshop.progress++; return; }
        if (!workshop.offer(List.of(fossil), workshop.water(world))) return;
        workshop.items.get(0).method_7934(1);
        workshop.progress = 0;
        workshop.method_5431();
        if (workshop.operator != null && world instanceof class_3218 server) ResearchProgress.get(server).event(workshop.operator, "wash");
    }
}
