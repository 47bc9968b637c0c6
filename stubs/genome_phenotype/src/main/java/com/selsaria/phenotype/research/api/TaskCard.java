// Replacement for the core mod's TaskCard (com.selsaria.phenotype.research.api): one card of a task provider, as 005 builds them.
package com.selsaria.phenotype.research.api;

import net.minecraft.class_2960;

public record TaskCard(class_2960 id, String titleZh, String titleEn, String hintZh, String hintEn,
                       int current, int target, boolean completed, boolean locked) {
    public TaskCard(class_2960 id, String titleZh, String titleEn, String hintZh, String hintEn, int current, int target, boolean completed) {
        this(id, titleZh, titleEn, hintZh, hintEn, current, target, completed, false);
    }
}
