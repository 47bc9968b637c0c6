// Replacement for the core mod's animal care items (compound_feed, animal_first_aid): used on a roster animal they heal it and count as care.
package com.selsaria.phenotype.item;

import com.selsaria.phenotype.effect.ModEffects;
import com.selsaria.phenotype.entity.GenomeAnimalEntity;
import com.selsaria.phenotype.research.ResearchProgress;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

public class CareItem extends class_1792 {
    private final float heal;

    public CareItem(class_1793 settings, float heal) { super(settings); this.heal = heal; }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 target, class_1268 hand) {
        if (!(target instanceof GenomeAnimalEntity animal) || !animal.method_5805()) return class_1269.field_5811;
        if (!(user.method_37908() instanceof class_3218 world)) return class_1269.field_5812;
        boolean wounded = animal.method_6032() < animal.method_6063() || animal.method_6059(ModEffects.LACERATION);
        // Feed is always taken; first aid only when there is something to treat.
        if (heal > 2.0F && !wounded) return class_1269.field_5811;
        animal.method_6025(heal);
        if (heal > 2.0F) animal.method_6016(ModEffects.LACERATION);
        if (!user.method_7337()) stack.method_7934(1);
        ResearchProgress research = ResearchProgress.get(world);
        research.event(user.method_5667(), "care");
        research.finish(user.method_5667(), "care");
        return class_1269.field_21466;
    }
}
