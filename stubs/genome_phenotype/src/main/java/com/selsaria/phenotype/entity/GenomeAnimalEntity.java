// Replacement for the core mod's revived animals: one animal class for the roster species; adult dodos lay eggs that carry their parent.
package com.selsaria.phenotype.entity;

import com.selsaria.phenotype.item.ModItems;

import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public class GenomeAnimalEntity extends class_1429 {
    private int eggLayTime = 6000;

    public GenomeAnimalEntity(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
        this.eggLayTime = 6000 + this.method_6051().method_43048(6000);
    }

    /** The species name: the entity type's path, e.g. "dodo". */
    public String species() { return class_7923.field_41177.method_10221(method_5864()).method_12832(); }

    @Override protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(7, new class_1376(this));
    }

    @Override public class_1296 method_5613(class_3218 world, class_1296 partner) {
        return (class_1296) method_5864().method_5883(world);
    }

    @Override public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236 || !method_5805() || method_6109() || !species().equals("dodo")) return;
        if (--eggLayTime > 0) return;
        class_1799 egg = new class_1799(ModItems.DODO_EGG);
        egg.method_7948().method_25927("Parent", method_5667());
        egg.method_7948().method_10544("LaidAt", method_37908().method_8510());
        method_5775(egg);
        eggLayTime = 6000 + method_6051().method_43048(6000);
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("EggLayTime", eggLayTime);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("EggLayTime")) eggLayTime = nbt.method_10550("EggLayTime");
    }
}
