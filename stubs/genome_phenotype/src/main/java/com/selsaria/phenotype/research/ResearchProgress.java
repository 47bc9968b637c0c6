// Replacement for the core mod's ResearchProgress (com.selsaria.phenotype.research): per-player research stages and event counts, saved with the overworld; 005 mixes into event and hatched.
package com.selsaria.phenotype.research;

import com.selsaria.phenotype.item.ModItems;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class ResearchProgress extends class_18 {
    private final Map<UUID, Set<String>> finished = new HashMap<>();
    private final Map<UUID, Map<String, Integer>> counts = new HashMap<>();

    /** The server-wide record, kept in the overworld's persistent states. */
    public static ResearchProgress get(class_3218 world) {
        class_3218 overworld = world.method_8503() == null ? world : world.method_8503().method_30002();
        return overworld.method_17983().method_17924(ResearchProgress::read, ResearchProgress::new, "genome_phenotype_research");
    }

    public boolean complete(UUID player, String stage) {
        return player != null && finished.getOrDefault(player, Set.of()).contains(stage);
    }

    public void finish(UUID player, String stage) {
        if (player != null && finished.computeIfAbsent(player, id -> new LinkedHashSet<>()).add(stage)) method_80();
    }

    /** Counts one research event (sample, design, separate, care, purification ...) for the player. */
    public void event(UUID player, String id) {
        if (player == null) return;
        counts.computeIfAbsent(player, key -> new TreeMap<>()).merge(id, 1, Integer::sum);
        method_80();
    }

    /** Records a birth from the hatchery. */
    public void hatched(UUID player, String species) {
        if (player == null) return;
        counts.computeIfAbsent(player, key -> new TreeMap<>()).merge("hatch/" + species, 1, Integer::sum);
        counts.get(player).merge("hatch", 1, Integer::sum);
        method_80();
    }

    public int count(UUID player, String id) { return counts.getOrDefault(player, Map.of()).getOrDefault(id, 0); }

    /** done/<stage> for each finished stage and count/<event> for each event; holding a biological sampler finishes "tools". */
    public class_2487 snapshot(class_3222 player) {
        UUID id = player.method_5667();
        if (player.method_31548().method_7382(new net.minecraft.class_1799(ModItems.BIOLOGICAL_SAMPLER))) finish(id, "tools");
        class_2487 nbt = new class_2487();
        for (String stage : finished.getOrDefault(id, Set.of())) nbt.method_10556("done/" + stage, true);
        counts.getOrDefault(id, Map.of()).forEach((event, n) -> nbt.method_10569("count/" + event, n));
        return nbt;
    }

    @Override public class_2487 method_75(class_2487 nbt) {
        class_2487 players = new class_2487();
        Set<UUID> all = new LinkedHashSet<>(finished.keySet());
        all.addAll(counts.keySet());
        for (UUID id : all) {
            class_2487 entry = new class_2487();
            class_2487 done = new class_2487();
            for (String stage : finished.getOrDefault(id, Set.of())) done.method_10556(stage, true);
            class_2487 events = new class_2487();
            counts.getOrDefault(id, Map.of()).forEach(events::method_10569);
            entry.method_10566("Finished", done);
            entry.method_10566("Events", events);
            players.method_10566(id.toString(), entry);
        }
        nbt.method_10566("Players", players);
        return nbt;
    }

    public static ResearchProgress read(class_2487 nbt) {
        ResearchProgress progress = new ResearchProgress();
        class_2487 players = nbt.method_10562("Players");
        for (String key : players.method_10541()) {
            UUID id = UUID.fromString(key);
            class_2487 entry = players.method_10562(key);
            class_2487 done = entry.method_10562("Finished");
            for (String stage : done.method_10541()) if (done.method_10577(stage)) progress.finished.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(stage);
            class_2487 events = entry.method_10562("Events");
            for (String event : events.method_10541()) progress.counts.computeIfAbsent(id, k -> new TreeMap<>()).put(event, events.method_10550(event));
        }
        return progress;
    }
}
