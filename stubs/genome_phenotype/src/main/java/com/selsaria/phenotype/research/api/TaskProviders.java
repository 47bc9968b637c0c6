// Replacement for the core mod's TaskProviders (com.selsaria.phenotype.research.api): task providers registered per map.
package com.selsaria.phenotype.research.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class TaskProviders {
    /** One registered provider: its group id and titles, the map it belongs to and the card source. */
    public record Provider(class_2960 id, class_2960 map, String titleZh, String titleEn, Function<class_3222, List<TaskCard>> cards) {}

    private static final Map<class_2960, Provider> PROVIDERS = new LinkedHashMap<>();

    /** Registers (or replaces, by id) the provider of one card group shown while the given map is selected. */
    public static synchronized void registerForMap(class_2960 id, class_2960 map, String titleZh, String titleEn, Function<class_3222, List<TaskCard>> cards) {
        PROVIDERS.put(id, new Provider(id, map, titleZh, titleEn, cards));
    }

    /** The providers of a map, in registration order. */
    public static synchronized List<Provider> forMap(class_2960 map) {
        List<Provider> out = new ArrayList<>();
        for (Provider provider : PROVIDERS.values()) if (provider.map().equals(map)) out.add(provider);
        return out;
    }

    private TaskProviders() {}
}
