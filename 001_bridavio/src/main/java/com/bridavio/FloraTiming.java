/*
 * Scales a tick count by calling GameplayTiming042.ticks through reflection when that class can be
 * found, and halves the base value otherwise.
 */
package com.bridavio;

import java.lang.reflect.Method;

import net.minecraft.class_1937;

public final class FloraTiming {
    private static final Method CORE = find();

    private static Method find() {
        try {
            return Class.forName("com.selsaria.phenotype.GameplayTiming042").getMethod("ticks", class_1937.class, int.class);
        } catch (ReflectiveOperationException exception) {
            return null;
        }
    }

    public static int ticks(class_1937 world, int baseTicks) {
        if (CORE != null) {
            try {
                // Any reflective failure here falls through to the local fallback below.
                return (Integer) CORE.invoke(null, world, baseTicks);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        // Halves with rounding up and never goes below 1: 40 gives 20, 3 gives 2, and 0 gives 1.
        return Math.max(1, (baseTicks + 1) / 2);
    }

    private FloraTiming() {
    }
}
