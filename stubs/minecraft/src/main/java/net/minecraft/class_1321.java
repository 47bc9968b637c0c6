// Stand-in for Minecraft's class_1321 (TameableEntity): only what this project calls.
package net.minecraft;

import java.util.UUID;

/** An animal that can belong to a player; the owner is saved as "Owner" and counts as its teammate. */
public abstract class class_1321 extends class_1429 {
    private UUID ownerUuid;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }

    /** getOwnerUuid */
    public UUID method_6139() { return ownerUuid; }

    /** setOwnerUuid */
    public void method_6174(UUID uuid) { ownerUuid = uuid; }

    @Override public boolean method_5722(class_1297 other) {
        return ownerUuid != null && ownerUuid.equals(other.method_5667()) || super.method_5722(other);
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner");
    }
}
