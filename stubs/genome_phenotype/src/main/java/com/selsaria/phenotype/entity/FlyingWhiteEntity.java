// Replacement for the core mod's flying_white: a roster animal that keeps an owner (public getOwnerUuid/setOwnerUuid, NBT "Owner") as 001 expects.
package com.selsaria.phenotype.entity;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

public class FlyingWhiteEntity extends GenomeAnimalEntity {
    private UUID owner;

    public FlyingWhiteEntity(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    public UUID getOwnerUuid() { return owner; }

    public void setOwnerUuid(UUID owner) { this.owner = owner; }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (owner != null) nbt.method_25927("Owner", owner);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
    }
}
