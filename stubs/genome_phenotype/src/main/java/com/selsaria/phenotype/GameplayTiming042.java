// Replacement for the core mod's GameplayTiming042 (com.selsaria.phenotype): the 0.4.2 pacing that 001's FloraTiming reflects on.
package com.selsaria.phenotype;

import net.minecraft.class_1937;

public final class GameplayTiming042 {
    /** Halves a vanilla-paced duration; never below one tick, so callers can use it as a random bound. */
    public static int ticks(class_1937 world, int baseTicks) {
        return Math.max(1, (baseTicks + 1) / 2);
    }

    private GameplayTiming042() {}
}
