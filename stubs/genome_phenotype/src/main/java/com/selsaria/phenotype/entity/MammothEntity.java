// Replacement for the core mod's MammothEntity: a roster animal that can be enchanted (corrupted) and cleansed by two salve doses.
package com.selsaria.phenotype.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

public class MammothEntity extends GenomeAnimalEntity implements Corruptible {
    public static final int DOSES = 2;
    private boolean enchanted;
    private int steps;

    public MammothEntity(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    public void setEnchanted(boolean enchanted) {
        if (enchanted && !this.enchanted) steps = 0;
        this.enchanted = enchanted;
    }

    public boolean isEnchanted() { return enchanted; }

    @Override public boolean isCorrupted() { return enchanted; }

    @Override public int purificationSteps() { return steps; }

    @Override public boolean purify(class_1657 player) {
        if (!enchanted || !method_5805()) return false;
        if (++steps >= DOSES) enchanted = false;
        return true;
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Enchanted", enchanted);
        nbt.method_10569("PurificationSteps", steps);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        enchanted = nbt.method_10577("Enchanted");
        steps = nbt.method_10550("PurificationSteps");
    }
}
