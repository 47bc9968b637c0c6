// Stand-in for Minecraft's class_1496 (AbstractHorseEntity): only what this project calls.
package net.minecraft;

import java.util.UUID;

/** A rideable animal that can belong to a player, saved as "Owner". */
public abstract class class_1496 extends class_1429 {
    private UUID ownerUuid;

    protected class_1496(class_1299<? extends class_1496> type, class_1937 world) { super(type, world); }

    /** getOwnerUuid */
    public UUID method_6139() { return ownerUuid; }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner");
    }
}
