// Stand-in for Fabric Transfer's ItemVariant: an item with its NBT, without a count.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.Objects;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;

public final class ItemVariant {
    private static final ItemVariant BLANK = new ItemVariant(class_1802.field_8162, null);

    private final class_1792 item;
    private final class_2487 nbt;

    private ItemVariant(class_1792 item, class_2487 nbt) {
        this.item = item;
        this.nbt = nbt == null ? null : nbt.method_10553();
    }

    /** The variant of a stack (its item and NBT); blank for an empty stack. */
    public static ItemVariant of(class_1799 stack) {
        return stack.method_7960() ? BLANK : new ItemVariant(stack.method_7909(), stack.method_7969());
    }

    public boolean isBlank() { return item == class_1802.field_8162; }

    public class_1792 getItem() { return item; }

    /** Whether the stack has this item and NBT. */
    public boolean matches(class_1799 stack) {
        return !stack.method_7960() && stack.method_7909() == item && Objects.equals(stack.method_7969(), nbt);
    }

    /** A stack of this variant. */
    public class_1799 toStack(int count) {
        if (isBlank() || count <= 0) return class_1799.field_8037;
        class_1799 stack = new class_1799(item, count);
        if (nbt != null) stack.method_7980(nbt.method_10553());
        return stack;
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof ItemVariant v && v.item == item && Objects.equals(v.nbt, nbt);
    }

    @Override public int hashCode() { return Objects.hash(item, nbt); }

    @Override public String toString() { return "ItemVariant{" + item + (nbt == null ? "" : nbt) + "}"; }
}
