// Replacement for the core mod's CorruptionItem (the purifying salve): useOnEntity (method_7847) doses a Corruptible, or a boss that takes purification doses.
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.entity.Corruptible;
import com.selsaria.phenotype.research.ResearchProgress;

import java.lang.reflect.Method;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

public class CorruptionItem extends class_1792 {
    public CorruptionItem(class_1793 settings) { super(settings); }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 target, class_1268 hand) {
        if (target instanceof Corruptible corruptible) {
            if (!corruptible.isCorrupted()) return class_1269.field_5811;
            if (!(user.method_37908() instanceof class_3218 world)) return class_1269.field_5812;
            if (!corruptible.purify(user)) return class_1269.field_5814;
            if (!user.method_7337()) stack.method_7934(1);
            ResearchProgress.get(world).event(user.method_5667(), "purification");
            return class_1269.field_21466;
        }
        // Entities of other mods (001's Vine Overlord) take a dose through their public applyPurificationDose(player, stack).
        try {
            Method dose = target.getClass().getMethod("applyPurificationDose", class_1657.class, class_1799.class);
            if (dose.getReturnType() == class_1269.class) return (class_1269) dose.invoke(target, user, stack);
        } catch (NoSuchMethodException absent) {
            return class_1269.field_5811;
        } catch (ReflectiveOperationException failed) {
            throw new IllegalStateException("purification dose failed", failed);
        }
        return class_1269.field_5811;
    }
}
