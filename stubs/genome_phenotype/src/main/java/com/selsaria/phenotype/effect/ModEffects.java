// Replacement for the core mod's status effects (laceration, purity_ward): only what the parts look up by id.
package com.selsaria.phenotype.effect;

import com.selsaria.phenotype.PhenotypeMod;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

public final class ModEffects {
    /** Bleeding wound: 1 damage per amplifier level each second, unless a ward protects the entity. */
    public static final class_1291 LACERATION = class_2378.method_10230(class_7923.field_41174, PhenotypeMod.id("laceration"), new Laceration());
    /** Protects from laceration (001's Grove checks it by id). */
    public static final class_1291 PURITY_WARD = class_2378.method_10230(class_7923.field_41174, PhenotypeMod.id("purity_ward"), new Ward());

    public static void init() {}

    /** True while grove resonance (001) or the purity ward is on the entity. */
    public static boolean warded(class_1309 entity) {
        if (entity.method_6059(PURITY_WARD)) return true;
        return class_7923.field_41174.method_17966(new class_2960("paleo_flora", "grove_resonance")).map(entity::method_6059).orElse(false);
    }

    static final class Laceration extends class_1291 {
        Laceration() { super(class_4081.field_18272, 0x8B1A1A); }

        @Override public boolean method_5552(int duration, int amplifier) { return duration % 20 == 0; }

        @Override public void method_5572(class_1309 entity, int amplifier) {
            if (warded(entity)) return;
            entity.method_5643(entity.method_48923().method_48830(), 1.0F + amplifier);
        }
    }

    static final class Ward extends class_1291 {
        Ward() { super(class_4081.field_18271, 0xE8F4FF); }
    }

    private ModEffects() {}
}
