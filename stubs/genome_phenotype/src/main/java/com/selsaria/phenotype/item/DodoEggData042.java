// Replacement for the core mod's DodoEggData042 (com.selsaria.phenotype.item): keeps only the parent data of a laid dodo egg.
package com.selsaria.phenotype.item;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

public final class DodoEggData042 {
    /** A one-egg copy carrying only Parent (UUID) and LaidAt, or the empty stack when the stack is no egg laid by a dodo. */
    public static class_1799 clean(class_1799 stack) {
        if (!stack.method_31574(ModItems.DODO_EGG) || !stack.method_7985() || !stack.method_7969().method_25928("Parent")) return class_1799.field_8037;
        class_1799 egg = new class_1799(ModItems.DODO_EGG);
        class_2487 nbt = egg.method_7948();
        nbt.method_25927("Parent", stack.method_7969().method_25926("Parent"));
        nbt.method_10544("LaidAt", stack.method_7969().method_10537("LaidAt"));
        return egg;
    }

    private DodoEggData042() {}
}
