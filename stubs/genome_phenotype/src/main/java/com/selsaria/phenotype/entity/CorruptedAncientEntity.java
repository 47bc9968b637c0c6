// Replacement for the core mod's CorruptedAncientEntity: hostile corrupted creatures (colossal mammoth, beast, moth) whose bites lacerate; the salve's last dose removes them.
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.effect.ModEffects;
import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public class CorruptedAncientEntity extends class_1588 implements Corruptible {
    private int steps;

    public CorruptedAncientEntity(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); }

    /** Replaces a mammoth by a creature of the given type at the same place; false if nothing was spawned. */
    public static boolean convert(MammothEntity mammoth, class_1299<?> type) {
        if (!(mammoth.method_37908() instanceof class_3218 world) || !mammoth.method_5805()) return false;
        if (!(type.method_5883(world) instanceof class_1308 converted)) return false;
        converted.method_5808(mammoth.method_23317(), mammoth.method_23318(), mammoth.method_23321(), mammoth.method_36454(), mammoth.method_36455());
        converted.method_5971();
        if (!world.method_8649(converted)) return false;
        mammoth.method_31472();
        return true;
    }

    /** The colossal mammoth needs three doses, the others two. */
    public int dosesNeeded() { return method_5864() == ModEntities.COLOSSAL_MAMMOTH ? 3 : 2; }

    @Override public boolean isCorrupted() { return true; }

    @Override public int purificationSteps() { return steps; }

    @Override public boolean purify(class_1657 player) {
        if (!method_5805() || method_31481()) return false;
        if (++steps < dosesNeeded()) return true;
        method_5775(new class_1799(ModItems.PURIFIED_ESSENCE));
        if (method_5864() == ModEntities.COLOSSAL_MAMMOTH && method_37908() instanceof class_3218 world) {
            MammothEntity clean = ModEntities.MAMMOTH.method_5883(world);
            if (clean != null) {
                clean.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), method_36455());
                clean.method_5971();
                world.method_8649(clean);
            }
        }
        method_31472();
        return true;
    }

    @Override protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    @Override public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        if (hit && target instanceof class_1309 living && !ModEffects.warded(living)) living.method_6092(new class_1293(ModEffects.LACERATION, 100, 0));
        return hit;
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("PurificationSteps", steps);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        steps = nbt.method_10550("PurificationSteps");
    }
}
