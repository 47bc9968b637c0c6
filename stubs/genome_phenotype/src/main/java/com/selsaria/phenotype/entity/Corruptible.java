// Replacement for the core mod's Corruptible (com.selsaria.phenotype.entity): creatures the purifying salve can cleanse, as 005's PurificationEventsMixin reads them.
package com.selsaria.phenotype.entity;

import net.minecraft.class_1657;

public interface Corruptible {
    boolean isCorrupted();

    /** Salve doses taken so far. */
    int purificationSteps();

    /** Applies one dose; returns false when the dose was refused. The last dose cleanses the creature or replaces it by its clean form. */
    boolean purify(class_1657 player);
}
